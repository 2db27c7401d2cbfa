package com.dalvalio.bean;

import java.util.List;

/**
 * One page of the papers handed in for an exam, with the total count.
 */
public class ReviewPaperBean {

    private int total;
    private List<DataBean> data;

    public int getTotal() {
        return total;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One paper handed in: scoreCompleteStatus "1" marked, "2" waiting for marking; scoreMark "1" passed.
     */
    public static class DataBean {
        private int id;
        private String nickname;
        private String paperName;
        private String scoreTime;
        private String scoreTotal;
        private String scoreCompleteStatus;
        private String scoreMark;

        public int getId() {
            return id;
        }

        public String getNickname() {
            return nickname;
        }

        public String getPaperName() {
            return paperName;
        }

        public String getScoreTime() {
            return scoreTime;
        }

        public String getScoreTotal() {
            return scoreTotal;
        }

        public String getScoreCompleteStatus() {
            return scoreCompleteStatus;
        }

        public String getScoreMark() {
            return scoreMark;
        }
    }
}
