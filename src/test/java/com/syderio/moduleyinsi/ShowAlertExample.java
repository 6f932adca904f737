/*
 * Prints each step of the showAlert flow as the system properties direct, rather than asserting
 * anything. run builds the activity, web view, module and parameters, then alternates each tap
 * with print, which drains started activities and reports the latest dialog. For example,
 * -Dtaps=bty_ys,ty_ys prints the first dialog, then the second after the decline, then the result
 * and no dialog after the agree.
 */
package com.syderio.moduleyinsi;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start: does the engine's part under Robolectric. It calls showAlert with -Durl (none when it
 * is left out), then taps the views named in -Dtaps on the showing dialog, printing what shows,
 * each activity started and each result that reaches script.
 */
@RunWith(RobolectricTestRunner.class)
public class ShowAlertExample {

    @Test
    public void run() throws Exception {
        Activity activity = Robolectric.setupActivity(Activity.class);
        UZWebView webView = new UZWebView(activity);
        activity.setContentView(webView);
        ApiModel module = new ApiModel(webView);

        JSONObject params = new JSONObject();
        String url = System.getProperty("url");
        if (url != null) {
            params.put("url", url);
        }
        System.out.println("showAlert(" + params + ")");
        module.jsmethod_showAlert(
                new UZModuleContext(params, ret -> System.out.println("script gets " + ret)));
        print(activity);

        String taps = System.getProperty("taps", "");
        // An unset property gives "" and "".split(",") yields one empty string, so empty names are
        // skipped, as are those from stray commas.
        for (String name : taps.split(",")) {
            if (name.isEmpty()) {
                continue;
            }
            // Names are the view ids used by the dialogs, such as ty_ys or url_ys, looked up by
            // name at run time.
            int id = activity.getResources().getIdentifier(name, "id", activity.getPackageName());
            System.out.println("tap " + name);
            ShadowDialog.getLatestDialog().findViewById(id).performClick();
            print(activity);
        }
    }

    private static void print(Activity activity) {
        // Drains the queue so each intent is printed once, right after the step that started it.
        for (Intent started; (started = shadowOf(activity).getNextStartedActivity()) != null; ) {
            System.out.println("activity started: " + started.getAction() + " " + started.getData());
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        // After an agree the latest dialog is dismissed, so this reports that none shows.
        if (dialog != null && dialog.isShowing()) {
            TextView tip = dialog.findViewById(R.id.content_ys);
            System.out.println(dialog.getClass().getSimpleName() + " shows: " + tip.getText());
        } else {
            System.out.println("no dialog shows");
        }
    }
}
