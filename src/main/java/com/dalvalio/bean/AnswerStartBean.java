/*
 * Model of a started exam reply: data holds the paper name and its topics. Each topic reports an
 * item type to a multi-item adapter by parsing topicQuestionType. A topic keeps setters for the
 * user's answer and review score, and each option keeps setters for its own myAnswer and checked
 * flag. These setters are the only way answering changes the model.
 */
package com.dalvalio.bean;

import com.github.library.entity.MultiItemEntity;

import java.util.List;

/**
 * A started exam: the paper and its questions, with the answers given so far.
 */
public class AnswerStartBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String paperName;
        private List<TopicListBean> topicList;

        public String getPaperName() {
            return paperName;
        }

        public List<TopicListBean> getTopicList() {
            return topicList;
        }

        /**
         * One question; its type (1 single, 2 multiple choice, 3 fill in, 4 true or false,
         * 5 question and answer) picks its layout.
         */
        public static class TopicListBean implements MultiItemEntity {
            private String topicId;
            private String topicDescribe;
            private String topicPhoto;
            private String topicQuestionType;
            private String topicRightAnswers;
            /**
             * An int, so it reads 0 when no value is set.
             */
            private int questionPoint;
            private String answer;
            private String myAnswer;
            private String reviewScore;
            private List<OptionsListBean> optionsList;

            @Override
            public int getItemType() {
                try {
                    // For example, "2" gives 2, multiple choice. A null or non-numeric type throws
                    // NumberFormatException and gives 0, which matches none of the types 1 to 5.
                    return Integer.parseInt(topicQuestionType);
                } catch (NumberFormatException e) {
                    return 0;
                }
            }

            public String getTopicId() {
                return topicId;
            }

            public String getTopicDescribe() {
                return topicDescribe;
            }

            public String getTopicPhoto() {
                return topicPhoto;
            }

            public String getTopicQuestionType() {
                return topicQuestionType;
            }

            public String getTopicRightAnswers() {
                return topicRightAnswers;
            }

            public int getQuestionPoint() {
                return questionPoint;
            }

            public String getAnswer() {
                return answer;
            }

            public String getMyAnswer() {
                return myAnswer;
            }

            public String getReviewScore() {
                return reviewScore;
            }

            public List<OptionsListBean> getOptionsList() {
                return optionsList;
            }

            /**
             * Stores the answer the user has given for this topic.
             */
            public void setMyAnswer(String myAnswer) {
                this.myAnswer = myAnswer;
            }

            /**
             * Stores the score given when the answer is reviewed.
             */
            public void setReviewScore(String reviewScore) {
                this.reviewScore = reviewScore;
            }

            public static class OptionsListBean {
                private String optionName;
                private String optionContent;
                private String myAnswer;
                /**
                 * checked marks whether this option is selected; it and myAnswer are the only
                 * option fields that can be changed.
                 */
                private boolean checked;

                public String getOptionName() {
                    return optionName;
                }

                public String getOptionContent() {
                    return optionContent;
                }

                public String getMyAnswer() {
                    return myAnswer;
                }

                public boolean isChecked() {
                    return checked;
                }

                public void setMyAnswer(String myAnswer) {
                    this.myAnswer = myAnswer;
                }

                public void setChecked(boolean checked) {
                    this.checked = checked;
                }
            }
        }
    }
}
