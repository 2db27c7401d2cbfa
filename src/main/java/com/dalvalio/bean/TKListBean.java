/*
 * Holds a message, two integer counts and a list of DataBean topics, each with string fields, an
 * options list, a nullable collect status and a local check flag. Both DataBean and its
 * OptionsListBean implement Serializable, so a topic together with its options can be written with
 * Java serialization. String accessors map null to "" except getTopicQuestionType, which maps null
 * to "0", and list getters hand out a new empty list when the field is null. The Gson
 * SerializedName annotation ties the JSON key topicId in each option to the field topicIdX.
 */
package com.dalvalio.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TKListBean {

    private String msg;
    private int total;
    private int code;
    private List<DataBean> data;

    public String getMsg() {
        return msg == null ? "" : msg;
    }

    public void setMsg(String msg) {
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

    public List<DataBean> getData() {
        if (data == null) {
            return new ArrayList<>();
        }
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Java serialization of a topic also needs every field value to be serializable. The list held
     * in optionsList must be a serializable implementation such as ArrayList, and its
     * OptionsListBean elements implement Serializable as well.
     */
    public static class DataBean implements Serializable{

        private String topicId;
        private String topicDescribe;
        private String topicQuestionType;
        private String topicType;
        private String topicRightAnswers;
        private String topicCreateTime;
        private String topicUpdateTime;
        private String topicUserId;
        private String topicStatus;
        private String topicPhoto;
        private List<OptionsListBean> optionsList;
        /**
         * An Integer rather than an int, so it can be null when no value was set, and
         * getCollectStatus returns that null. Unboxing the result into an int then throws
         * NullPointerException.
         */
        private Integer collectStatus;
        /**
         * A plain boolean that starts false and is read through isCheck and written through
         * setCheck.
         */
        private boolean isCheck;

        public boolean isCheck() {
            return isCheck;
        }

        public void setCheck(boolean check) {
            isCheck = check;
        }

        public Integer getCollectStatus() {
            return collectStatus;
        }

        public void setCollectStatus(Integer collectStatus) {
            this.collectStatus = collectStatus;
        }

        public String getTopicId() {
            return topicId == null ? "" : topicId;
        }

        public void setTopicId(String topicId) {
            this.topicId = topicId == null ? "" : topicId;
        }

        public String getTopicDescribe() {
            return topicDescribe == null ? "" : topicDescribe;
        }

        public void setTopicDescribe(String topicDescribe) {
            this.topicDescribe = topicDescribe == null ? "" : topicDescribe;
        }

        public String getTopicQuestionType() {
            // A null field reads as "0", but setTopicQuestionType(null) stores "", so afterwards
            // this getter returns "". Callers may therefore see either "0" or "" for an absent
            // type, depending on whether the field was left null or was set through the setter.
            return topicQuestionType == null ? "0" : topicQuestionType;
        }

        public void setTopicQuestionType(String topicQuestionType) {
            this.topicQuestionType = topicQuestionType == null ? "" : topicQuestionType;
        }

        public String getTopicType() {
            return topicType == null ? "" : topicType;
        }

        public void setTopicType(String topicType) {
            this.topicType = topicType == null ? "" : topicType;
        }

        public String getTopicRightAnswers() {
            return topicRightAnswers == null ? "" : topicRightAnswers;
        }

        public void setTopicRightAnswers(String topicRightAnswers) {
            this.topicRightAnswers = topicRightAnswers == null ? "" : topicRightAnswers;
        }

        public String getTopicCreateTime() {
            return topicCreateTime == null ? "" : topicCreateTime;
        }

        public void setTopicCreateTime(String topicCreateTime) {
            this.topicCreateTime = topicCreateTime == null ? "" : topicCreateTime;
        }

        public String getTopicUpdateTime() {
            return topicUpdateTime == null ? "" : topicUpdateTime;
        }

        public void setTopicUpdateTime(String topicUpdateTime) {
            this.topicUpdateTime = topicUpdateTime == null ? "" : topicUpdateTime;
        }

        public String getTopicUserId() {
            return topicUserId == null ? "" : topicUserId;
        }

        public void setTopicUserId(String topicUserId) {
            this.topicUserId = topicUserId == null ? "" : topicUserId;
        }

        public String getTopicStatus() {
            return topicStatus == null ? "" : topicStatus;
        }

        public void setTopicStatus(String topicStatus) {
            this.topicStatus = topicStatus == null ? "" : topicStatus;
        }

        public String getTopicPhoto() {
            return topicPhoto == null ? "" : topicPhoto;
        }

        public void setTopicPhoto(String topicPhoto) {
            this.topicPhoto = topicPhoto == null ? "" : topicPhoto;
        }

        public List<OptionsListBean> getOptionsList() {
            // Returns a new empty list each time optionsList is null, without storing it, so
            // options added to the result are dropped.
            if (optionsList == null) {
                return new ArrayList<>();
            }
            return optionsList;
        }

        public void setOptionsList(List<OptionsListBean> optionsList) {
            this.optionsList = optionsList;
        }

        public static class OptionsListBean implements Serializable{

            private int optionId;
            /**
             * Gson reads and writes this field under the JSON key topicId rather than topicIdX, so
             * the accessor names and the key differ.
             */
            @SerializedName("topicId")
            private int topicIdX;
            private String optionName;
            private String optionContent;
            private String optionUpdateTime;

            public int getOptionId() {
                return optionId;
            }

            public void setOptionId(int optionId) {
                this.optionId = optionId;
            }

            public int getTopicIdX() {
                return topicIdX;
            }

            public void setTopicIdX(int topicIdX) {
                this.topicIdX = topicIdX;
            }

            public String getOptionName() {
                return optionName == null ? "" : optionName;
            }

            public void setOptionName(String optionName) {
                this.optionName = optionName == null ? "" : optionName;
            }

            public String getOptionContent() {
                return optionContent == null ? "" : optionContent;
            }

            public void setOptionContent(String optionContent) {
                this.optionContent = optionContent == null ? "" : optionContent;
            }

            public String getOptionUpdateTime() {
                return optionUpdateTime == null ? "" : optionUpdateTime;
            }

            public void setOptionUpdateTime(String optionUpdateTime) {
                this.optionUpdateTime = optionUpdateTime == null ? "" : optionUpdateTime;
            }
        }
    }
}
