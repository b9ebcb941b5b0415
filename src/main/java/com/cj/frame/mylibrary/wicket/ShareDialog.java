/*
 * Opens a bottom sheet of share targets and forwards the tapped one to a caller-supplied listener.
 * All of this happens in the static show method. It builds an AnyLayer dialog that dims the
 * background, can be dragged down to close, and dismisses itself after any listed button is
 * clicked. The QQ and QZone callbacks run only after the storage permission is granted, while the
 * WeChat targets call the listener straight away.
 */
package com.cj.frame.mylibrary.wicket;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.cj.frame.mylibrary.R;
import com.cj.frame.mylibrary.utils.ToastUtil;

import com.tbruyelle.rxpermissions2.RxPermissions;

import per.goweii.anylayer.AnyLayer;

import per.goweii.anylayer.DragLayout;

public class ShareDialog {

    public interface OnShareClickListener {
        void onShareWechat();
        void onShareWeCircle();
        void onShareQQ();
        void onShareQZone();
    }

    @SuppressLint("CheckResult")
    public static void show(@NonNull Context context, @NonNull OnShareClickListener listener) {
        AnyLayer.dialog(context)

                //设定弹窗内容区域布局
                .contentView(R.layout.dialog_share)
                .backgroundDimDefault()
                //手势拖拽配置
                .dragDismiss(DragLayout.DragStyle.Bottom)
                //弹窗内容区域位置
                .gravity(Gravity.BOTTOM)

                //给弹窗内容区域的子view设置点击监听
                .onClickToDismiss((dialog, v) -> {
                    // Cancel is in the click list but has no branch, so tapping it only dismisses
                    // the dialog.
                    int id = v.getId();
                    if (id == R.id.btn_share_wechat) {
                        listener.onShareWechat();
                    }else if (id == R.id.btn_share_circle) {
                        listener.onShareWeCircle();
                    }else if (id == R.id.btn_share_qq) {
                        // The permission result arrives asynchronously, after the dialog has
                        // already been dismissed. On denial a toast appears and the listener is
                        // not called.
                        new RxPermissions((FragmentActivity) context).request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(granted -> {
                            if (granted) {
                                listener.onShareQQ();
                            }else{
                                ToastUtil.showToast("缺少权限！");
                            }
                        });


                    }else if (id == R.id.btn_share_qqzone) {
                        new RxPermissions((FragmentActivity) context).request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(granted -> {
                            if (granted) {
                                listener.onShareQZone();
                            }else{
                                ToastUtil.showToast("缺少权限！");
                            }
                        });
                    }
                }, R.id.btn_share_wechat, R.id.btn_share_circle,R.id.btn_share_qq,R.id.btn_share_qqzone,R.id.btn_cancel)

                //弹窗显示
                .show();
    }
}
