// Stand-in for the host engine's web view (the engine is not to be had): a plain WebView that the
// engine places in its Activity and hands to each module it creates.
package com.uzmap.pkg.uzcore;

import android.content.Context;
import android.webkit.WebView;

public class UZWebView extends WebView {

    public UZWebView(Context context) {
        super(context);
    }
}
