package com.dalvalio.bean;

import java.util.List;

/**
 * One page of the people who took an exam, with the total count.
 */
public class KSPersonBean {

    private int total;
    private List<DataBean> data;

    public int getTotal() {
        return total;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One participant: the record id of the paper handed in, the department, and the score against the pass mark once marked (scoreSompleteStatus "1").
     */
    public static class DataBean {
        private String id;
        private String nickname;
        private String dep;
        private String scoreTime;
        private String scoreSompleteStatus;
        private int scoreTotal;
        private int scorePass;

        public String getId() {
            return id;
        }

        public String getNickname() {
            return nickname;
        }

        public String getDep() {
            return dep;
        }

        public String getScoreTime() {
            return scoreTime;
        }

        public String getScoreSompleteStatus() {
            return scoreSompleteStatus;
        }

        public int getScoreTotal() {
            return scoreTotal;
        }

        public int getScorePass() {
            return scorePass;
        }
    }
}
