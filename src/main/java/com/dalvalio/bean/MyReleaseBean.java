/*
 * Holds one page of the campaigns the user released. The outer data wraps a total across all pages
 * and this page's list. Each ListBean has the campaign's name, times, address, type code, status,
 * two head counts and its cover pictures. Most getters replace a missing object or list with an
 * empty one, so a chain such as getData().getList() can be walked without null checks.
 */
package com.dalvalio.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：我发布的活动（一页）
 */
public class MyReleaseBean {

    private DataBean data;

    public DataBean getData() {
        // A missing data object yields a fresh DataBean, whose getList then gives an empty list
        // and whose getTotal gives 0.
        return data == null ? new DataBean() : data;
    }

    public static class DataBean {
        private int total;
        private List<ListBean> list;

        public int getTotal() {
            return total;
        }

        public List<ListBean> getList() {
            // The empty list is new on each call and is not stored, so anything added to it is
            // lost.
            return list == null ? new ArrayList<ListBean>() : list;
        }

        /**
         * One campaign the user released.
         */
        public static class ListBean {
            private String campaignId;
            private String campaignName;
            private String campaignStarttime;
            private String campaignEndtime;
            private String campaignAddress;
            private int campaignTypeCode;
            private String status;
            /**
             * How many signed in.
             */
            private int campaignSingupNum;
            /**
             * How many signed up.
             */
            private int campaignRealityNum;
            private List<TbCampaignCoverListBean> tbCampaignCoverList;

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
                // An absent address becomes the empty string, so it can be shown directly.
                return campaignAddress == null ? "" : campaignAddress;
            }

            public int getCampaignTypeCode() {
                return campaignTypeCode;
            }

            public String getStatus() {
                return status;
            }

            public int getCampaignSingupNum() {
                return campaignSingupNum;
            }

            public int getCampaignRealityNum() {
                return campaignRealityNum;
            }

            public List<TbCampaignCoverListBean> getTbCampaignCoverList() {
                // A campaign without covers gives an empty list, so reading the first cover needs
                // a size check first.
                return tbCampaignCoverList == null ? new ArrayList<TbCampaignCoverListBean>() : tbCampaignCoverList;
            }

            public static class TbCampaignCoverListBean {
                private String campaignCoverPath;

                public String getCampaignCoverPath() {
                    return campaignCoverPath;
                }
            }
        }
    }
}
