/*
 * Holds the fill-in questions of one exam under data. Each question keeps up to five blank answers
 * in daan1 to daan5, plus a compelete flag. Every one of these has a setter, so the exam screen
 * can write answers into the bean after parsing. Because the question is Serializable and its
 * fields are only strings and a boolean, a whole question can be passed on through Java
 * serialisation.
 */
package com.dalvalio.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The fill-in questions of an exam (Kaoshi getKaoshi, type 填空题).
 */
public class KaoshiTiankongBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One fill-in question; its text marks each blank with 填空处, and daan1..daan5 hold the blanks' answers.
     */
    public static class DataBean implements Serializable {
        private String id;
        private String title;
        /**
         * Only five answer slots exist, so a question text with a sixth 填空处 has no field for that
         * answer.
         */
        private String daan1;
        private String daan2;
        private String daan3;
        private String daan4;
        private String daan5;
        /**
         * Spelt compelete in the field and in its accessors; renaming the field alone would stop
         * it matching the name a field-based parser reads.
         */
        private boolean compelete;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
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
}
