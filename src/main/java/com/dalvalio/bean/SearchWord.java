package com.dalvalio.bean;

/**
 * One recent search of the search screen, kept as "type|keyword": the search type (a digit, as
 * text) and the keyword.
 */
public class SearchWord {
    private String type;
    private String keyword;

    public SearchWord(String type, String keyword) {
        this.type = type;
        this.keyword = keyword;
    }

    public String getType() {
        return type;
    }

    public String getKeyword() {
        return keyword;
    }
}
