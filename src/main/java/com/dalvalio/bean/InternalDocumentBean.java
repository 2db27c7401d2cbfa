/*
 * Holds one page of internal documents assigned to the user: total is the count across all pages
 * and data holds this page's documents. Each document carries its reading progress as text and its
 * completion as an int. It also holds the id and password of its exam and whether the user has
 * taken it. None of the fields has a setter, so the values are read-only through this class.
 */
package com.dalvalio.bean;

import java.util.List;

/**
 * The internal documents assigned to the user, with the user's reading, one page (esd/documentPersonnelManagement/selectWatchRecord).
 */
public class InternalDocumentBean {

    private int total;
    private List<DataBean> data;

    public int getTotal() {
        return total;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One document: pages read (watchTime) of totalTime, complete 1 when done, and its exam (testId, testWord; alreadyTest "0" when not taken yet).
     */
    public static class DataBean {
        private String did;
        private String lecturerId;
        private String name;
        private String nickname;
        private String documentAddress;
        private String endTime;
        /**
         * watchTime and totalTime are strings, so parse both before working out a fraction; for
         * example, "3" of "12" pages gives 25%.
         */
        private String watchTime;
        private String totalTime;
        /**
         * An int, unlike the string flags beside it, so compare it with 1, not "1".
         */
        private int complete;
        private String testId;
        private String testWord;
        /**
         * A string flag, so compare it with "0", not 0; it is null when the field was never
         * filled.
         */
        private String alreadyTest;

        public String getDid() {
            return did;
        }

        public String getLecturerId() {
            return lecturerId;
        }

        public String getName() {
            return name;
        }

        public String getNickname() {
            return nickname;
        }

        public String getDocumentAddress() {
            return documentAddress;
        }

        public String getEndTime() {
            return endTime;
        }

        public String getWatchTime() {
            return watchTime;
        }

        public String getTotalTime() {
            return totalTime;
        }

        public int getComplete() {
            return complete;
        }

        public String getTestId() {
            return testId;
        }

        public String getTestWord() {
            return testWord;
        }

        public String getAlreadyTest() {
            return alreadyTest;
        }
    }
}
