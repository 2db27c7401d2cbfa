/*
 * Holds a message, two integer counts and a list of DataBean entries, each describing one test
 * with two person counts, an id, a title, a mode, time strings and a total point value kept as
 * text. String getters and setters turn null into "", and getData turns a null list into a new
 * empty one, so callers can iterate and display without null checks. Numeric values held as
 * Strings, such as paperTotalPoint, must be parsed by the caller, which has to handle the ""
 * produced for a missing value.
 */
package com.dalvalio.bean;

import java.util.ArrayList;
import java.util.List;

public class ReviewExamBean {

    private String msg;
    private int total;
    private int code;
    private List<DataBean> data;

    public String getMsg() {
        return msg == null ? "" : msg;
    }

    public void setMsg(String msg) {
        this.msg = msg == null ? "" : msg;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<DataBean> getData() {
        // The fallback list is new on every call and is not stored, so adding entries to it has no
        // effect on the bean until setData stores a list.
        if(data == null){
            return new ArrayList<>();
        }
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Both person counts are plain ints and read as 0 when never set.
         */
        private int person;
        private int readperson;
        private int testId;
        private String testTitle;
        private String testMode;
        private String testExamTime;
        private String testStart;
        private String testEnd;
        /**
         * Kept as a String, so a missing value reads as "". Parsing it with Integer.parseInt or
         * Double.parseDouble would throw NumberFormatException in that case.
         */
        private String paperTotalPoint;

        public int getPerson() {
            return person;
        }

        public void setPerson(int person) {
            this.person = person;
        }

        public int getReadperson() {
            return readperson;
        }

        public void setReadperson(int readperson) {
            this.readperson = readperson;
        }

        public int getTestId() {
            return testId;
        }

        public void setTestId(int testId) {
            this.testId = testId;
        }

        public String getTestTitle() {
            return testTitle == null ? "" : testTitle;
        }

        public void setTestTitle(String testTitle) {
            this.testTitle = testTitle == null ? "" : testTitle;
        }

        public String getTestMode() {
            return testMode == null ? "" : testMode;
        }

        public void setTestMode(String testMode) {
            this.testMode = testMode == null ? "" : testMode;
        }

        public String getTestExamTime() {
            return testExamTime == null ? "" : testExamTime;
        }

        public void setTestExamTime(String testExamTime) {
            this.testExamTime = testExamTime == null ? "" : testExamTime;
        }

        public String getTestStart() {
            return testStart == null ? "" : testStart;
        }

        public void setTestStart(String testStart) {
            this.testStart = testStart == null ? "" : testStart;
        }

        public String getTestEnd() {
            return testEnd == null ? "" : testEnd;
        }

        public void setTestEnd(String testEnd) {
            this.testEnd = testEnd == null ? "" : testEnd;
        }

        public String getPaperTotalPoint() {
            return paperTotalPoint == null ? "" : paperTotalPoint;
        }

        public void setPaperTotalPoint(String paperTotalPoint) {
            this.paperTotalPoint = paperTotalPoint == null ? "" : paperTotalPoint;
        }
    }
}
