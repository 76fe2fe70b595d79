/*
 * Holds one double, rate, read as sent.
 */
package com.garsavo.kxcloudclassroom.bean;

public class Rate {

    private double rate;

    public double getRate() {
        return rate;
    }
}
