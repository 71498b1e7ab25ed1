package com.torsarel.model;

/**
 * A spinner choice: code is sent, title is shown (through toString).
 */
public class CodeTitleModel {

    private String code;
    private String title;

    public String getCode() {
        return code;
    }

    @Override
    public String toString() {
        return title;
    }
}
