/*
 * Holds a questionnaire's title, content and questions, nested under data and obj. The same
 * TopicListBean objects are also filled in locally through their setters. Each question reports
 * its type as its item type, so a multi-type list adapter picks the row layout for single choice,
 * multiple choice or written answer. Options are kept in each question's selectList, which is
 * created on first access.
 */
package com.dalvalio.bean;

import com.github.library.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：问卷详情，也是新建和修改问卷时交给服务器的题目
 */
public class QuestionnaireDetailBean {

    private DataBean data;

    public DataBean getData() {
        // No null guard here or in getObj, so getData().getObj() throws a NullPointerException
        // when the answer lacks either level.
        return data;
    }

    public static class DataBean {
        private ObjBean obj;

        public ObjBean getObj() {
            return obj;
        }

        public static class ObjBean {
            private int questionId;
            private String title;
            private String content;
            private List<TopicListBean> topicList;

            public String getTitle() {
                return title;
            }

            public String getContent() {
                return content;
            }

            public List<TopicListBean> getTopicList() {
                // The empty fallback is not stored, so questions added to the returned list are
                // lost while topicList is null.
                return topicList == null ? new ArrayList<TopicListBean>() : topicList;
            }

            /**
             * One question; its type picks the row layout.
             */
            public static class TopicListBean implements MultiItemEntity {
                /**
                 * 0 for a question not on the server yet.
                 */
                private int topicId;
                /**
                 * 1 single choice, 2 multiple choice, 3 written answer.
                 */
                private int type;
                private String theme;
                private List<SelectListBean> selectList;

                /**
                 * Only the type is set, so topicId stays 0, theme is null and the options start
                 * empty until set.
                 */
                public TopicListBean(int type) {
                    this.type = type;
                }

                @Override
                public int getItemType() {
                    // The row layout is chosen from this value, so a type other than 1, 2 or 3 has
                    // no matching row.
                    return type;
                }

                public int getTopicId() {
                    return topicId;
                }

                public String getTheme() {
                    return theme;
                }

                public void setTheme(String theme) {
                    this.theme = theme;
                }

                public List<SelectListBean> getSelectList() {
                    // Unlike getTopicList, the created list is stored, so options added through
                    // the returned list stay with the question.
                    if (selectList == null) {
                        selectList = new ArrayList<>();
                    }
                    return selectList;
                }

                public void setSelectList(List<SelectListBean> selectList) {
                    this.selectList = selectList;
                }

                /**
                 * One option: its letter and its text.
                 */
                public static class SelectListBean {
                    private int selectId;
                    private String options;
                    private String scontent;

                    public int getSelectId() {
                        return selectId;
                    }

                    public String getOptions() {
                        return options;
                    }

                    public void setOptions(String options) {
                        this.options = options;
                    }

                    public String getScontent() {
                        return scontent;
                    }

                    public void setScontent(String scontent) {
                        this.scontent = scontent;
                    }
                }
            }
        }
    }
}
