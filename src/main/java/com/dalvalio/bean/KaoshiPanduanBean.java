package com.dalvalio.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The true/false questions of an exam (Kaoshi getKaoshi, type 判断题).
 */
public class KaoshiPanduanBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One true/false question; daan1 holds the answer given (是 or 否).
     */
    public static class DataBean implements Serializable {
        private String id;
        private String title;
        private String daan1;
        private boolean compelete;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getDaan1() {
            return daan1;
        }

        public void setDaan1(String daan1) {
            this.daan1 = daan1;
        }

        public boolean isCompelete() {
            return compelete;
        }

        public void setCompelete(boolean compelete) {
            this.compelete = compelete;
        }
    }
}
