package com.dalvalio.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * Answer of the question class list (tbQuestionbankType/type): each class has a number, which the
 * requests send, and a name to show.
 */
public class TKClassBean {

    private String msg;
    private int code;
    private List<DataBean> data;

    public List<DataBean> getData() {
        if (data == null) {
            return new ArrayList<>();
        }
        return data;
    }

    public static class DataBean {
        private int number;
        private String type;

        public int getNumber() {
            return number;
        }

        public String getType() {
            return type == null ? "" : type;
        }
    }
}
