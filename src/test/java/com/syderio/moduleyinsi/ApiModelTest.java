package com.syderio.moduleyinsi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ApiModelTest {
    private final List<String> results = new ArrayList<>();
    private Activity activity;
    private ApiModel module;

    @Before
    public void setUp() {
        activity = Robolectric.setupActivity(Activity.class);
        module = new ApiModel(new UZWebView(activity));
    }

    private void showAlert(String url) throws Exception {
        JSONObject params = new JSONObject();
        if (url != null) {
            params.put("url", url);
        }
        module.jsmethod_showAlert(new UZModuleContext(params, ret -> results.add(ret.toString())));
    }

    @Test
    public void showAlertShowsTheFirstDialog() throws Exception {
        showAlert("https://example.org/privacy");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ADialog);
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.yinsi_tip),
                ((TextView) dialog.findViewById(R.id.content_ys)).getText().toString());
        for (int id : new int[] {R.id.url_ys, R.id.url_xieyi, R.id.ty_ys, R.id.bty_ys}) {
            assertNotNull(dialog.findViewById(id));
        }
        assertFalse(shadowOf(dialog).isCancelableOnTouchOutside());
    }
}
