/*
 * Holds one campaign's detail as parsed from a response, wrapping a single DataBean under data.
 * None of the fields has a setter, so whatever fills them must write the fields directly. The
 * getters pass values straight through, except that a null type code or address becomes an empty
 * string and a null cover list becomes a fresh empty list, so callers can compare, split or loop
 * without null checks. CoverBean is shared with the campaign list bean, which reuses it for its
 * own covers.
 */
package com.dalvalio.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：活动详情
 */
public class DoingDetailBean {

    /**
     * Null until a data object is parsed into it, so callers must check it before reading the
     * campaign.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * The campaign, with the asking user's sign-up and sign-in state.
     */
    public static class DataBean {
        private String campaignId;
        private String campaignName;
        private String campaignStarttime;
        private String campaignEndtime;
        private int campaignSingupNum;
        private int campaignNumPeople;
        /**
         * "1" online, "2" offline.
         */
        private String campaignTypeCode;
        /**
         * Parts of the address joined by ";#".
         */
        private String campaignAddress;
        /**
         * "longitude;latitude", empty when not known.
         */
        private String campaignPlace;
        private String campaignDescription;
        private String campaignPublisher;
        private String nickname;
        private String photo;
        /**
         * Non-zero once the user has signed up.
         */
        private int exists;
        /**
         * Non-zero once the user has signed in.
         */
        private int existsSingin;
        /**
         * 0 ended.
         */
        private int status;
        private List<CoverBean> tbCampaignCoverList;

        public String getCampaignId() {
            return campaignId;
        }

        public String getCampaignName() {
            return campaignName;
        }

        public String getCampaignStarttime() {
            return campaignStarttime;
        }

        public String getCampaignEndtime() {
            return campaignEndtime;
        }

        public int getCampaignSingupNum() {
            return campaignSingupNum;
        }

        public int getCampaignNumPeople() {
            return campaignNumPeople;
        }

        public String getCampaignTypeCode() {
            // Null becomes "", so a comparison such as equals("1") on the result never throws.
            return campaignTypeCode == null ? "" : campaignTypeCode;
        }

        public String getCampaignAddress() {
            // Null becomes "", so splitting on ";#" yields one empty part instead of throwing a
            // NullPointerException.
            return campaignAddress == null ? "" : campaignAddress;
        }

        public String getCampaignPlace() {
            // Unlike the address, this is not null-guarded, so callers must handle null as well as
            // the empty string before splitting on ";".
            return campaignPlace;
        }

        public String getCampaignDescription() {
            return campaignDescription;
        }

        public String getCampaignPublisher() {
            return campaignPublisher;
        }

        public String getNickname() {
            return nickname;
        }

        public String getPhoto() {
            return photo;
        }

        public int getExists() {
            return exists;
        }

        public int getExistsSingin() {
            return existsSingin;
        }

        public int getStatus() {
            return status;
        }

        public List<CoverBean> getTbCampaignCoverList() {
            // When the field is null, each call returns a new empty list, so anything added to it
            // is not kept in the bean.
            return tbCampaignCoverList == null ? new ArrayList<CoverBean>() : tbCampaignCoverList;
        }
    }

    /**
     * One cover picture of a campaign.
     */
    public static class CoverBean {
        private String campaignCoverPath;

        public String getCampaignCoverPath() {
            return campaignCoverPath;
        }
    }
}
