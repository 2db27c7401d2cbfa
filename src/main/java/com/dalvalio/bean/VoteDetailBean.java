/*
 * Models a vote detail response: a status code, a message and one DataBean with the vote's id,
 * name, description, an int exits field and its list of topic items. String accessors are
 * null-safe on read and write, and the item list getter falls back to a new empty list. getData
 * returns the stored bean as is, so it can be null.
 */
package com.dalvalio.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：投票详情
 */
public class VoteDetailBean {

    private int code;
    /**
     * A single bean rather than a list, and getData does not replace null with an empty object, so
     * callers must check it before use.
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

        private String voteDescribe;
        /**
         * Plain int that reads 0 when never set; nothing here interprets its value.
         */
        private int exits;
        private String voteName;
        private int voteID;
        private List<TopicitemsListBean> topicitemsList;

        public int getExits() {
            return exits;
        }

        public void setExits(int exits) {
            this.exits = exits;
        }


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

        public String getVoteDescribe() {
            return voteDescribe==null?"":voteDescribe;
        }

        public void setVoteDescribe(String voteDescribe) {
            this.voteDescribe = voteDescribe==null?"":voteDescribe;
        }

        public List<TopicitemsListBean> getTopicitemsList() {
            // A null list yields a new empty ArrayList that is not stored, so adding to it leaves
            // the bean unchanged.
            return topicitemsList==null?new ArrayList<TopicitemsListBean>():topicitemsList;
        }

        public void setTopicitemsList(List<TopicitemsListBean> topicitemsList) {
            // Null is stored as given; only the getter substitutes an empty list.
            this.topicitemsList = topicitemsList;
        }

        public static class TopicitemsListBean {

            private int topicId;
            private String itemDescribe;
            private String itemImagepath;
            /**
             * An int here, while VoteResultBean's resulte is a double; it reads 0 when never set.
             */
            private int resulte;
            /**
             * A String id, whereas topicId beside it is an int, so matching the two takes a
             * conversion.
             */
            private String itemId;

            public String getItemId() {
                return itemId==null?"":itemId;
            }

            public void setItemId(String itemId) {
                this.itemId = itemId==null?"":itemId;
            }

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

            public String getItemImagepath() {
                return itemImagepath==null?"":itemImagepath;
            }

            public void setItemImagepath(String itemImagepath) {
                this.itemImagepath = itemImagepath==null?"":itemImagepath;
            }

            public int getResulte() {
                return resulte;
            }

            public void setResulte(int resulte) {
                this.resulte = resulte;
            }
        }
    }
}
