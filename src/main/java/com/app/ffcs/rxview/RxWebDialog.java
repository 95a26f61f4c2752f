/*
 * Shows one page in a plain WebView; setUrl has to come before the view is created, because mUrl
 * is read only once there.
 */
package com.app.ffcs.rxview;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 网页弹窗：打开 setUrl 给出的网址
 */
public class RxWebDialog extends DialogFragment {
    private String mUrl;

    public void setUrl(String url) {
        mUrl = url;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        WebView webView = new WebView(getActivity());
        // A bare WebViewClient keeps clicked links inside this WebView.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(mUrl);
        return webView;
    }
}
