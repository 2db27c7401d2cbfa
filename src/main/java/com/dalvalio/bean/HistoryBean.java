package com.dalvalio.bean;

import java.util.List;

/**
 * A page of the user's watch history: for each course watched, how far (watchTime of totalTime,
 * in milliseconds, and as a percentage) and when the user last stopped.
 */
public class HistoryBean {

    private int total;
    private List<DataBean> data;

    public int getTotal() {
        return total;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String watchRecordId;
        private String kid;
        private String name;
        private String nickname;
        private String photo;
        private String percentage;
        private String watchTime;
        private String totalTime;
        private String endTime;

        public String getWatchRecordId() {
            return watchRecordId;
        }

        public String getKid() {
            return kid;
        }

        public String getName() {
            return name;
        }

        public String getNickname() {
            return nickname;
        }

        public String getPhoto() {
            return photo;
        }

        public String getPercentage() {
            return percentage;
        }

        public String getWatchTime() {
            return watchTime;
        }

        public String getTotalTime() {
            return totalTime;
        }

        public String getEndTime() {
            return endTime;
        }
    }
}
