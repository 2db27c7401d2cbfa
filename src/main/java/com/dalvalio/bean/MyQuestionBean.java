/*
 * Holds one page of the user's questionnaires. total counts all of them across every page, while
 * data holds only this page's rows.
 */
package com.dalvalio.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：我的问卷（一页）
 */
public class MyQuestionBean {

    private int total;
    private List<DataBean> data;

    public int getTotal() {
        return total;
    }

    public List<DataBean> getData() {
        // Never returns null: a missing list yields a new empty one, which is not stored, so
        // adding to it leaves the bean unchanged.
        return data == null ? new ArrayList<DataBean>() : data;
    }

    public static class DataBean {
        private int questionId;
        private String title;
        private String content;
        /**
         * 1 published, 2 stopped.
         */
        private int status;

        public int getQuestionId() {
            return questionId;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public int getStatus() {
            return status;
        }
    }
}
