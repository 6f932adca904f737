/*
 * Shows the first privacy consent prompt and passes each button press to the IDialog callback set
 * through setiDialog, which decides what happens next. onCreate inflates the layout, looks up the
 * views and then attaches listeners, so the callback and url must be set before show is called.
 * The agree and decline buttons report tongyi and butongyi_one. Both link views open the same url
 * in an outside app, or report notUrl when no url was set.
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

public class ADialog extends Dialog {
    private TextView ty_ys;
    private TextView content_ys;
    private TextView bty_ys;
    private TextView url_ys;
    private TextView url_xieyi;
    private String url;
    private IDialog iDialog;


    public ADialog(@NonNull Context context) {
        super(context, R.style.MyDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, because findViewById searches only the inflated
        // content and would otherwise return null.
        setContentView(R.layout.alert);
        // Taps outside the window do not close it, so the user has to answer through one of the
        // buttons.
        setCanceledOnTouchOutside(false);
        initView();
        initData();
        initEvent();
    }

    private void initEvent() {
        ty_ys.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Closing is left to the callback; ApiModel dismisses this dialog when it receives
                // tongyi.
                iDialog.errorInfo(ErrorCode.tongyi);
            }
        });
        bty_ys.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // ApiModel answers butongyi_one by dismissing this dialog and showing BDialog in
                // its place.
                iDialog.errorInfo(ErrorCode.butongyi_one);
            }
        });
        url_ys.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Null and empty both count as unset, so setUrl("") leads to notUrl rather than an
                // Intent for an empty Uri.
                if (null != url && !url.isEmpty()) {
                    // Reported before the activity is started, so the callback hears of the click
                    // even when no app can open the link.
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
                // Handled exactly like url_ys; both links lead to the one stored url.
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
     * Stored as given; the null or empty check happens only when a link is clicked.
     */
    public void setUrl(String s) {
        this.url = s;
    }

    /**
     * Every listener calls this callback without a null check, so it must be set before the first
     * click.
     */
    public void setiDialog(IDialog iDialog) {
        this.iDialog = iDialog;
    }


}
