// Stand-in for the WeChat OpenSDK's BaseResp (billing, replaced): the WeChat app's answer to a request.
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseResp {

    public interface ErrCode {
        int ERR_USER_CANCEL = -2;
    }

    public int errCode;
    public String transaction;

    /** One of the ConstantsAPI.COMMAND_* values. */
    public abstract int getType();
}
