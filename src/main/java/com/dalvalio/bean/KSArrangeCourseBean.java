package com.dalvalio.bean;

import java.util.List;

/**
 * One page of the courses an exam can be bound to, with the total count.
 */
public class KSArrangeCourseBean {

    private int total;
    private List<DataBean> data;

    public int getTotal() {
        return total;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One course: its id, name and cover picture.
     */
    public static class DataBean {
        private int id;
        private String name;
        private String photo;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getPhoto() {
            return photo;
        }
    }
}
