/*
 * Holds a description and an image path as two strings whose getters and setters both turn null
 * into "", so neither read returns null.
 */
package com.dalvalio.bean;

/**
 * 功能描述：投票新增
 */
public class VoteAddBean {

    private String description;

    private String imagePath;

    public String getDescription() {
        return description==null?"":description;
    }

    public void setDescription(String description) {
        this.description = description==null?"":description;
    }

    public String getImagePath() {
        return imagePath==null?"":imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath==null?"":imagePath;
    }
}
