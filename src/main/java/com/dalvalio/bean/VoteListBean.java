/*
 * Models a vote list response: a status code, a message, a total and a list of DataBean rows. Each
 * row describes one vote by id, name, description, scope code, publisher id, publish and update
 * times, status, delete flag and a name field. Every string accessor turns null into "" in both
 * directions. getData returns a new empty list while data is null, so rendering the rows needs no
 * null checks.
 */
package com.dalvalio.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：投票列表
 */
public class VoteListBean {

    /**
     * Nothing here ties it to data.size(), so it can differ from the number of rows held.
     */
    private int total;
    private int code;
    private String msg;
    private List<DataBean> data;

    public String getMsg() {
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
        // When data is null the empty list is built fresh on each call and not kept, so it cannot
        // be used to add rows.
        return data==null?new ArrayList<DataBean>():data;
    }

    public void setData(List<DataBean> data) {
        // Stores null as given; getData hides it.
        this.data = data;
    }

    public static class DataBean {

        private String voteUpdatedTime;
        private String votePublishTime;
        private String voteDescribe;
        /**
         * Status and delete flag are kept as text, like the times, so tests on them must use
         * equals on strings and never ==.
         */
        private String voteDelete;
        private String voteStatue;
        private String voteName;
        private String votePublisherID;
        /**
         * The only numeric field in a row; it reads 0 if never set, which callers cannot tell
         * apart from a real id of 0.
         */
        private int voteId;
        private String voteScopeCode;
        private String name;

        public int getVoteId() {
            return voteId;
        }

        public void setVoteId(int voteId) {
            this.voteId = voteId;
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

        public String getVoteScopeCode() {
            return voteScopeCode==null?"":voteScopeCode;
        }

        public void setVoteScopeCode(String voteScopeCode) {
            this.voteScopeCode = voteScopeCode==null?"":voteScopeCode;
        }

        public String getVotePublisherID() {
            return votePublisherID==null?"":votePublisherID;
        }

        public void setVotePublisherID(String votePublisherID) {
            this.votePublisherID = votePublisherID==null?"":votePublisherID;
        }

        public String getVotePublishTime() {
            return votePublishTime==null?"":votePublishTime;
        }

        public void setVotePublishTime(String votePublishTime) {
            this.votePublishTime = votePublishTime==null?"":votePublishTime;
        }

        public String getVoteUpdatedTime() {
            return voteUpdatedTime==null?"":voteUpdatedTime;
        }

        public void setVoteUpdatedTime(String voteUpdatedTime) {
            this.voteUpdatedTime = voteUpdatedTime==null?"":voteUpdatedTime;
        }

        public String getVoteStatue() {
            return voteStatue==null?"":voteStatue;
        }

        public void setVoteStatue(String voteStatue) {
            this.voteStatue = voteStatue==null?"":voteStatue;
        }

        public String getVoteDelete() {
            return voteDelete==null?"":voteDelete;
        }

        public void setVoteDelete(String voteDelete) {
            this.voteDelete = voteDelete==null?"":voteDelete;
        }

        public String getName() {
            return name==null?"":name;
        }

        public void setName(String name) {
            this.name = name==null?"":name;
        }
    }
}
