// Stand-in for Umeng Share's ShareAction (not on Maven Central): a share goes through at once and is kept as the last one sent.
package com.umeng.socialize;

import android.app.Activity;
import android.util.Log;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {

    private static volatile ShareAction lastShared;

    private final Activity activity;
    private SHARE_MEDIA platform;
    private UMWeb media;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withMedia(UMWeb media) {
        this.media = media;
        return this;
    }

    /** Sends the share to the platform; it reports itself done in the log. */
    public void share() {
        lastShared = this;
        Log.i("ShareAction", "shared to " + platform + ": " + media.getTitle() + " | " + media.getDescription()
                + " | " + media.toUrl() + " | " + (media.getThumbImage() == null ? null : media.getThumbImage().toUrl()));
    }

    public SHARE_MEDIA getPlatform() {
        return platform;
    }

    public UMWeb getMedia() {
        return media;
    }

    /** The share sent last, or null; lets a test see what reached the platform. */
    public static ShareAction getLastShared() {
        return lastShared;
    }
}
