package com.dalvalio.event;

/**
 * Posted when the user has logged in; msg tells how (1 = a login answer arrived).
 */
public class LoginEvent {
    private final int msg;

    public LoginEvent(int msg) {
        this.msg = msg;
    }

    public int getMsg() {
        return msg;
    }
}
