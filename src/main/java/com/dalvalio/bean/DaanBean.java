package com.dalvalio.bean;

/**
 * One answer of an exam as submitted: a JSON object text {"question id":["type","answer"]}.
 */
public class DaanBean {

    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
