/*
 * Models a list of test papers as nested static classes. The outer object carries a status code, a
 * message, a total and a list of papers. Each paper holds its own fields and a list of question
 * entries, and each entry wraps one topic with its answer options. String accessors turn null into
 * "" on both read and write, and list getters return a new empty list when nothing is stored, so
 * readers can walk the tree without null checks on those members. Object-typed and nested-bean
 * fields pass through unchanged and can be null. Each question entry gets its item type by parsing
 * the type string of its wrapped topic, so that topic must be set before the type is asked for.
 */
package com.dalvalio.bean;

import com.github.library.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：测试考卷Bean
 */
public class TestPaperListBean {

    /**
     * Held apart from data, and nothing here ties it to data.size(), so the two can differ.
     */
    private int total;
    private int code;
    /**
     * Stays null until setData runs; getData covers that case without storing anything.
     */
    private List<DataBean> data;
    private String msg;

    public String getMsg() {
        // Null maps to "" here as well as in setMsg, because the field stays null until the setter
        // is called.
        return msg==null?"":msg;
    }

    public void setMsg(String msg) {
        this.msg = msg==null?"":msg;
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
        // When data is null, each call builds a new empty ArrayList and does not keep it, so
        // adding to it leaves this bean unchanged. Otherwise the stored list itself is returned,
        // and changes to it show up on the next call.
        return data==null?new ArrayList<DataBean>():data;
    }

    public void setData(List<DataBean> data) {
        // Null is stored as given, unlike the string setters; getData then hides it behind an
        // empty list.
        this.data = data;
    }

    /**
     * One paper: descriptive strings that are null-safe both ways, three Object-typed fields
     * passed through untouched, and the list of question entries that make up the paper.
     */
    public static class DataBean {

        private String paperName;
        private String paperType;
        private String paperTime;
        /**
         * Typed as Object, so it carries whatever was set, including null, with no ""
         * substitution; callers must cast or check it themselves.
         */
        private Object paperPassPoint;
        /**
         * Held as text rather than a number, and nothing here checks it against the size of
         * tbExamTopicList.
         */
        private String paperTopicCount;
        private String paperUserId;
        private String paperTotalPoint;
        private String paperId;
        private Object paperAlreadyNumber;
        private Object paperNumber;
        /**
         * Stays null until setTbExamTopicList runs; the getter masks that with a throwaway empty
         * list.
         */
        private List<TbExamTopicListBean> tbExamTopicList;

        public String getPaperId() {
            return paperId==null?"":paperId;
        }

        public void setPaperId(String paperId) {
            this.paperId = paperId==null?"":paperId;
        }

        public String getPaperName() {
            return paperName==null?"":paperName;
        }

        public void setPaperName(String paperName) {
            this.paperName = paperName==null?"":paperName;
        }

        public String getPaperType() {
            return paperType==null?"":paperType;
        }

        public void setPaperType(String paperType) {
            this.paperType = paperType==null?"":paperType;
        }

        public String getPaperTime() {
            return paperTime==null?"":paperTime;
        }

        public void setPaperTime(String paperTime) {
            this.paperTime = paperTime==null?"":paperTime;
        }

        public String getPaperUserId() {
            return paperUserId==null?"":paperUserId;
        }

        public void setPaperUserId(String paperUserId) {
            this.paperUserId = paperUserId==null?"":paperUserId;
        }

        public Object getPaperPassPoint() {
            // Returned as stored, so this can be null, unlike the String getters beside it.
            return paperPassPoint;
        }

        public void setPaperPassPoint(Object paperPassPoint) {
            this.paperPassPoint = paperPassPoint;
        }

        public String getPaperTotalPoint() {
            return paperTotalPoint==null?"":paperTotalPoint;
        }

        public void setPaperTotalPoint(String paperTotalPoint) {
            this.paperTotalPoint = paperTotalPoint==null?"":paperTotalPoint;
        }

        public String getPaperTopicCount() {
            return paperTopicCount==null?"":paperTopicCount;
        }

        public void setPaperTopicCount(String paperTopicCount) {
            this.paperTopicCount = paperTopicCount==null?"":paperTopicCount;
        }

        public Object getPaperAlreadyNumber() {
            return paperAlreadyNumber;
        }

        public void setPaperAlreadyNumber(Object paperAlreadyNumber) {
            this.paperAlreadyNumber = paperAlreadyNumber;
        }

        public Object getPaperNumber() {
            return paperNumber;
        }

