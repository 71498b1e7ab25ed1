package com.torsarel.model;

/**
 * Debt summary of one registry; the amounts are already formatted, e.g. "1.250,00 TL".
 */
public class DebtModel {

    private String registryId;
    private String fullName;
    private String balance;
    private String penalty;
    private String total;

    public String getRegistryId() {
        return registryId;
    }

    public String getFullName() {
        return fullName;
    }

    public String getBalance() {
        return balance;
    }

    public String getPenalty() {
        return penalty;
    }

    public String getTotal() {
        return total;
    }
}
