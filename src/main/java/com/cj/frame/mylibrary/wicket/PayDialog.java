/*
 * Lets the user pick WeChat or Alipay as the payment type in a centered dialog, and hands the
 * choice to a listener on confirm. init stores the server flags. initView binds the views and
 * wires the four clicks. showDialog applies the flags to row and discount-badge visibility after
 * the base class shows the dialog. The choice lives in payType: both select methods overwrite it
 * and onConfirmClick reads it, so confirming without tapping either option reports the default
 * "1".
 */
package com.cj.frame.mylibrary.wicket;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cj.frame.mylibrary.R;
import com.cj.frame.mylibrary.base.BaseDialog;
import com.cj.frame.mylibrary.bean.PayInfoBean;

public class PayDialog extends BaseDialog {

    private OnConfirmListener listener;
    private TextView btn_wechat,btn_alipay;
    private ImageView img_wechat_youhui,img_alipay_youhui;
    private String payType = "1";//1 wechat,2alipay
    private PayInfoBean.InfoBean infoBean;
    private LinearLayout ll_wechat,ll_alipay;

    public PayDialog(Context context) {
        super(context);
    }

    /**
     * Must be called before showDialog for the flags to apply; if it is never called, infoBean
     * stays null and every row keeps its layout visibility.
     */
    public void init(PayInfoBean.InfoBean infoBean) {
        this.infoBean = infoBean;
    }

    @Override
    public void initView() {
        // One checkmark drawable is shared by both buttons. setBounds is required because
        // setCompoundDrawables, unlike the WithIntrinsicBounds variant, draws nothing for a
        // drawable without bounds.
        Drawable rightDrawable = mContext.getResources().getDrawable(R.mipmap.ic_login_checklist_s);
        rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(), rightDrawable.getMinimumHeight());
        ll_wechat = findViewById(R.id.ll_wechat);
        img_wechat_youhui = findViewById(R.id.img_wechat_youhui);
        ll_alipay = findViewById(R.id.ll_alipay);
        img_alipay_youhui = findViewById(R.id.img_alipay_youhui);
        btn_wechat = findViewById(R.id.btn_wechat);
        btn_alipay = findViewById(R.id.btn_alipay);
        btn_wechat.setOnClickListener((v)->selectWechatPay(rightDrawable, v));
        btn_alipay.setOnClickListener((v)->selectAlipayPay(rightDrawable, v));
        findViewById(R.id.pop_diss).setOnClickListener((v)->onCancelClick(v));
        findViewById(R.id.pop_confirm).setOnClickListener((v)-> onConfirmClick(v));
    }

    /**
     * Clears the right drawable of both buttons, keeping each left one, then gives only WeChat the
     * checkmark, so at most one button ever shows it.
     */
    private void selectWechatPay(Drawable rightDrawable, View view) {
        // 设置TextView右边显示的图片
        // 0 - 左，1、2、3分别为上 右 下
        btn_wechat.setCompoundDrawables(btn_wechat.getCompoundDrawables()[0], null, null, null);
        btn_alipay.setCompoundDrawables(btn_alipay.getCompoundDrawables()[0], null, null, null);
        btn_wechat.setCompoundDrawables(btn_wechat.getCompoundDrawables()[0], null, rightDrawable, null);
        payType = "1";
    }

    /**
     * Mirror of selectWechatPay: after clearing both buttons, only Alipay gets the checkmark and
     * payType becomes "2".
     */
    private void selectAlipayPay(Drawable rightDrawable, View view) {
        // 设置TextView右边显示的图片
        // 0 - 左，1、2、3分别为上 右 下
        btn_wechat.setCompoundDrawables(btn_wechat.getCompoundDrawables()[0], null, null, null);
        btn_alipay.setCompoundDrawables(btn_alipay.getCompoundDrawables()[0], null, null, null);
        btn_alipay.setCompoundDrawables(btn_alipay.getCompoundDrawables()[0], null, rightDrawable, null);
        payType = "2";
    }

    @Override
    public int setLayoutResourceID() {
        return R.layout.pop_pay_type;
    }

    @Override
    public boolean isBackCancelable() {
        return true;
    }

    @Override
    public boolean isCanceledOnTouchOutside() {
        // Touching outside does nothing, so the dialog closes only through back, the close icon or
        // confirm.
        return false;
    }

    @Override
    public int setGravity() {
        return Gravity.CENTER;
    }

    @Override
    public int setAnimationStyle() {
        return R.style.app_dialog_animation;
    }

    private void onCancelClick(View view) {
        dismiss();
    }

    /**
     * The listener is optional; the dialog is dismissed whether or not one is set.
     */
    private void onConfirmClick(View view) {
        if (listener != null) {
            listener.OnComplet(payType);
        }
        dismiss();
    }

    public interface OnConfirmListener {
        void OnComplet(String pay_type);
    }

    public void setListener(OnConfirmListener listener) {
        this.listener = listener;
    }

    @Override
    public void showDialog() {
        super.showDialog();
        if (infoBean != null) {
            // Each flag is compared with "1", and any other value hides the row or badge. This
            // relies on initView having already bound these views.
            ll_wechat.setVisibility(infoBean.getShow_wechat().equals("1")? View.VISIBLE : View.GONE);
            img_wechat_youhui.setVisibility(infoBean.getShow_wechat_discounts().equals("1")? View.VISIBLE : View.GONE);
            ll_alipay.setVisibility(infoBean.getShow_alipay().equals("1")? View.VISIBLE : View.GONE);
            img_alipay_youhui.setVisibility(!infoBean.getShow_alipay_discounts().equals("1")? View.GONE : View.VISIBLE);
        }
    }
}
