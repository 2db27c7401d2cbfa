/*
 * Holds one page of internal courses with the user's progress in each. total counts all courses
 * across pages, while data is this page. Each DataBean keeps its counters and flags as text, so
 * comparisons and arithmetic on them need parsing first.
 */
package com.dalvalio.bean;

import java.util.List;

/**
 * The internal courses assigned to the user, with the user's progress, one page (esd/coursePersonnelManagement/selectWatchRecord).
 */
public class PInternalBean {

    private int total;
    private List<DataBean> data;

    public int getTotal() {
        return total;
    }

    public List<DataBean> getData() {
        // No null guard: this returns null when the answer has no data list.
        return data;
    }

    /**
     * One course: times in seconds (watchTime of totalTime), complete "1" when done, and its exam (testId, testWord; alreadyTest "0" when not taken yet).
     */
    public static class DataBean {
        private String kid;
        private String eid;
        private String lecturerId;
        private String name;
        private String photo;
        private String nickname;
        private String endTime;
        private String percentage;
        /**
         * watchTime and totalTime are both text. For example, a progress ratio from "300" of "600"
         * means parsing each value and dividing, giving 0.5, and a totalTime of "0" must be
         * checked before dividing.
         */
        private String watchTime;
        private String totalTime;
        /**
         * Compared as text, so "1" must match exactly. A number such as 1.0 sent as text would not
         * count as done.
         */
        private String complete;
        private String testId;
        private String testWord;
        private String alreadyTest;

        public String getKid() {
            return kid;
        }

        public String getEid() {
            return eid;
        }

        public String getLecturerId() {
            return lecturerId;
        }

        public String getName() {
            return name;
        }

        public String getPhoto() {
            return photo;
        }

        public String getNickname() {
            return nickname;
        }

        public String getEndTime() {
            return endTime;
        }

        public String getPercentage() {
            return percentage;
        }

        public String getWatchTime() {
            return watchTime;
        }

        public String getTotalTime() {
            return totalTime;
        }

        public String getComplete() {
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
