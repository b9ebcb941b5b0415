/*
 * Static helpers for the app's common popups: a hint dialog with an optional close icon and one or
 * two buttons, plus two app-upgrade flows. Every hint overload fills in defaults (a default title,
 * a default confirm text, no close listener) and funnels into the eleven-argument showHintDialog.
 * That method inflates the layout, wires the buttons and hands the view to the shared
 * AppDialogManager. Each button handler dismisses through that manager before calling its
 * listener. The upgrade methods either show a fixed DialogFragment or query the server and offer a
 * download, driving a progress bar from AppUpdater callbacks.
 */
package com.cj.frame.mylibrary.wicket;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.cj.frame.mylibrary.R;
import com.cj.frame.mylibrary.bean.VersionBean;
import com.cj.frame.mylibrary.net.NetWorkDataProcessingCallBack;
import com.cj.frame.mylibrary.net.OkGoUtils;
import com.cj.frame.mylibrary.utils.AppInfoUtils;
import com.cj.frame.mylibrary.utils.DialogUtils;
import com.cj.frame.mylibrary.view.MyButton;

import app.user.AppDialogManager;
import app.user.DialogBuilder;
import com.king.app.updater.AppUpdater;
import com.king.app.updater.callback.UpdateCallback;

import java.io.File;

public class WicketConfig {
    /**
     * Download address used only by the FragmentManager variant of upgrade; the server-driven
     * variant takes its URL from the VersionBean.
     */
    private static String mUrl = "https://updates.example/app/release/app-release.apk";

    public static void showHintDialog(Context mContext, String msg) {
        // Informational only: no listeners are set, back dismisses the dialog and the close icon
        // is shown.
        showHintDialog(mContext,"提示", msg,"确定",null,null,true,true);
    }

    public static void showHintDialog(Context mContext, String title,String msg) {
        showHintDialog(mContext,title, msg,"确定",null,null,true,true);
    }

    /**
     * Neither back nor a close icon can dismiss this one, so the user must press the button
     * labelled with text.
     */
    public static void showHintLoginDialog(Context mContext, String msg, String text,OnConfirmListener listener) {
        showHintDialog(mContext,"提示", msg,text,listener,null,false,false);
    }

    /**
     * The same listener handles confirm and the close icon, so either exit runs the same action.
     */
    public static void showHintSameDialog(Context mContext, String msg,OnConfirmListener listener) {
        showHintDialog(mContext,"提示", msg,"确定",listener,listener,false,true);
    }

    /**
     * Back does not dismiss; the close icon is shown but runs no callback.
     */
    public static void showHintDialog(Context mContext, String msg,OnConfirmListener listener) {
        showHintDialog(mContext,"提示", msg,"确定",listener,null,false,true);
    }

    public static void showHintDialog(Context mContext, String msg,OnConfirmListener listener, boolean isshowDish) {
        showHintDialog(mContext,"提示", msg,"确定",listener,null,false,isshowDish);
    }

    public static void showHintDialog(Context mContext, String title, String msg,OnConfirmListener listener) {
        showHintDialog(mContext,title, msg,"确定",listener,null,false,true);
    }

    public static void showHintDialog(Context mContext, String title, String msg, String btnmsg, OnConfirmListener listener) {
        showHintDialog(mContext,title, msg,btnmsg,listener,null,false,true);
    }

    public static void showHintDialog(Context mContext, String title, String msg, String btnmsg, OnConfirmListener listener, OnConfirmListener closeListener) {
        showHintDialog(mContext,title, msg,btnmsg,listener,closeListener,false,true);
    }

    public static void showHintDialog(Context mContext, String msg,OnConfirmListener listener, OnConfirmListener closeListener) {
        showHintDialog(mContext,"提示", msg,"确定",listener,closeListener,false,true);
    }

    /**
     * The only overload that shows the left button. It also allows back dismissal and shows the
     * close icon, but sets no close listener.
     */
    public static void showHintTwoDialog(Context mContext, String title, String msg, String btnRightMsg, String btnLeftMsg, OnConfirmListener rightListener, OnConfirmLeftListener leftListener) {
        showHintDialog(mContext,title, msg,btnRightMsg,rightListener,null,leftListener,true,btnLeftMsg,true,true);
    }

