/*
 * Two doubles read as sent: money and minMoney.
 */
package com.garsavo.kxcloudclassroom.bean;

public class MyWallet {

    private double money;
    private double minMoney;

    public double getMoney() {
        return money;
    }

    public double getMinMoney() {
        return minMoney;
    }
}
