/*
 * Parses the map from an Alipay auth call. resultStatus is copied straight from the map, while
 * resultCode and authCode are pulled out of the result string by getValue.
 */
package frame.lib.common.core.pay;

import java.util.Map;

/**
 * 支付宝授权结果：resultStatus 为状态码，result 为 key=value 以 &amp; 连接的串，其中 result_code 为 200 时
 * auth_code 为授权码。removeBrackets 为 true 时去掉值两侧的引号
 */
public class AuthResult {
    private final String resultStatus;
    private final String resultCode;
    private final String authCode;

    public AuthResult(Map<String, String> rawResult, boolean removeBrackets) {
        resultStatus = rawResult.get("resultStatus");
        String result = rawResult.get("result");
        resultCode = getValue(result, "result_code", removeBrackets);
        authCode = getValue(result, "auth_code", removeBrackets);
    }

    /**
     * Splits on & and returns the value of the first pair that starts with key=. With result
     * 'result_code="200"&auth_code="x9"' and removeBrackets true, result_code yields 200. A null
     * result or a missing key gives null.
     */
    private static String getValue(String result, String key, boolean removeBrackets) {
        if (result == null) {
            return null;
        }
        for (String pair : result.split("&")) {
            if (pair.startsWith(key + "=")) {
                String value = pair.substring(key.length() + 1);
                // A lone quote, or a value quoted on one side only, is returned unchanged.
                if (removeBrackets && value.length() >= 2 && value.startsWith("\"") && value.endsWith("\"")) {
                    value = value.substring(1, value.length() - 1);
                }
                return value;
            }
        }
        return null;
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getAuthCode() {
        return authCode;
    }
}
