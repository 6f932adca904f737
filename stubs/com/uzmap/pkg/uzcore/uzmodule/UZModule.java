// Stand-in for the host engine's module base class: it keeps the web view that the engine creates
// the module with, and context() gives the Activity that the web view lives in.
package com.uzmap.pkg.uzcore.uzmodule;

import android.app.Activity;

import com.uzmap.pkg.uzcore.UZWebView;

public class UZModule {
    private final UZWebView webView;

    public UZModule(UZWebView webView) {
        this.webView = webView;
    }

    public Activity context() {
        return (Activity) webView.getContext();
    }
}
