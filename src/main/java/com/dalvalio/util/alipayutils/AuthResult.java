package com.dalvalio.util.alipayutils;

import android.text.TextUtils;

import java.util.Map;

/**
 * The answer of Alipay's AuthTask.authV2: resultStatus ("9000" = done), result (the
 * "key=value&..." text with result_code and user_id) and memo.
 */
public class AuthResult {

    private String resultStatus;
    private String result;
    private String resultCode;

    /**
     * @param removeBrackets drop the quotes Alipay puts around some values of the result text
     */
    public AuthResult(Map<String, String> rawResult, boolean removeBrackets) {
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
        if (result == null) {
            return;
        }
        if (removeBrackets) {
            result = result.replace("\"", "");
        }
        for (String pair : result.split("&")) {
            if (pair.startsWith("result_code=")) {
                resultCode = pair.substring("result_code=".length());
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return TextUtils.isEmpty(result) ? "" : result;
    }

    public String getResultCode() {
        return resultCode;
    }

    /**
     * The auth_code of the result text, null when there is none.
     */
    public String getAuthCode() {
        if (result != null) {
            for (String pair : result.split("&")) {
                if (pair.startsWith("auth_code=")) {
                    return pair.substring("auth_code=".length());
                }
            }
        }
        return null;
    }
}
