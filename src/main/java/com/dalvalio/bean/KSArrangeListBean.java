/*
 * Holds one page of arranged exams: total is the count across all pages and data holds this page's
 * exams. Each exam bundles its schedule, its paper and its pass rules. It also has a mode that
 * decides whether it is opened with a password or through a course, the exam's own status, and the
 * user's own state in it. None of the fields has a setter, so callers can only read them.
 */
package com.dalvalio.bean;

import java.util.List;

/**
 * One page of arranged exams, with the total count.
 */
public class KSArrangeListBean {

    private int total;
    private List<DataBean> data;

    public int getTotal() {
        return total;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One arranged exam. testMode "1" is a password exam (testWord), "2" a course exam (courseId and name are the course); testStatus "1" not started, "2" running, "3" over; scoreStatus is the user's own state (0 not taken, 1 handed in, 2 started).
     */
    public static class DataBean {
        /**
         * testId names the arranged exam and paperId the paper it uses; both are ints, while
         * courseId is a string.
         */
        private int testId;
        private int paperId;
        private String testTitle;
        /**
         * A string code, so compare it with "1" or "2" rather than with ints.
         */
        private String testMode;
        private String testWord;
        private String testStart;
        private String testEnd;
        private String testExamTime;
        /**
         * The pass rule comes both as a point mark and as a percentage, and callers must parse
         * both strings.
         */
        private String testPassPoint;
        private String testPassPercent;
        /**
         * testStatus is a string ("1", "2" or "3"), while scoreStatus is an int (0, 1 or 2), so
         * the two must be compared in different ways.
         */
        private String testStatus;
        private int scoreStatus;
        private String paperName;
        private String paperTotalPoint;
        /**
         * Meaningful for a course exam (testMode "2"). name is that course's name, not the exam's
         * title, which is testTitle.
         */
        private String courseId;
        private String name;
        private String nickname;
        private String person;

        public int getTestId() {
            return testId;
        }

        public int getPaperId() {
            return paperId;
        }

        public String getTestTitle() {
            return testTitle;
        }

        public String getTestMode() {
            return testMode;
        }

        public String getTestWord() {
            return testWord;
        }

        public String getTestStart() {
            return testStart;
        }

        public String getTestEnd() {
            return testEnd;
        }

        public String getTestExamTime() {
            return testExamTime;
        }

        public String getTestPassPoint() {
            return testPassPoint;
        }

        public String getTestPassPercent() {
            return testPassPercent;
        }

        public String getTestStatus() {
            return testStatus;
        }

        public int getScoreStatus() {
            return scoreStatus;
        }

        public String getPaperName() {
            return paperName;
        }

        public String getPaperTotalPoint() {
            return paperTotalPoint;
        }

        public String getCourseId() {
            return courseId;
        }

        public String getName() {
            return name;
        }

        public String getNickname() {
            return nickname;
        }

        public String getPerson() {
            return person;
        }
    }
}
