package com.dalvalio.bean;

import java.util.List;

/**
 * The people an internal course is assigned to, one page (esd/internalCourse/selectCourseArr).
 */
public class InternalPeopleBean {

    private int total;
    private List<DataBean> data;

    public int getTotal() {
        return total;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One person: job number (identity), department, progress, whether done (complete "1") and exam score.
     */
    public static class DataBean {
        private String nickname;
        private String picture;
        private String identity;
        private String dep;
        private String percentage;
        private String complete;
        private String scoreTotal;

        public String getNickname() {
            return nickname;
        }

        public String getPicture() {
            return picture;
        }

        public String getIdentity() {
            return identity;
        }

        public String getDep() {
            return dep;
        }

        public String getPercentage() {
            return percentage;
        }

        public String getComplete() {
            return complete;
        }

        public String getScoreTotal() {
            return scoreTotal;
        }
    }
}
