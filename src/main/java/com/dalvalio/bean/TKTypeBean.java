package com.dalvalio.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * Answer of the question type list (tbQuestionbankQuestiontypes/Questiontypes): each type has a
 * number (1 single choice, 2 multiple choice, 3 fill in the blank, 4 true/false, 5 question and
 * answer) and a name to show.
 */
public class TKTypeBean {

    private String msg;
    private int code;
    private List<DataBean> data;

    public List<DataBean> getData() {
        if (data == null) {
            return new ArrayList<>();
        }
        return data;
    }

    public static class DataBean {
        private int questiontypesNumber;
        private String questiontypesTypes;

        public int getQuestiontypesNumber() {
            return questiontypesNumber;
        }

        public String getQuestiontypesTypes() {
            return questiontypesTypes == null ? "" : questiontypesTypes;
        }
    }
}
