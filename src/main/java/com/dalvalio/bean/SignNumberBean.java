/*
 * Holds one page of a campaign's signed people. total counts all of them, while data holds this
 * page's nicknames and photos and falls back to an empty list when missing.
 */
package com.dalvalio.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：活动签到（报名）人员
 */
public class SignNumberBean {

    private int total;
    private List<DataBean> data;

    public int getTotal() {
        return total;
    }

    public List<DataBean> getData() {
        return data == null ? new ArrayList<DataBean>() : data;
    }

    public static class DataBean {
        private String nickname;
        private String photo;

        public String getNickname() {
            return nickname;
        }

        public String getPhoto() {
            return photo;
        }
    }
}
