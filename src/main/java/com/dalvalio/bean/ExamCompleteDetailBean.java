/*
 * Holds the result of one finished exam under data. It carries the overall score figures as text,
 * a per-type summary in list, and each question in topicList with its right answer and the answer
 * given. Each question implements MultiItemEntity, so a multi-type list adapter can pick a layout
 * from getItemType, which is the question type parsed as an int. Options of a choice question
 * carry a checked flag and a myAnswer that callers set after parsing, so a view can mark which
 * options were picked.
 */
package com.dalvalio.bean;

import com.github.library.entity.MultiItemEntity;

import java.util.List;

/**
 * A finished exam: the score, the score per question type and every question with the answer given.
 */
public class ExamCompleteDetailBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Every score figure is a string, so callers must parse it before doing any arithmetic.
         */
        private String scoreTotal;
        private String totalPoints;
        private String topicCount;
        private String answerNumber;
        private String scoreRate;
        /**
         * list is the per-type summary; topicList holds the questions themselves.
         */
        private List<ListBean> list;
        private List<TopicListBean> topicList;

        public String getScoreTotal() {
            return scoreTotal;
        }

        public String getTotalPoints() {
            return totalPoints;
        }

        public String getTopicCount() {
            return topicCount;
        }

        public String getAnswerNumber() {
            return answerNumber;
        }

        public String getScoreRate() {
            return scoreRate;
        }

        public List<ListBean> getList() {
            return list;
        }

        public List<TopicListBean> getTopicList() {
            return topicList;
        }

        public static class ListBean {
            private String typeName;
            private String score;
            private String scoreTotal;

            public String getTypeName() {
                return typeName;
            }

            public String getScore() {
                return score;
            }

            public String getScoreTotal() {
                return scoreTotal;
            }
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
            private String questionPoint;
            private String answer;
            private String myAnswer;
            private String appreciation;
            private List<OptionsListBean> optionsList;

            @Override
            public int getItemType() {
                // Integer.parseInt throws NumberFormatException on null, empty or non-numeric
                // text. For example, "3" gives 3 (fill in), while "abc" or null gives 0, which
                // matches none of the five types listed above.
                try {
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

            public String getQuestionPoint() {
                return questionPoint;
            }

            public String getAnswer() {
                return answer;
            }

            public String getMyAnswer() {
                return myAnswer;
            }

            public String getAppreciation() {
                return appreciation;
            }

            public List<OptionsListBean> getOptionsList() {
                return optionsList;
            }

            /**
             * Overwrites the parsed value, so a view can record the answer it shows for this
             * question.
             */
            public void setMyAnswer(String myAnswer) {
                this.myAnswer = myAnswer;
            }

            public static class OptionsListBean {
                private String optionName;
                private String optionContent;
                private String myAnswer;
                /**
                 * False unless parsed as true or set through setChecked.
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

                /**
                 * Together with setChecked, this lets a view mark an option as picked and keep the
                 * answer beside it.
                 */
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
