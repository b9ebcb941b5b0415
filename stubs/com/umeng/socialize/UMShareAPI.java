// Stand-in for Umeng Share's UMShareAPI (not on Maven Central): sign-in completes with a plain test profile.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class UMShareAPI {

    private static final int ACTION_GET_PROFILE = 0;

    private static UMShareAPI instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private UMShareAPI() {
    }

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    /** Authorizes with the platform and reports the user's profile to listener on the main thread. */
    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        mainHandler.post(() -> {
            listener.onStart(platform);
            Map<String, String> profile = new HashMap<>();
            profile.put("openid", "test_openid_" + platform.name().toLowerCase(Locale.ROOT));
            profile.put("name", "测试用户");
            profile.put("iconurl", "");
            profile.put("gender", "男");
            profile.put("city", "成都");
            listener.onComplete(platform, ACTION_GET_PROFILE, profile);
        });
    }
}
