/*
 * Handles user login by three paths: password, SMS code and third-party authorization through the
 * Umeng listener. The password and third-party requests pass this presenter as their callback, so
 * their results come back to onSuccess. onSuccess stores the token, nickname and member flag in
 * UserSession and closes the login and bind-phone screens. The SMS path reuses the inherited phone
 * check and starts the inherited countdown once the code is sent.
 */
package com.dorvelix.fenvozo.presenter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.cj.frame.mylibrary.bean.LoginBean;
import com.cj.frame.mylibrary.net.NetSimpleCallBack;
import com.dorvelix.fenvozo.ui.login.BindPhoneActivity;
import com.dorvelix.fenvozo.ui.login.LoginActivity;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import app.user.PageView;
import app.user.UserSession;
import app.activity.stack.ActivityStackManager;
import app.analytics.AnalyticsTracker;

import java.util.Map;

public class LoginPresenter extends SendMsgPresenter<PageView, LoginBean> {

    /**
     * Holds the last number given to validatePhone, and is set even when that number fails the
     * check.
     */
    public String phone;

    public LoginPresenter(Context mContext) {
        super(mContext);
    }

    public void loginWithPassword(String phone, String pwd){
        httpClient.login(context, this, new String[]{phone, pwd});
    }

    @Override
    public void onSuccess(LoginBean loginBean, String urlType, String msg) {
        // Lets the base presenter handle the result first, then records the event and fills the
        // session.
        super.onSuccess(loginBean, urlType, msg);
        //登录成功
        AnalyticsTracker.track("rx_login_success");
        UserSession.INSTANCE.setToken(loginBean.getUserinfo().getToken());
        UserSession.INSTANCE.setNickname(loginBean.getUserinfo().getNickname());
        // Only an is_member value of 1 counts as a member; any other value is stored as false.
        UserSession.INSTANCE.setVip(loginBean.getUserinfo().is_member() == 1);

        // Once the session is filled, the activity stack manager is asked to finish both the login
        // and the bind-phone screens.
        ActivityStackManager.getInstance().finishActivities(LoginActivity.class, BindPhoneActivity.class);
    }

    @Override
    public boolean validatePhone(View view, String mobile) {
        phone = mobile;
        // A code is only requested if the base check passes and the current context's class has
        // the same simple name as LoginActivity; other screens that use this presenter only get
        // the check.
        if(super.validatePhone(view, mobile)){
            if(context.getClass().getSimpleName().equals(LoginActivity.class.getSimpleName())){
                //获取验证码
                httpClient.loginSendCode(context, new NetSimpleCallBack<Void>() {
                    @Override
                    public void onSuccess(Void bean, String message, String code) {
                        // The countdown starts only after the server confirms the code was sent,
                        // not when the request goes out.
                        startCountdown(view);
                    }

                }, new String[]{mobile, "mobilelogin"});
            }
        }
        // Returns false on every path, so callers cannot use the result to tell whether a code was
        // requested.
        return false;
    }

    /**
     * Gets Umeng's authorization callbacks; onStart does nothing, and only a completed
     * authorization leads on to a login request.
     */
    public UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            // only the keys are logged, the values hold authorization tokens
            Log.e("data", data.keySet().toString());
            // Map.get gives null for a missing key, and those nulls are passed on unchanged to
            // loginForPass.
            String openId = data.get("openid");
            String nickN = data.get("name");
            String head = data.get("iconurl");
            String gender = data.get("gender");
            String address = data.get("city");
            //第三方登录完成
            httpClient.loginForPass(context, LoginPresenter.this, new String[]{
                    openId, nickN, head, gender, address
            });
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            // Both the failure case and the cancel case only show a toast and make no request.
            Toast.makeText(context, "授权失败", Toast.LENGTH_SHORT).show();
            Log.e("data", t.toString() + "");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            Toast.makeText(context, "关闭授权", Toast.LENGTH_SHORT).show();
        }
    };
}
