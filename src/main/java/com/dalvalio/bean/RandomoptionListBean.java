/*
 * Describes one topic with an id, text fields, status values, a photo string and a list of
 * OptionsListBean entries, each of which again carries the topic id and its own option text. Every
 * String accessor maps null to "", both on read and on write, and the options getter maps a null
 * list to a fresh empty one, so display code can use the values directly. The exceptions are
 * topicName, typed Object with no fallback, and the int fields, which read as 0 when never set.
 */
package com.dalvalio.bean;

import java.util.ArrayList;
import java.util.List;

public class RandomoptionListBean {

    private int topicId;
    /**
     * Typed Object and returned without a null check, so getTopicName may yield null, and callers
     * must check or cast the value themselves.
     */
    private Object topicName;
    private String topicDescribe;
    private String topicQuestionType;
    private String topicType;
    private String topicRightAnswers;
    private String topicCreateTime;
    private String topicUpdateTime;
    private int topicUserId;
    private String topicStatus;
    private String topicPhoto;
    /**
     * A plain int, so a missing value reads as 0, the same as an explicit 0.
     */
    private int collectStatus;
    private List<OptionsListBean> optionsList;

    public int getTopicId() {
        return topicId;
    }

    public void setTopicId(int topicId) {
        this.topicId = topicId;
    }

    public Object getTopicName() {
        return topicName;
    }

    public void setTopicName(Object topicName) {
        this.topicName = topicName;
    }

    public String getTopicDescribe() {
        // Both the getter and the setter coalesce null to "", so the field reads as "" whether it
        // was never set or was set to null. Every String property in this class follows the same
        // pattern.
        return topicDescribe == null ? "" : topicDescribe;
    }

    public void setTopicDescribe(String topicDescribe) {
        this.topicDescribe = topicDescribe == null ? "" : topicDescribe;
    }

    public String getTopicQuestionType() {
        return topicQuestionType == null ? "" : topicQuestionType;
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

    public int getTopicUserId() {
        return topicUserId;
    }

    public void setTopicUserId(int topicUserId) {
        this.topicUserId = topicUserId;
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

    public int getCollectStatus() {
        return collectStatus;
    }

    public void setCollectStatus(int collectStatus) {
        this.collectStatus = collectStatus;
    }

    public List<OptionsListBean> getOptionsList() {
        if(optionsList == null){
            // A new empty list is returned each time the field is null and is not stored, so
            // adding options to it does not reach the bean. Call setOptionsList with a list before
            // adding.
            return new ArrayList<>();
        }
        return optionsList;
    }

    public void setOptionsList(List<OptionsListBean> optionsList) {
        this.optionsList = optionsList;
    }

    /**
     * Each option repeats the owning topic's id in its own topicId field, and nothing here checks
     * that the two values match.
     */
    public static class OptionsListBean {

        private int optionId;
        private int topicId;
        private String optionName;
        private String optionContent;
        private String marge;
        private String optionUpdateTime;

        public int getOptionId() {
            return optionId;
        }

        public void setOptionId(int optionId) {
            this.optionId = optionId;
        }

        public int getTopicId() {
            return topicId;
        }

        public void setTopicId(int topicId) {
            this.topicId = topicId;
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

        public String getMarge() {
            return marge == null ? "" : marge;
        }

        public void setMarge(String marge) {
            this.marge = marge == null ? "" : marge;
        }

        public String getOptionUpdateTime() {
            return optionUpdateTime == null ? "" : optionUpdateTime;
        }

        public void setOptionUpdateTime(String optionUpdateTime) {
            this.optionUpdateTime = optionUpdateTime == null ? "" : optionUpdateTime;
        }
    }
}
