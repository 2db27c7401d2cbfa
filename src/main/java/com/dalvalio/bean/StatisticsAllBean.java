/*
 * Holds a message, an integer code and a list of DataBean entries, each carrying six aggregate
 * values (totals, counts and two rates) kept as Strings. Every String accessor maps null to "" on
 * read and write, and getData maps a null list to a new empty one that is not stored.
 */
package com.dalvalio.bean;

import java.util.ArrayList;
import java.util.List;

public class StatisticsAllBean {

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
        // The empty list returned here is new on every call, so getData().add(x) is lost while
        // data is null.
        if (data == null) {
            return new ArrayList<>();
        }
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * All six values are Strings, so a number arrives as text and a missing one as "". Callers
         * comparing or computing with them, for example rightTotal against topicTotal, must parse
         * them and handle the empty case first.
         */
        private String totalNumber;
        private String passNumber;
        private String topicTotal;
        private String rightTotal;
        private String passRate;
        private String rightRate;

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

        public String getTopicTotal() {
            return topicTotal == null ? "" : topicTotal;
        }

        public void setTopicTotal(String topicTotal) {
            this.topicTotal = topicTotal == null ? "" : topicTotal;
        }

        public String getRightTotal() {
            return rightTotal == null ? "" : rightTotal;
        }

        public void setRightTotal(String rightTotal) {
            this.rightTotal = rightTotal == null ? "" : rightTotal;
        }

        public String getPassRate() {
            return passRate == null ? "" : passRate;
        }

        public void setPassRate(String passRate) {
            this.passRate = passRate == null ? "" : passRate;
        }

        public String getRightRate() {
            return rightRate == null ? "" : rightRate;
        }

        public void setRightRate(String rightRate) {
            this.rightRate = rightRate == null ? "" : rightRate;
        }
    }
}
