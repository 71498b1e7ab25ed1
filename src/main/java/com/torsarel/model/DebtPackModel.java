package com.torsarel.model;

/**
 * One payable debt package. The String amounts are for display; amount is the number that is
 * summed.
 */
public class DebtPackModel {

    private String serial;
    private String packageName;
    private String year;
    private String balance;
    private String penalty;
    private String total;
    private double amount;

    public String getSerial() {
        return serial;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getYear() {
        return year;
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

    public double getAmount() {
        return amount;
    }
}
