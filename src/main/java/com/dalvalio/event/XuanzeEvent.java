/*
 * Mutable record of one answer choice: the question position, the answer text, a completion flag
 * and the clicked option index. All four are filled in through setters after default construction.
 */
package com.dalvalio.event;

public class XuanzeEvent {

    private int position;  //第几题
    private String daan1;  //答案
    private boolean isCompelete; //是否完成
    private int ClickPosition;  // 点击第几个选项

    public int getClickPosition() {
        return ClickPosition;
    }

    public void setClickPosition(int clickPosition) {
        ClickPosition = clickPosition;
    }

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
        return isCompelete;
    }

    public void setCompelete(boolean compelete) {
        isCompelete = compelete;
    }

    @Override
    public String toString() {
        // ClickPosition is left out, so two events that differ only in the clicked option print
        // the same.
        return "XuanzeEvent{" +
                "position=" + position +
                ", daan1='" + daan1 + '\'' +
                ", isCompelete=" + isCompelete +
                '}';
    }
}
