/*
 * Carries a fill-in answer from a question page. The sender sets position, each blank's text in
 * daan1 to daan5 and the completed flag through setters. There are only five answer fields, so a
 * sixth blank has nowhere to go. Any blank left unset stays null, and compelete stays false until
 * set.
 */
package com.dalvalio.event;

/**
 * The fill-in answers given on a question page, one per blank (up to five), for the question at position.
 */
public class TiankongEvent {
    private int position;
    private String daan1;
    private String daan2;
    private String daan3;
    private String daan4;
    private String daan5;
    /**
     * Defaults to false, so an event sent without setCompelete reads as not completed.
     */
    private boolean compelete;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getDaan1() {
        return daan1;
    }

    public void setDaan1(String daan1) {
        this.daan1 = daan1;
    }

    public String getDaan2() {
        return daan2;
    }

    public void setDaan2(String daan2) {
        this.daan2 = daan2;
    }

    public String getDaan3() {
        return daan3;
    }

    public void setDaan3(String daan3) {
        this.daan3 = daan3;
    }

    public String getDaan4() {
        return daan4;
    }

    public void setDaan4(String daan4) {
        this.daan4 = daan4;
    }

    public String getDaan5() {
        return daan5;
    }

    public void setDaan5(String daan5) {
        this.daan5 = daan5;
    }

    public boolean isCompelete() {
        return compelete;
    }

    public void setCompelete(boolean compelete) {
        this.compelete = compelete;
    }
}