    public static void showHintDialog(Context mContext, String title, String msg, String btnmsg, OnConfirmListener listener, OnConfirmListener closeListener,boolean isCancelable) {
        showHintDialog(mContext,title, msg,btnmsg,listener,closeListener,isCancelable,true);
    }

    /**
     * Passes a null left listener and empty left text with showLeftbtn false, so the left button
     * stays hidden.
     */
    public static void showHintDialog(Context mContext, String title, String msg, String btnmsg, OnConfirmListener listener, OnConfirmListener closeListener, boolean isCancelable, boolean isshowDish) {
        showHintDialog(mContext,title, msg,btnmsg,listener,closeListener,null,false,"",isCancelable,isshowDish);
    }

    /**
     * Inflated without a parent and handed whole to AppDialogManager.showDialog together with
     * isBackCancelable.
     */
    public static void showHintDialog(Context mContext, String title, String msg, String btnmsg, OnConfirmListener listener, OnConfirmListener closeListener, OnConfirmLeftListener leftListener, boolean showLeftbtn, String btnLeftmsg, boolean isBackCancelable, boolean isshowDish) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.pop_hint,null);
        ((TextView)view.findViewById(R.id.pop_title)).setText(title);
        ((TextView)view.findViewById(R.id.pop_msg)).setText(msg);
        ImageView diss = view.findViewById(R.id.pop_diss);
        diss.setVisibility(isshowDish ? View.VISIBLE : View.GONE);
        // When the icon is shown, a tap dismisses first and then runs closeListener if one is set.
        diss.setOnClickListener((v)->{
            AppDialogManager.INSTANCE.dismissDialog();
            if (closeListener != null) {
                closeListener.OnComplet();
            }
        });

        // The same Button variable is reused: first for the left button, then reassigned to the
        // confirm button below.
        Button btn = view.findViewById(R.id.pop_confirm_left);
        btn.setText(btnLeftmsg);
        btn.setVisibility(!showLeftbtn ? View.GONE : View.VISIBLE);
        btn.setOnClickListener((v)->{
            AppDialogManager.INSTANCE.dismissDialog();
            if (leftListener != null) {
                leftListener.OnLeftComplet();
            }
        });

        btn = view.findViewById(R.id.pop_confirm);
        btn.setText(btnmsg);
        // Confirm is always visible. Its listener is optional, so a null listener makes it a plain
        // close button.
        btn.setOnClickListener((v)->{
            AppDialogManager.INSTANCE.dismissDialog();
            if (listener != null) {
                listener.OnComplet();
            }
        });
        AppDialogManager.INSTANCE.showDialog(mContext, view,isBackCancelable);
    }

    /**
     * Shows a fixed DialogFragment with set title and change notes. Pressing OK starts an
     * AppUpdater download from mUrl with vibration and sound, then dismisses the fragment through
     * the same manager.
     */
    public static void upgrade(Context mContext, FragmentManager manager) {
        DialogBuilder config = new DialogBuilder();
        config.setTitle("简单DialogFragment升级")
                .setOkText("升级")
                .setContent("1、新增某某功能、\n2、修改某某问题、\n3、优化某某BUG、")
                .setOkListener((v)->{
                    new AppUpdater.Builder().setUrl(mUrl).setVibrate(true).setSound(true).build(mContext).start();
                    AppDialogManager.INSTANCE.dismissDialogFragment(manager);
                });
        AppDialogManager.INSTANCE.showDialogFragment(manager, config);
    }

    public static void upgrade(Context mContext, boolean isshow) {
        // isshow is passed to the version request and gates the up-to-date and error toasts. The
        // upgrade dialog appears either way when a newer build exists.
        OkGoUtils.getInstance().version(mContext, isshow, new NetWorkDataProcessingCallBack<VersionBean>() {

            @Override
            public void onSuccess(VersionBean bean, String code, String msg) {
                // Integer version codes are compared. For example, server 12 against installed 11
                // shows the dialog, while 11 against 11 falls to the else branch.
                if (bean.getVersionCode() > AppInfoUtils.getVersionCode(mContext)) {
                    View view = LayoutInflater.from(mContext).inflate(R.layout.pop_upgradle, null);
                    ((TextView) view.findViewById(R.id.pop_title)).setText(bean.getTitle());
                    ((TextView) view.findViewById(R.id.pop_msg)).setText(bean.getContent());
                    ImageView diss = view.findViewById(R.id.pop_diss);
                    diss.setOnClickListener((v)->{
                        AppDialogManager.INSTANCE.dismissDialog();
                    });
                    // isCancel is true when enforce is 1. In that case the close icon is hidden
                    // and showDialog gets false, so back cannot dismiss the dialog either. Any
                    // other enforce value keeps both exits.
                    boolean isCancel = bean.getEnforce() == 1 ? true : false;
                    diss.setVisibility(isCancel ? View.GONE : View.VISIBLE);
                    MyButton btnOK = view.findViewById(R.id.pop_confirm);
                    ProgressBar progressBar = view.findViewById(R.id.progressBar);
                    // Each tap builds and starts a new AppUpdater; its callbacks below swap the
                    // button for the progress bar and back.
                    btnOK.setOnClickListener((v)->download(bean,mContext,btnOK,progressBar,isCancel,v));
                    AppDialogManager.INSTANCE.showDialog(mContext, view,!isCancel);
                } else {
                    if (isshow) {
                        DialogUtils.showShortToast(mContext, "你当前已经是最新版本了！");
                    }
                }
            }

            @Override
            public void onError(String code,String msg) {
                if (isshow) {
                    DialogUtils.showShortToast(mContext, msg);
                }
            }

            private void download(VersionBean bean, Context mContext, MyButton btnOK, ProgressBar progressBar, boolean isCancel, View v) {
                AppUpdater.Builder builder = new AppUpdater.Builder();
                builder.setUrl(bean.getDownloadurl())
                        .setFilename("Updater.apk")
                        .setVibrate(true)
                        .build(mContext)
                        .setUpdateCallback(new UpdateCallback(){
                            @Override
                            public void onDownloading(boolean isDownloading) {
                                if (isDownloading) {
                                    DialogUtils.showShortToast(mContext, "已经在下载中,请勿重复下载。");
                                }
                            }

                            @Override
                            public void onStart(String startInfo) {
                                // The button is hidden while downloading, so no second download
                                // can be started from this dialog until onError or onCancel
                                // restores it with new text.
                                btnOK.setVisibility(View.GONE);
                                progressBar.setProgress(0);
                                progressBar.setVisibility(View.VISIBLE);
                            }

                            @Override
                            public void onError(Exception e) {
                                progressBar.setVisibility(View.INVISIBLE);
                                btnOK.setVisibility(View.VISIBLE);
                                btnOK.setText("重新下载");
                            }

                            @Override
                            public void onCancel() {
                                progressBar.setVisibility(View.INVISIBLE);
                                btnOK.setVisibility(View.VISIBLE);
                                btnOK.setText("继续下载");
                            }

                            @Override
                            public void onFinish(File file) {
                                // Only a non-enforced update closes the dialog here. An enforced
                                // one stays open with the button still hidden.
                                if (!isCancel)
                                    AppDialogManager.INSTANCE.dismissDialog();
                            }

                            @Override
                            public void onProgress(long progress, long total, boolean isChange) {
                                // Updates only when isChange is set, and both longs are narrowed
                                // to int. For example, progress 2,500,000 of total 5,000,000 draws
                                // the bar half full.
                                if (isChange) {
                                    progressBar.setMax((int) total);
                                    progressBar.setProgress((int) progress);
                                }
                            }
                        }).start();
            }
        });
    }

    public interface OnConfirmListener {
        void OnComplet();
    }

    public interface OnConfirmLeftListener {
        void OnLeftComplet();
    }
}
