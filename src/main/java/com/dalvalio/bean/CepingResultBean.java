package com.dalvalio.bean;

/**
 * The result of a finished evaluation (Test/endTest): the score and the study advice.
 */
public class CepingResultBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String score;
        private String other;

        public String getScore() {
            return score;
        }

        public String getOther() {
            return other;
        }
    }
}
