package com.dalvalio.im.tencentim.util.bean;

/**
 * The logged-in user's chat identity (id and user signature for Tencent IM), set at login.
 */
public class UserInfo {

    private static UserInfo instance = new UserInfo();

    private String id;
    private String userSig;

    public static UserInfo getInstance() {
        return instance;
    }

    public String getId() {
        return id;
    }

    public String getUserSig() {
        return userSig;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setUserSig(String userSig) {
        this.userSig = userSig;
    }
}
