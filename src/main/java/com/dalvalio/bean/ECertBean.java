package com.dalvalio.bean;

import java.util.List;

/**
 * A page of a person's electronic certificates (found by ID number): the certificate number and
 * the address of its scanned picture.
 */
public class ECertBean {

    private int total;
    private List<DataBean> data;

    public int getTotal() {
        return total;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String zs_num;
        private String photoAddress;

        public String getZs_num() {
            return zs_num;
        }

        public String getPhotoAddress() {
            return photoAddress;
        }
    }
}
