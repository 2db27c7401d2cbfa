package com.dalvalio.bean;

import java.util.List;

/**
 * The question types of an exam, with the number of questions of each and the exam's length.
 */
public class GetKaoshiTypeBean {

    private String timelong;
    private List<DataBean> data;

    public String getTimelong() {
        return timelong;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One question type (填空题, 选择题, 判断题 or 问答题) and how many questions it has.
     */
    public static class DataBean {
        private String type;
        private String num;

        public String getType() {
            return type;
        }

        public String getNum() {
            return num;
        }
    }
}
