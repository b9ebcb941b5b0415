// Stand-in for the WeChat OpenSDK's ConstantsAPI (billing, replaced): the command types this app reads.
package com.tencent.mm.opensdk.constants;

public interface ConstantsAPI {
    int COMMAND_PAY_BY_WX = 5;
    int COMMAND_LAUNCH_WX_MINIPROGRAM = 19;
}
