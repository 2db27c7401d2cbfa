/*
 * Holds a message, an integer code and a list of DataBean entries, each giving a test id, total
 * and pass counts, a pass rate as a String and a list of per-topic rate entries. Lists read as new
 * empty lists when null, and most Strings read as "" when null, so callers can loop over tests and
 * their topics without null checks.
 */
package com.dalvalio.bean;

import java.util.ArrayList;
import java.util.List;

public class StatisticsABean {

    private String msg;
    private int code;
    private List<DataBean> data;

    public String getMsg() {
        return msg == null ? "" : msg;
    }

    public void setMsg(String msg) {
        this.msg = msg == null ? "" : msg;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<DataBean> getData() {
        if (data == null) {
            return new ArrayList<>();
        }
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private int testId;
        /**
         * Counts and rates are kept as Strings, and a missing value becomes "". Callers must
         * handle that empty case before parsing any of them as numbers.
         */
        private String totalNumber;
        private String passNumber;
        private String passRate;
        private List<TopicListBean> topicList;

        public int getTestId() {
            return testId;
        }

        public void setTestId(int testId) {
            this.testId = testId;
        }

        public String getTotalNumber() {
            return totalNumber == null ? "" : totalNumber;
        }

        public void setTotalNumber(String totalNumber) {
            this.totalNumber = totalNumber == null ? "" : totalNumber;
        }

        public String getPassNumber() {
            return passNumber == null ? "" : passNumber;
        }

        public void setPassNumber(String passNumber) {
            this.passNumber = passNumber == null ? "" : passNumber;
        }

        public String getPassRate() {
            return passRate == null ? "" : passRate;
        }

        public void setPassRate(String passRate) {
            this.passRate = passRate == null ? "" : passRate;
        }

        public List<TopicListBean> getTopicList() {
            if (topicList == null) {
                // Returns an unstored empty list when the field is null, so additions made to it
                // are lost. Store a list with setTopicList first.
                return new ArrayList<>();
            }
            return topicList;
        }

        public void setTopicList(List<TopicListBean> topicList) {
            this.topicList = topicList;
        }

        public static class TopicListBean {

            private int topicId;
            private String topicRate;
            private String topicDescribe;

            /**
             * Unlike the other Strings in this file, topicDescribe has no null fallback: both the
             * getter and the setter pass null through, so callers must check for it.
             */
            public String getTopicDescribe() {
                return topicDescribe;
            }

            public void setTopicDescribe(String topicDescribe) {
                this.topicDescribe = topicDescribe;
            }

            public int getTopicId() {
                return topicId;
            }

            public void setTopicId(int topicId) {
                this.topicId = topicId;
            }

            public String getTopicRate() {
                return topicRate == null ? "" : topicRate;
            }

            public void setTopicRate(String topicRate) {
                this.topicRate = topicRate == null ? "" : topicRate;
            }
        }
    }
}
