/*
 * A full-screen guide screen that shows layout activity_guide. It has no title text and no
 * presenter, needs no login, and does no setup in initView.
 */
package com.cj.frame.mylibrary.ui.guide;

import com.cj.frame.mylibrary.R;
import com.cj.frame.mylibrary.base.BaseActivity;
import com.cj.frame.mylibrary.base.BasePresenter;
import com.stx.xhb.androidx.XBanner;

/**
 * 引导页
 */
public class GuideActivity extends BaseActivity {
    public XBanner guideBanner;

    @Override
    public int getLayoutId() {
        return R.layout.activity_guide;
    }

    @Override
    public String getTitleText() {
        return null;
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void initView() {
    }

    @Override
    public boolean isFullScreen() {
        return true;
    }

    @Override
    public boolean isNeedLogin() {
        return false;
    }

}