        public void setPaperNumber(Object paperNumber) {
            this.paperNumber = paperNumber;
        }

        public List<TbExamTopicListBean> getTbExamTopicList() {
            // Same rule as getData: a null field yields a new empty list each call, and items
            // added to it are not kept.
            return tbExamTopicList==null?new ArrayList<TbExamTopicListBean>():tbExamTopicList;
        }

        public void setTbExamTopicList(List<TbExamTopicListBean> tbExamTopicList) {
            // Null is accepted and stored; only the getter substitutes an empty list.
            this.tbExamTopicList = tbExamTopicList;
        }

        /**
         * One question slot in a paper. It holds int ids, text fields for points, time and number,
         * and the wrapped topic with the question content and options. Its item type comes from
         * that topic.
         */
        public static class TbExamTopicListBean implements MultiItemEntity {

            private int questionId;
            /**
             * An int here, while DataBean.paperId is a String, so comparing the two needs a
             * conversion such as String.valueOf(paperId).
             */
            private int paperId;
            private String questionPoint;
            private String questionTime;
            private String topicId;
            private String questionNumber;
            /**
             * Can be null until set, and getItemType dereferences it without a check.
             */
            private TbQuestionbankTopicEXBean tbQuestionbankTopicEX;

            public int getQuestionId() {
                return questionId;
            }

            public void setQuestionId(int questionId) {
                this.questionId = questionId;
            }

            public int getPaperId() {
                return paperId;
            }

            public void setPaperId(int paperId) {
                this.paperId = paperId;
            }

            public String getQuestionPoint() {
                return questionPoint==null?"":questionPoint;
            }

            public void setQuestionPoint(String questionPoint) {
                this.questionPoint = questionPoint==null?"":questionPoint;
            }

            public String getQuestionTime() {
                return questionTime==null?"":questionTime;
            }

            public void setQuestionTime(String questionTime) {
                this.questionTime = questionTime==null?"":questionTime;
            }

            public String getTopicId() {
                return topicId==null?"":topicId;
            }

            public void setTopicId(String topicId) {
                this.topicId = topicId==null?"":topicId;
            }

            public String getQuestionNumber() {
                return questionNumber==null?"":questionNumber;
            }

            public void setQuestionNumber(String questionNumber) {
                this.questionNumber = questionNumber==null?"":questionNumber;
            }

            public TbQuestionbankTopicEXBean getTbQuestionbankTopicEX() {
                // No null substitution: callers get null when the topic was never set.
                return tbQuestionbankTopicEX;
            }

            public void setTbQuestionbankTopicEX(TbQuestionbankTopicEXBean tbQuestionbankTopicEX) {
                this.tbQuestionbankTopicEX = tbQuestionbankTopicEX;
            }

            /**
             * Parses the wrapped topic's topicQuestionType as a base-10 int, so "3" gives 3. A
             * null topic throws NullPointerException. Because getTopicQuestionType turns a missing
             * type into "", an unset or non-numeric type makes Integer.parseInt throw
             * NumberFormatException.
             */
            @Override
            public int getItemType() {
                return Integer.parseInt(getTbQuestionbankTopicEX().getTopicQuestionType());
            }

            /**
             * The content of one question: description, type strings, right answers, timestamps,
             * photo, an Object-typed name and collect status, the options list, and the user's
             * answer in myAnswer.
             */
            public static class TbQuestionbankTopicEXBean {

                private int topicId;
                private Object topicName;
                private String topicDescribe;
                /**
                 * Must hold a decimal integer string for getItemType on the enclosing entry to
                 * succeed; "" or letters make it throw.
                 */
                private String topicQuestionType;
                private String topicType;
                private String topicRightAnswers;
                private String topicCreateTime;
                private String topicUpdateTime;
                private String topicUserId;
                /**
                 * Object-typed like topicName, returned and stored with no null handling.
                 */
                private Object collectStatus;
                private String topicStatus;
                private String topicPhoto;
                private List<OptionsListBean> optionsList;
                /**
                 * Kept on the topic and also on each option as separate fields; nothing here keeps
                 * the two in step.
                 */
                private String myAnswer;

                public String getMyAnswer() {
                    return myAnswer==null?"":myAnswer;
                }

                public void setMyAnswer(String myAnswer) {
                    this.myAnswer = myAnswer==null?"":myAnswer;
                }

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
                    return topicDescribe==null?"":topicDescribe;
                }

                public void setTopicDescribe(String topicDescribe) {
                    this.topicDescribe = topicDescribe==null?"":topicDescribe;
                }

