/*
 * Product text fields; price and freight are strings, so any arithmetic on them needs parsing
 * first.
 */
package com.garsavo.kxcloudclassroom.bean;

public class Product {

    private String des;
    private String price;
    private String freight;

    public String getDes() {
        return des;
    }

    public String getPrice() {
        return price;
    }

    public String getFreight() {
        return freight;
    }
}
