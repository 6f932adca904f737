/*
 * Shows the second consent prompt, which ApiModel displays only after the first was declined, and
 * forwards each button press to its IDialog callback. onCreate inflates alert_b, looks up the
 * views and attaches listeners in that order, and setUrl and setiDialog have to be called before
 * show. Its buttons report tongyi_two and butongyi_two, so the callback can tell them apart from
 * the first dialog's. The links behave as in the first dialog.
 */
package com.syderio.moduleyinsi;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

public class BDialog extends Dialog {
    private TextView ty_ys;
    private TextView content_ys;
    private TextView bty_ys;
    private TextView url_ys;
    private TextView url_xieyi;
    private String url;
    private IDialog iDialog;


    public BDialog(@NonNull Context context) {
        super(context, R.style.MyDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated before initView so the findViewById lookups find this layout's views.
        setContentView(R.layout.alert_b);
        // Outside taps are ignored, keeping the choice on the two buttons.
        setCanceledOnTouchOutside(false);
        initView();
        initData();
        initEvent();
    }

    private void initEvent() {
        ty_ys.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // ApiModel dismisses this dialog on tongyi_two and sends the same agree result as
                // for the first dialog.
                iDialog.errorInfo(ErrorCode.tongyi_two);
            }
        });
        bty_ys.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ApiModel ends the process with System.exit on this status, making it the final
                // decline.
                iDialog.errorInfo(ErrorCode.butongyi_two);
            }
        });
        url_ys.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty url is treated like null and reported as notUrl; ApiModel passes that
                // to script and leaves this dialog open.
                if (null != url && !url.isEmpty()) {
                    // chakan_yinsi goes out before it is known whether any app can open the link.
                    iDialog.correctInfo(ErrorCode.chakan_yinsi);
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    try {
                        getContext().startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        // No app can open the url; the dialog stays open.
                    }
                } else {
                    iDialog.errorInfo(ErrorCode.notUrl);
                }

            }
        });
        url_xieyi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same url as url_ys; only the clicked view differs.
                if (null != url && !url.isEmpty()) {
                    iDialog.correctInfo(ErrorCode.chakan_yinsi);
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    try {
                        getContext().startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        // No app can open the url; the dialog stays open.
                    }
                } else {
                    iDialog.errorInfo(ErrorCode.notUrl);
                }
            }
        });
    }

    private void initData() {
    }

    private void initView() {
        ty_ys = this.findViewById(R.id.ty_ys);
        content_ys = this.findViewById(R.id.content_ys);
        url_ys = findViewById(R.id.url_ys);
        url_xieyi = findViewById(R.id.url_xieyi);
        bty_ys = this.findViewById(R.id.bty_ys);
    }

    /**
     * Not checked here; a null or empty value shows up only when a link is clicked.
     */
    public void setUrl(String s) {
        this.url = s;
    }

    /**
     * Listeners use this callback without null checks, so it has to be set before any click.
     */
    public void setiDialog(IDialog iDialog) {
        this.iDialog = iDialog;
    }


}