                public String getTopicQuestionType() {
                    return topicQuestionType==null?"":topicQuestionType;
                }

                public void setTopicQuestionType(String topicQuestionType) {
                    this.topicQuestionType = topicQuestionType==null?"":topicQuestionType;
                }

                public String getTopicType() {
                    return topicType==null?"":topicType;
                }

                public void setTopicType(String topicType) {
                    this.topicType = topicType==null?"":topicType;
                }

                public String getTopicRightAnswers() {
                    return topicRightAnswers==null?"":topicRightAnswers;
                }

                public void setTopicRightAnswers(String topicRightAnswers) {
                    this.topicRightAnswers = topicRightAnswers==null?"":topicRightAnswers;
                }

                public String getTopicCreateTime() {
                    return topicCreateTime==null?"":topicCreateTime;
                }

                public void setTopicCreateTime(String topicCreateTime) {
                    this.topicCreateTime = topicCreateTime==null?"":topicCreateTime;
                }

                public String getTopicUpdateTime() {
                    return topicUpdateTime==null?"":topicUpdateTime;
                }

                public void setTopicUpdateTime(String topicUpdateTime) {
                    this.topicUpdateTime = topicUpdateTime==null?"":topicUpdateTime;
                }

                public String getTopicUserId() {
                    return topicUserId==null?"":topicUserId;
                }

                public void setTopicUserId(String topicUserId) {
                    this.topicUserId = topicUserId==null?"":topicUserId;
                }

                public String getTopicStatus() {
                    return topicStatus==null?"":topicStatus;
                }

                public void setTopicStatus(String topicStatus) {
                    this.topicStatus = topicStatus==null?"":topicStatus;
                }

                public String getTopicPhoto() {
                    return topicPhoto==null?"":topicPhoto;
                }

                public void setTopicPhoto(String topicPhoto) {
                    this.topicPhoto = topicPhoto==null?"":topicPhoto;
                }

                public Object getCollectStatus() {
                    return collectStatus;
                }

                public void setCollectStatus(Object collectStatus) {
                    this.collectStatus = collectStatus;
                }

                public List<OptionsListBean> getOptionsList() {
                    // A null list gives a fresh empty ArrayList that is not stored; the stored
                    // list, when present, is returned directly and can be changed through the
                    // result.
                    return optionsList==null?new ArrayList<OptionsListBean>():optionsList;
                }

                public void setOptionsList(List<OptionsListBean> optionsList) {
                    // Stores null as given; getOptionsList masks it.
                    this.optionsList = optionsList;
                }

                /**
                 * One answer option. Its text fields are null-safe both ways, and it has a checked
                 * flag that starts false and changes only through setChecked.
                 */
                public static class OptionsListBean {

                    private int optionId;
                    /**
                     * Repeats a topic id, and nothing here checks that it matches the enclosing
                     * topic's topicId.
                     */
                    private int topicId;
                    private String optionName;
                    private String optionContent;
                    private String marge;
                    private String optionUpdateTime;
                    /**
                     * Starts false for each new option and is not derived from myAnswer or any
                     * other field.
                     */
                    private boolean isChecked=false;
                    private String myAnswer;

                    public String getMyAnswer() {
                        return myAnswer==null?"":myAnswer;
                    }

                    public void setMyAnswer(String myAnswer) {
                        this.myAnswer = myAnswer==null?"":myAnswer;
                    }

                    public boolean isChecked() {
                        // The boolean field is itself named isChecked, so the accessor pair is
                        // isChecked and setChecked.
                        return isChecked;
                    }

                    public void setChecked(boolean checked) {
                        isChecked = checked;
                    }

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
                        return optionName==null?"":optionName;
                    }

                    public void setOptionName(String optionName) {
                        this.optionName = optionName==null?"":optionName;
                    }

                    public String getOptionContent() {
                        return optionContent==null?"":optionContent;
                    }

                    public void setOptionContent(String optionContent) {
                        this.optionContent = optionContent==null?"":optionContent;
                    }

                    public String getMarge() {
                        return marge==null?"":marge;
                    }

                    public void setMarge(String marge) {
                        this.marge = marge==null?"":marge;
                    }

                    public String getOptionUpdateTime() {
                        return optionUpdateTime==null?"":optionUpdateTime;
                    }

                    public void setOptionUpdateTime(String optionUpdateTime) {
                        this.optionUpdateTime = optionUpdateTime==null?"":optionUpdateTime;
                    }
                }
            }
        }
    }
}
