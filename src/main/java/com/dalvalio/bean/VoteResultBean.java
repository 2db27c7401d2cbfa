/*
 * Models a vote result response: a status code, a message and one DataBean. The bean holds the
 * vote's id, name, an Object-typed description and a list of topic items, each with a description,
 * a double resulte and a count kept as text. Strings are null-safe in both directions, and the
 * item list getter falls back to a new empty list. getData and getVoteDescribe pass null through.
 */
package com.dalvalio.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：投票结果
 */
public class VoteResultBean {

    private int code;
    /**
     * Can be null, and getData returns it unchanged.
     */
    private DataBean data;
    private String msg;

    public String getMsg() {
        return msg==null?"":msg;
    }

    public void setMsg(String msg) {
        this.msg = msg==null?"":msg;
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

    public static class DataBean {

        /**
         * Object here, while VoteDetailBean types its voteDescribe as String, so callers must cast
         * or call toString and handle null themselves.
         */
        private Object voteDescribe;
        private int voteID;
        private String voteName;
        private List<TbVoteTopicitemsListBean> tbVoteTopicitemsList;

        public int getVoteID() {
            return voteID;
        }

        public void setVoteID(int voteID) {
            this.voteID = voteID;
        }

        public String getVoteName() {
            return voteName==null?"":voteName;
        }

        public void setVoteName(String voteName) {
            this.voteName = voteName==null?"":voteName;
        }

        public Object getVoteDescribe() {
            return voteDescribe;
        }

        public void setVoteDescribe(Object voteDescribe) {
            this.voteDescribe = voteDescribe;
        }

        public List<TbVoteTopicitemsListBean> getTbVoteTopicitemsList() {
            // A null list gives a new empty ArrayList on each call that is not stored back into
            // the bean.
            return tbVoteTopicitemsList==null?new ArrayList<TbVoteTopicitemsListBean>():tbVoteTopicitemsList;
        }

        public void setTbVoteTopicitemsList(List<TbVoteTopicitemsListBean> tbVoteTopicitemsList) {
            this.tbVoteTopicitemsList = tbVoteTopicitemsList;
        }

        public static class TbVoteTopicitemsListBean {

            private int topicId;
            private String itemDescribe;
            /**
             * A double, so it can carry fractional values; VoteDetailBean's field of the same name
             * is an int.
             */
            private double resulte;
            /**
             * Kept as a String, so arithmetic needs parsing such as Integer.parseInt(getCount()),
             * which throws on the "" returned when count is null.
             */
            private String count;

            public int getTopicId() {
                return topicId;
            }

            public void setTopicId(int topicId) {
                this.topicId = topicId;
            }

            public String getItemDescribe() {
                return itemDescribe==null?"":itemDescribe;
            }

            public void setItemDescribe(String itemDescribe) {
                this.itemDescribe = itemDescribe==null?"":itemDescribe;
            }

            public double getResulte() {
                return resulte;
            }

            public void setResulte(double resulte) {
                this.resulte = resulte;
            }

            public String getCount() {
                return count==null?"":count;
            }

            public void setCount(String count) {
                this.count = count==null?"":count;
            }
        }
    }
}
