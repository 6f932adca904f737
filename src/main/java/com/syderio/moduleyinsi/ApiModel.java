/*
 * Bridges script calls to the two consent dialogs and turns their reports into module results.
 * showAlert builds ADialog and BDialog together, gives both the same url and this object as
 * callback, and shows only the first. errorInfo then moves the flow on: declining the first swaps
 * in the second, declining the second ends the process, and agreeing in either closes it and sends
 * a success result through the context saved by the latest showAlert call.
 */
package com.syderio.moduleyinsi;

import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.uzmodule.UZModule;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import org.json.JSONObject;

/**
 * Exposes showAlert to script and receives the dialogs' statuses; tongyi and tongyi_two send the
 * agree result back, and notUrl tells script that no url is set.
 */
public class ApiModel extends UZModule implements IDialog {

    private ADialog mAlert;
    /**
     * Context of the latest showAlert call; errorInfo answers through it, so results go to that
     * call's callback.
     */
    private UZModuleContext context;
    private BDialog bDialog;

    public ApiModel(UZWebView webView) {
        super(webView);
    }

    public void jsmethod_showAlert(UZModuleContext moduleContext) {
        context = moduleContext;
        String s = (String) moduleContext.opt("url");
        // mAlert is cleared only after an answer to the first dialog, so a repeated call while it
        // is still open does nothing.
        if (null == mAlert) {
            mAlert = new ADialog(context());
            mAlert.setiDialog(this);
            bDialog = new BDialog(context());
            bDialog.setiDialog(this);
            // A missing or empty url leaves both dialogs' url null, so their links report notUrl.
            if (null != s && !s.isEmpty()) {
                mAlert.setUrl(s);
                bDialog.setUrl(s);
            }

            mAlert.show();

        }
    }

    @Override
    public void missDialog() {

    }

    @Override
    public void errorInfo(int status) {
        switch (status) {
            case ErrorCode.butongyi_one:
                if (null != mAlert) {
                    mAlert.dismiss();
                    mAlert = null;
                }
                bDialog.show();
                break;
            case ErrorCode.butongyi_two:
                if (null != bDialog) {
                    bDialog.dismiss();
                    bDialog = null;
                }
                // Ends the whole process, so no result is sent to script for this decline.
                System.exit(0);
                break;
            case ErrorCode.tongyi:
                if (null != mAlert) {
                    mAlert.dismiss();
                    mAlert = null;
                }
                context.success(getJson(ErrorCode.tongyi));
                break;
            case ErrorCode.tongyi_two:
                if (null != bDialog) {
                    bDialog.dismiss();
                    bDialog = null;
                }
                // Sends the same payload as tongyi, so script cannot tell which dialog the user
                // agreed in.
                context.success(getJson(ErrorCode.tongyi));
                break;
            case ErrorCode.notUrl:
                // The dialog stays open.
                context.success(getJson(ErrorCode.notUrl));
                break;
            default:
                break;
        }
    }

    /**
     * Link clicks arrive here as chakan_yinsi and are not acted on, so the dialog stays open
     * behind the opened page.
     */
    @Override
    public void correctInfo(int status) {

    }

    /**
     * Builds the result object with a code and a fixed message for tongyi and notUrl and leaves it
     * empty for any other status; for example, getJson(ErrorCode.notUrl) gives code 1.
     */
    public JSONObject getJson(int status) {
        JSONObject ret = new JSONObject();
        try {
            switch (status) {
                case ErrorCode.tongyi:
                    ret.put("code", ErrorCode.tongyi);
                    ret.put("msg", "同意隐私政策及用户协议");
                    return ret;
                case ErrorCode.notUrl:
                    ret.put("code", ErrorCode.notUrl);
                    ret.put("msg", "未设置隐私政策及用户协议链接");
                    return ret;
                default:
                    return ret;
            }
        } catch (Exception e) {
            // ignored, the partially filled object is returned
        }
        return ret;
    }


}
