package com.cj.frame.mylibrary.ui.web;

import android.annotation.SuppressLint;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.cj.frame.mylibrary.R;
import com.cj.frame.mylibrary.base.BaseActivity;
import com.cj.frame.mylibrary.base.BasePresenter;

import app.user.AppConstants;

/**
 * Shows the page at the "url" extra under the "title" extra, with JavaScript on; the title bar's
 * right-hand view is the page's right button.
 */
public class WebViewActivity extends BaseActivity<BasePresenter> {
    public WebView webView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_web_view;
    }

    @Override
    public String getTitleText() {
        return getIntent().getStringExtra(AppConstants.TITLE_KEY);
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    public TextView getBtnRight() {
        return findViewById(R.id.act_title_main_right);
    }

    /**
     * Shows the right button with the drawable resId in place of text.
     */
    public void setRightIcon(int resId) {
        getBtnRight().setText("");
        getBtnRight().setCompoundDrawablesWithIntrinsicBounds(0, 0, resId, 0);
        getBtnRight().setVisibility(TextView.VISIBLE);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void initView() {
        webView = findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        // Links open inside this view rather than in an outside browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra(AppConstants.URL_KEY));
    }
}
