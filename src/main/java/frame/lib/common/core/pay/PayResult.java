/*
 * Copies resultStatus and result out of the raw map when it is built. Either one is null when its
 * key is missing, because Map.get returns null then.
 */
package frame.lib.common.core.pay;

import java.util.Map;

/**
 * 支付宝支付结果：resultStatus 为状态码（9000 成功，6001 用户取消），result 为同步返回需要验证的信息
 */
public class PayResult {
    private final String resultStatus;
    private final String result;

    public PayResult(Map<String, String> rawResult) {
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResultInfo() {
        return result;
    }
}
