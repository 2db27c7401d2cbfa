/*
 * Holds one page of votes the user took part in: total is the count across all pages and data
 * holds this page's votes. Each vote has an id, a name, a publisher and a publish time.
 */
package com.dalvalio.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：我参与的投票（一页）
 */
public class IAmInvolvedBean {

    private int total;
    private List<DataBean> data;

    public int getTotal() {
        return total;
    }

    public List<DataBean> getData() {
        // Returns a new empty list when data is null, so list code can iterate without a null
        // check, but anything added to it is not kept.
        return data == null ? new ArrayList<DataBean>() : data;
    }

    public static class DataBean {
        private int voteID;
        private String voteName;
        private String nickname;
        private String votePublishTime;
        private String votePublisherID;

        public int getVoteID() {
            return voteID;
        }

        public String getVoteName() {
            return voteName;
        }

        public String getNickname() {
            return nickname;
        }

        public String getVotePublishTime() {
            return votePublishTime;
        }

        public String getVotePublisherID() {
            return votePublisherID;
        }
    }
}
