/*
 * Holds a message string, two integer counts and one nested DataBean, which groups five separately
 * typed lists of items. String and list accessors substitute empty values for null, so callers can
 * read them without null checks. The one exception is getData, which returns the stored DataBean
 * as is, so it yields null until setData is called with a non-null value.
 */
package com.dalvalio.bean;

import java.util.ArrayList;
import java.util.List;

public class RandomBean {

    private String msg;
    private int total;
    private int code;
    private DataBean data;

    public String getMsg() {
        return msg == null ? "" : msg;
    }

    public void setMsg(String msg) {
        // Null is stored as "", so after setMsg(null) both the field and getMsg hold an empty
        // string.
        this.msg = msg == null ? "" : msg;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * The five list fields start out null, and each getter then hands back a new empty ArrayList
     * instead. Iterating over the result is therefore always possible, but items added to that
     * returned list are not kept.
     */
    public static class DataBean {
        private List<SingleListBean> singleList;
        private List<MultipleListBean> multipleList;
        private List<CompletionListBean> completionList;
        private List<TrueOrfalseListBean> trueOrfalseList;
        private List<EssayQuestionListBean> essayQuestionList;

        public List<SingleListBean> getSingleList() {
            if(singleList == null){
                // The empty list is created on every call and never stored. getSingleList().add(x)
                // while the field is null leaves the field null, and the next call returns another
                // empty list; call setSingleList first to get a list that keeps additions.
                return new ArrayList<>();
            }
            return singleList;
        }

        public void setSingleList(List<SingleListBean> singleList) {
            // Stores the caller's reference directly, so later changes made to that list through
            // either side are visible through getSingleList.
            this.singleList = singleList;
        }

        public List<MultipleListBean> getMultipleList() {
            if(multipleList == null){
                return new ArrayList<>();
            }
            return multipleList;
        }

        public void setMultipleList(List<MultipleListBean> multipleList) {
            this.multipleList = multipleList;
        }

        public List<CompletionListBean> getCompletionList() {
            if(completionList == null){
                return new ArrayList<>();
            }
            return completionList;
        }

        public void setCompletionList(List<CompletionListBean> completionList) {
            this.completionList = completionList;
        }

        public List<TrueOrfalseListBean> getTrueOrfalseList() {
            if(trueOrfalseList == null){
                return new ArrayList<>();
            }
            return trueOrfalseList;
        }

        public void setTrueOrfalseList(List<TrueOrfalseListBean> trueOrfalseList) {
            this.trueOrfalseList = trueOrfalseList;
        }

        public List<EssayQuestionListBean> getEssayQuestionList() {
            if(essayQuestionList == null){
                return new ArrayList<>();
            }
            return essayQuestionList;
        }

        public void setEssayQuestionList(List<EssayQuestionListBean> essayQuestionList) {
            this.essayQuestionList = essayQuestionList;
        }

        public static class SingleListBean {
        }

        public static class MultipleListBean {
        }

        public static class CompletionListBean {
        }

        public static class TrueOrfalseListBean {
        }

        public static class EssayQuestionListBean {
        }
    }
}
