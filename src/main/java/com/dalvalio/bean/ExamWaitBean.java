package com.dalvalio.bean;

import java.util.List;

/**
 * One page of the user's exams (waiting, completed or unfinished), with the total count.
 */
public class ExamWaitBean {

    private int total;
    private List<DataBean> data;

    public int getTotal() {
        return total;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One exam of the user: its paper, time window and, once taken, the score and when it was taken.
     */
    public static class DataBean {
        private int testId;
        private int paperId;
        private String testTitle;
        private String paperTotalPoint;
        private String testExamTime;
        private String testStart;
        private String testEnd;
        private String scoreTotal;
        private String scoreTime;

        public int getTestId() {
            return testId;
        }

        public int getPaperId() {
            return paperId;
        }

        public String getTestTitle() {
            return testTitle;
        }

        public String getPaperTotalPoint() {
            return paperTotalPoint;
        }

        public String getTestExamTime() {
            return testExamTime;
        }

        public String getTestStart() {
            return testStart;
        }

        public String getTestEnd() {
            return testEnd;
        }

        public String getScoreTotal() {
            return scoreTotal;
        }

        public String getScoreTime() {
            return scoreTime;
        }
    }
}
