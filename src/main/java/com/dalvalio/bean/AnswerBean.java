package com.dalvalio.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The user's answers to one question type of a finished exam (Kaoshi getKaoshiV1).
 */
public class AnswerBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One question: its text, its options (choice questions) and the answers the user gave.
     */
    public static class DataBean implements Serializable {
        private String title;
        private List<String> answer;
        private List<String> myAnswer;

        public String getTitle() {
            return title;
        }

        public List<String> getAnswer() {
            return answer;
        }

        public List<String> getMyAnswer() {
            return myAnswer;
        }
    }
}
