/*
 * Plain holder for an item's number, id, title, integer type, double score and author id, where
 * each String accessor maps null to "" on both read and write.
 */
package com.dalvalio.bean;

public class SJAddChildrenBean {

    private String number;
    private String id;
    private String title;
    private int type;
    /**
     * A double that reads as 0.0 when never set, so an unset score cannot be told apart from a
     * score of zero.
     */
    private double score;
    private String authorId;

    public String getNumber() {
        return number == null ? "" : number;
    }

    public void setNumber(String number) {
        this.number = number == null ? "" : number;
    }

    public String getId() {
        return id == null ? "" : id;
    }

    public void setId(String id) {
        this.id = id == null ? "" : id;
    }

    public String getTitle() {
        return title == null ? "" : title;
    }

    public void setTitle(String title) {
        this.title = title == null ? "" : title;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public double getScore() {
        return score;
    }

    public void setScore(double score) {
        this.score = score;
    }

    public String getAuthorId() {
        return authorId == null ? "" : authorId;
    }

    public void setAuthorId(String authorId) {
        this.authorId = authorId == null ? "" : authorId;
    }
}
