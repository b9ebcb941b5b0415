// Stand-in for Umeng Share's SHARE_MEDIA (not on Maven Central): the platforms this app shares to and signs in with.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    QQ,
    QZONE,
    WEIXIN,
    WEIXIN_CIRCLE
}
