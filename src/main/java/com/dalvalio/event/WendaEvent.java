package com.dalvalio.event;

/**
 * A written answer given on a question page, for the question at position.
 */
public class WendaEvent {
    private int position;
    private String daan1;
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

    public boolean isCompelete() {
        return compelete;
    }

    public void setCompelete(boolean compelete) {
        this.compelete = compelete;
    }
}
