package com.torsarel.entity;

/**
 * Library status; number is only kept, the home screen shows the seyyidnizam text.
 */
public class MerkezEfendi {

    private String number;

    public String getNumber() {
        return number;
    }
}
