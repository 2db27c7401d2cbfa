/*
 * Mutable message with one string, null until the setter is called; only the default constructor
 * exists.
 */
package com.dalvalio.event;

/**
 * desc : 支付成功消息
 */

public class PaySuccess {
    String paySucessMsg;

    public String getPaySucessMsg() {
        return paySucessMsg;
    }

    public void setPaySucessMsg(String s) {
        paySucessMsg = s;
    }
}
