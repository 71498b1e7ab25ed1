package com.torsarel.model;

/**
 * A fixed information page; html is its body.
 */
public class InformationModel {

    private String id;
    private String title;
    private String html;

    public String getHtml() {
        return html;
    }
}
