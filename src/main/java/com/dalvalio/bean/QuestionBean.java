/*
 * Holds one page of the questionnaire list. The data, obj, list and sponsor levels each fall back
 * to a new empty object when missing. So getData().getObj().getList() and
 * getTbUserInfoVo().getNickname() never return null, and give an empty list or "" instead.
 */
package com.dalvalio.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：问卷列表（一页）
 */
public class QuestionBean {

    private DataBean data;

    public DataBean getData() {
        // The fresh DataBean has no obj, so its getObj in turn gives an empty ObjBean, with total
        // 0 and an empty list.
        return data == null ? new DataBean() : data;
    }

    public static class DataBean {
        private ObjBean obj;

        public ObjBean getObj() {
            return obj == null ? new ObjBean() : obj;
        }

        public static class ObjBean {
            private int total;
            private List<ListBean> list;

            public int getTotal() {
                return total;
            }

            public List<ListBean> getList() {
                // The empty fallback list is not stored, so items added to it are lost.
                return list == null ? new ArrayList<ListBean>() : list;
            }

            public static class ListBean {
                private int questionId;
                private String title;
                private String content;
                private TbUserInfoVoBean tbUserInfoVo;

                public int getQuestionId() {
                    return questionId;
                }

                public String getTitle() {
                    return title;
                }

                public String getContent() {
                    return content;
                }

                public TbUserInfoVoBean getTbUserInfoVo() {
                    return tbUserInfoVo == null ? new TbUserInfoVoBean() : tbUserInfoVo;
                }

                /**
                 * The sponsor.
                 */
                public static class TbUserInfoVoBean {
                    private String nickname;

                    public String getNickname() {
                        // A missing sponsor name reads as the empty string, so it can be shown
                        // directly.
                        return nickname == null ? "" : nickname;
                    }
                }
            }
        }
    }
}
