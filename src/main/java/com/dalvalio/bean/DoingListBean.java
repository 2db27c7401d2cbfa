/*
 * Holds one page of campaigns: total is the count across all pages and data holds the campaigns of
 * this page. getData, and the address and cover getters of each campaign, turn null into an empty
 * value, so list code can iterate without checks.
 */
package com.dalvalio.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：活动列表（一页）
 */
public class DoingListBean {

    private int total;
    private List<DataBean> data;

    public int getTotal() {
        return total;
    }

    public List<DataBean> getData() {
        // A null page yields a new empty list on each call, and adding to it stores nothing in the
        // bean.
        return data == null ? new ArrayList<DataBean>() : data;
    }

    /**
     * One campaign of the list.
     */
    public static class DataBean {
        private String campaignId;
        private String campaignName;
        private String campaignStarttime;
        private String campaignEndtime;
        /**
         * Parts of the address joined by ";#".
         */
        private String campaignAddress;
        /**
         * 1 online, 2 offline.
         */
        private int campaignTypeCode;
        /**
         * "0" ended.
         */
        private String status;
        private List<DoingDetailBean.CoverBean> tbCampaignCoverList;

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

        public String getCampaignAddress() {
            return campaignAddress == null ? "" : campaignAddress;
        }

        /**
         * This is an int here, while the detail bean keeps the same code as a String, so compare
         * it with 1 or 2, not "1" or "2".
         */
        public int getCampaignTypeCode() {
            return campaignTypeCode;
        }

        public String getStatus() {
            return status;
        }

        public List<DoingDetailBean.CoverBean> getTbCampaignCoverList() {
            // Reuses DoingDetailBean.CoverBean, so the list and the detail read cover paths the
            // same way.
            return tbCampaignCoverList == null ? new ArrayList<DoingDetailBean.CoverBean>() : tbCampaignCoverList;
        }
    }
}
