package com.dalvalio.bean;

import java.util.List;

/**
 * A company's internal courses, one page (esd/internalCourse/select).
 */
public class CInternalBean {

    private int total;
    private List<DataBean> data;

    public int getTotal() {
        return total;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One course: its video (eid), and how many of the people it is assigned to have completed it.
     */
    public static class DataBean {
        private String kid;
        private String eid;
        private String companyId;
        private String name;
        private String photo;
        private String updateTime;
        private String completeCount;
        private String peopleCount;

        public String getKid() {
            return kid;
        }

        public String getEid() {
            return eid;
        }

        public String getCompanyId() {
            return companyId;
        }

        public String getName() {
            return name;
        }

        public String getPhoto() {
            return photo;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public String getCompleteCount() {
            return completeCount;
        }

        public String getPeopleCount() {
            return peopleCount;
        }
    }
}
