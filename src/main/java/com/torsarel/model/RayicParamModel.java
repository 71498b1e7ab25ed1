package com.torsarel.model;

import java.util.ArrayList;

/**
 * The district and year choices of the rayic query.
 */
public class RayicParamModel {

    private ArrayList<CodeTitleModel> district;
    private ArrayList<CodeTitleModel> year;

    public ArrayList<CodeTitleModel> getDistrict() {
        return district;
    }

    public ArrayList<CodeTitleModel> getYear() {
        return year;
    }
}
