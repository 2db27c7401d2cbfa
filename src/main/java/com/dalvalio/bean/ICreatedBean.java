/*
 * Holds one page of votes the user started, each with its participant count and running state.
 * Only voteStatue has a setter, so a screen can change a vote's state in place without parsing a
 * new page.
 */
package com.dalvalio.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：我发起的投票（一页）
 */
public class ICreatedBean {

    private int total;
    private List<DataBean> data;

    public int getTotal() {
        return total;
    }

    public List<DataBean> getData() {
        // A null list gives a new empty list on each call, and changes to it are not kept.
        return data == null ? new ArrayList<DataBean>() : data;
    }

    public static class DataBean {
        private int voteID;
        private String voteName;
        private int participantsNum;
        private String votePublishTime;
        /**
         * "1" running, any other value stopped.
         */
        private String voteStatue;

        public int getVoteID() {
            return voteID;
        }

        public String getVoteName() {
            return voteName;
        }

        public int getParticipantsNum() {
            return participantsNum;
        }

        public String getVotePublishTime() {
            return votePublishTime;
        }

        public String getVoteStatue() {
            return voteStatue;
        }

        /**
         * Any value other than "1" makes the vote count as stopped, under the rule stated on the
         * field.
         */
        public void setVoteStatue(String voteStatue) {
            this.voteStatue = voteStatue;
        }
    }
}
