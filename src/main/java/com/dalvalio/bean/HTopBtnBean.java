package com.dalvalio.bean;

/**
 * One shortcut button of the home page: its title and its icon.
 */
public class HTopBtnBean {
    private final String title;
    private final int res;

    public HTopBtnBean(String title, int res) {
        this.title = title;
        this.res = res;
    }

    public String getTitle() {
        return title;
    }

    public int getRes() {
        return res;
    }
}
