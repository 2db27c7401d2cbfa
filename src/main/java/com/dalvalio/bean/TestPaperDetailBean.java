/*
 * Holds a message, an integer code and a single DataBean describing one paper: its id, name, type,
 * time, user id and name, company name, total points and topic count as Strings, plus two integer
 * counts. String accessors map null to "" on read and write. getData, however, returns the stored
 * reference unchanged, so it is null until setData receives a value, and callers must check it
 * before reading any paper field.
 */
package com.dalvalio.bean;

public class TestPaperDetailBean {

    private String msg;
    private int code;
    private DataBean data;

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

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private int paperId;
        private String paperName;
        private String paperType;
        private String paperTime;
        private String paperUserId;
        private String userName;
        private String companyName;
        /**
         * Point total and topic count are Strings, and a missing value reads as "", which callers
         * must handle before parsing either as a number.
         */
        private String paperTotalPoint;
        private String paperTopicCount;
        /**
         * Plain ints that read as 0 when never set. Nothing here relates paperAlreadyNumber to
         * paperNumber or keeps one below the other.
         */
        private int paperAlreadyNumber;
        private int paperNumber;

        public int getPaperId() {
            return paperId;
        }

        public void setPaperId(int paperId) {
            this.paperId = paperId;
        }

        public String getPaperName() {
            // As with every String getter in this class, a field that was never set reads as "",
            // and the matching setter stores "" for null, so these getters never return null.
            return paperName == null ? "" : paperName;
        }

        public void setPaperName(String paperName) {
            this.paperName = paperName == null ? "" : paperName;
        }

        public String getPaperType() {
            return paperType == null ? "" : paperType;
        }

        public void setPaperType(String paperType) {
            this.paperType = paperType == null ? "" : paperType;
        }

        public String getPaperTime() {
            return paperTime == null ? "" : paperTime;
        }

        public void setPaperTime(String paperTime) {
            this.paperTime = paperTime == null ? "" : paperTime;
        }

        public String getPaperUserId() {
            return paperUserId == null ? "" : paperUserId;
        }

        public void setPaperUserId(String paperUserId) {
            this.paperUserId = paperUserId == null ? "" : paperUserId;
        }

        public String getUserName() {
            return userName == null ? "" : userName;
        }

        public void setUserName(String userName) {
            this.userName = userName == null ? "" : userName;
        }

        public String getCompanyName() {
            return companyName == null ? "" : companyName;
        }

        public void setCompanyName(String companyName) {
            this.companyName = companyName == null ? "" : companyName;
        }

        public String getPaperTotalPoint() {
            return paperTotalPoint == null ? "" : paperTotalPoint;
        }

        public void setPaperTotalPoint(String paperTotalPoint) {
            this.paperTotalPoint = paperTotalPoint == null ? "" : paperTotalPoint;
        }

        public String getPaperTopicCount() {
            return paperTopicCount == null ? "" : paperTopicCount;
        }

        public void setPaperTopicCount(String paperTopicCount) {
            this.paperTopicCount = paperTopicCount == null ? "" : paperTopicCount;
        }

        public int getPaperAlreadyNumber() {
            return paperAlreadyNumber;
        }

        public void setPaperAlreadyNumber(int paperAlreadyNumber) {
            this.paperAlreadyNumber = paperAlreadyNumber;
        }

        public int getPaperNumber() {
            return paperNumber;
        }

        public void setPaperNumber(int paperNumber) {
            this.paperNumber = paperNumber;
        }
    }
}
