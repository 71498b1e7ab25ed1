package com.torsarel.entity;

/**
 * Library status; number is the count the home screen shows.
 */
public class MerkezEfendi {

    private String number;

    public String getNumber() {
        return number;
    }
}
