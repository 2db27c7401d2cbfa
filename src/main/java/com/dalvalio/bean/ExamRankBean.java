package com.dalvalio.bean;

import java.util.List;

/**
 * One page of an exam's ranking, with the user's own place (datamy) and the total count.
 */
public class ExamRankBean {

    private int total;
    private List<DataBean> data;
    private DataBean datamy;

    public int getTotal() {
        return total;
    }

    public List<DataBean> getData() {
        return data;
    }

    public DataBean getDatamy() {
        return datamy;
    }

    /**
     * One place in the ranking.
     */
    public static class DataBean {
        private String nickname;
        private String photo;
        private String scoreTotal;
        private String rank;

        public String getNickname() {
            return nickname;
        }

        public String getPhoto() {
            return photo;
        }

        public String getScoreTotal() {
            return scoreTotal;
        }

        public String getRank() {
            return rank;
        }
    }
}
