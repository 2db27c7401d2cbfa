/*
 * Pairs an option name and content with a checked flag that starts false and is changed only
 * through setChecked.
 */
package com.dalvalio.bean;

public class TKOptionBean {

    boolean isChecked;
    String optionName;
    String optionContent;

    /**
     * The constructor stores its arguments as given, without the null-to-"" mapping the setters
     * apply, yet the getters still return "" for a null value. The fields are package-private, so
     * code in this package reading them directly can see null.
     */
    public TKOptionBean(String optionName, String optionContent) {
        this.optionName = optionName;
        this.optionContent = optionContent;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public String getOptionName() {
        return optionName == null?"":optionName;
    }

    public void setOptionName(String optionName) {
        this.optionName = optionName == null?"":optionName;
    }

    public String getOptionContent() {
        return optionContent == null?"":optionContent;
    }

    public void setOptionContent(String optionContent) {
        this.optionContent = optionContent == null?"":optionContent;
    }
}
