/*
 * Drives ApiModel's showAlert under Robolectric and checks the two-step consent flow through the
 * dialogs it shows. setUp gives each test a fresh Activity and module. showAlert builds the script
 * parameters and records each result that reaches script, tagged by caller, in the shared results
 * list. tap clicks a view on whichever dialog was shown last, so a test reaches the second dialog
 * simply by tapping again after the first is replaced. Each test then checks dialog state, started
 * activities and the collected results.
 */
package com.syderio.moduleyinsi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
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

import java.security.Permission;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ApiModelTest {
    private static final String URL = "https://example.org/privacy";
    /**
     * Result expected once the agree view on either dialog is tapped, with code 0.
     */
    private static final String AGREED = "{\"code\":0,\"msg\":\"同意隐私政策及用户协议\"}";
    /**
     * Result expected with code 1 each time a link view is tapped while no url is set.
     */
    private static final String NO_URL = "{\"code\":1,\"msg\":\"未设置隐私政策及用户协议链接\"}";

    /**
     * Results in arrival order; JUnit builds a new test instance per test, so it starts empty, and
     * only the loop in the last test has to clear it.
     */
    private final List<String> results = new ArrayList<>();
    private Activity activity;
    private ApiModel module;

    @Before
    public void setUp() {
        activity = Robolectric.setupActivity(Activity.class);
        module = new ApiModel(new UZWebView(activity));
    }

    /**
     * A null url leaves the key out entirely, which differs from an empty string; the last test
     * covers both. The caller tag shows which call's callback got the result.
     */
    private void showAlert(String url, String caller) throws Exception {
        JSONObject params = new JSONObject();
        if (url != null) {
            params.put("url", url);
        }
        module.jsmethod_showAlert(
                new UZModuleContext(params, ret -> results.add(caller + ret)));
    }

    /**
     * Acts on the most recently shown dialog even if it was dismissed; performClick returns false
     * when no click listener is set, which fails the test.
     */
    private Dialog tap(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.findViewById(id).performClick());
        return dialog;
    }

    private String tip(Dialog dialog) {
        return ((TextView) dialog.findViewById(R.id.content_ys)).getText().toString();
    }

    @Test
    public void showAlertShowsTheFirstDialogOnceAndTheNewestCallerGetsTheResult() throws Exception {
        showAlert(URL, "first");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ADialog);
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.yinsi_tip), tip(dialog));
        // Touching outside must not dismiss the dialog, so the user has to choose.
        assertFalse(shadowOf(dialog).isCancelableOnTouchOutside());

        // A second call while the first dialog shows must not open another; the single "second"
        // entry shows the later context is the one answered.
        showAlert(URL, "second");
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        tap(R.id.ty_ys);
        assertEquals(List.of("second" + AGREED), results);
    }

    @Test
    public void agreeOnTheFirstDialogClosesItAndSendsTheResult() throws Exception {
        showAlert(URL, "");
        assertFalse(tap(R.id.ty_ys).isShowing());
        assertEquals(List.of(AGREED), results);
    }

    @Test
    public void declineOnTheFirstDialogShowsTheSecond() throws Exception {
        showAlert(URL, "");
        // Declining replaces the first dialog with the second and sends no result yet.
        Dialog first = tap(R.id.bty_ys);
        assertFalse(first.isShowing());
        Dialog second = ShadowDialog.getLatestDialog();
        assertTrue(second instanceof BDialog);
        assertTrue(second.isShowing());
        assertEquals(activity.getString(R.string.yinsi_tip_b), tip(second));
        assertFalse(shadowOf(second).isCancelableOnTouchOutside());
        assertTrue(results.isEmpty());
    }

    @Test
    public void agreeOnTheSecondDialogClosesItAndSendsTheResult() throws Exception {
        showAlert(URL, "");
        tap(R.id.bty_ys);
        assertFalse(tap(R.id.ty_ys).isShowing());
        assertEquals(List.of(AGREED), results);
    }

    @Test
    @SuppressWarnings("removal")
    public void declineOnTheSecondDialogEndsTheProcess() throws Exception {
        showAlert(URL, "");
        tap(R.id.bty_ys);
        // An array so the anonymous manager can write the exit code back.
        int[] status = {-1};
        // Permits everything but turns System.exit into a SecurityException, so the test JVM keeps
        // running and the exit status is captured.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int code) {
                status[0] = code;
                throw new SecurityException("exit");
            }
        });
        try {
            // Declining again is expected to call System.exit(0) inside the click handler;
            // returning normally means no exit happened.
            tap(R.id.bty_ys);
            fail("the process did not end");
        } catch (SecurityException expected) {
            assertEquals(0, status[0]);
        } finally {
            // Cleared in finally so later tests run without the manager.
            System.setSecurityManager(null);
        }
        assertTrue(results.isEmpty());
    }

    @Test
    public void linkViewsOpenTheUrlOnBothDialogs() throws Exception {
        showAlert(URL, "");
        // Taps the first dialog's link, declines to reach the second, then taps its agreement
        // link; both open the same url, so two ACTION_VIEW intents follow.
        for (int id : new int[] {R.id.url_ys, R.id.bty_ys, R.id.url_xieyi}) {
            tap(id);
        }
        for (int i = 0; i < 2; i++) {
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, started.getAction());
            assertEquals(URL, started.getDataString());
        }
        assertTrue(results.isEmpty());
    }

    @Test
    public void linkViewsKeepTheDialogsWhenNoAppCanOpenTheUrl() throws Exception {
        // With checkActivities on, starting an intent nothing resolves throws; a url without a
        // scheme resolves to nothing, and the dialogs must stay up.
        shadowOf(activity.getApplication()).checkActivities(true);
        showAlert("example.org/privacy", "");
        assertTrue(tap(R.id.url_ys).isShowing());
        tap(R.id.bty_ys);
        assertTrue(tap(R.id.url_xieyi).isShowing());
        assertTrue(results.isEmpty());
    }

    @Test
    public void linkViewsWithoutUrlStartNothingAndTellScript() throws Exception {
        // Both null and empty count as no url: no intent starts and each of the two link taps
        // yields one NO_URL result.
        for (String url : new String[] {null, ""}) {
            // A fresh module per pass keeps the dialogs left from the previous pass out of this
            // one.
            module = new ApiModel(new UZWebView(activity));
            results.clear();
            showAlert(url, "");
            assertTrue(tap(R.id.url_ys).isShowing());
            tap(R.id.bty_ys);
            tap(R.id.url_xieyi);
            assertNull(shadowOf(activity).getNextStartedActivity());
            assertEquals(List.of(NO_URL, NO_URL), results);
        }
    }
}
