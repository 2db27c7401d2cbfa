package com.dalvalio.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * One section of a test paper being composed: a question type and the questions picked for it.
 */
public class SJAddFatherBean {

    private String title;
    private List<SJAddChildrenBean> childrenList = new ArrayList<>();

    public SJAddFatherBean(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title == null ? "" : title;
    }

    public List<SJAddChildrenBean> getChildrenList() {
        return childrenList;
    }
}
