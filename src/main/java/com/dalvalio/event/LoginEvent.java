package com.dalvalio.event;

/**
 * Posted when the login changes; msg tells how (1 = a login answer arrived, 2 = logged out).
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
