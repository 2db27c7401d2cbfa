package com.dalvalio.bean;

import java.util.List;

/**
 * A company's internal documents, one page (esd/internalDocument/select).
 */
public class CInternalDocumentBean {

    private int total;
    private List<DataBean> data;

    public int getTotal() {
        return total;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One document: its address (a PDF), and how many of the people it is assigned to have read it.
     */
    public static class DataBean {
        private String did;
        private String name;
        private String documentAddress;
        private String updateTime;
        private String completeCount;
        private String peopleCount;

        public String getDid() {
            return did;
        }

        public String getName() {
            return name;
        }

        public String getDocumentAddress() {
            return documentAddress;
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
