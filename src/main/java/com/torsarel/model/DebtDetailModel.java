package com.torsarel.model;

import java.util.ArrayList;

/**
 * The payable debt packages of one registry.
 */
public class DebtDetailModel {

    private String registryId;
    private ArrayList<DebtPackModel> debts;

    public String getRegistryId() {
        return registryId;
    }

    public ArrayList<DebtPackModel> getDebts() {
        return debts;
    }
}
