/*
 * Holds the choice questions of an exam as read from the server, each DataBean with its id, title
 * and option texts. The same DataBean also carries the user's answer state, which the setters
 * change in place as the user answers. It is Serializable, so a question can be passed along
 * together with that state.
 */
package com.dalvalio.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The choice questions of an exam (Kaoshi getKaoshi, type 选择题).
 */
public class KaoshiXuanzeBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        // There is no null guard: if the answer had no data list, this returns null.
        return data;
    }

    /**
     * One choice question with its options; daan1 holds the letters chosen, clickPosition the option tapped (1-based).
     */
    public static class DataBean implements Serializable {
        private String id;
        private String title;
        private List<String> answer;
        private String daan1;
        private boolean compelete;
        private int clickPosition;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public List<String> getAnswer() {
            return answer;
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

        public int getClickPosition() {
            return clickPosition;
        }

        public void setClickPosition(int clickPosition) {
            this.clickPosition = clickPosition;
        }
    }
}
