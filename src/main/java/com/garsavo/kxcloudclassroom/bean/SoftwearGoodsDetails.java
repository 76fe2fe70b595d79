/*
 * Read-only detail of one goods item. It holds the id, name and price, counts of bought and given
 * months, a sales volume, an int status, a details text and a list of picture URLs.
 */
package com.garsavo.kxcloudclassroom.bean;

import java.util.List;

public class SoftwearGoodsDetails {

    private int goodId;
    private String goodName;
    private double price;
    private int buyMonth;
    private int giveMonth;
    private int salesVolume;
    private int status;
    private String details;
    /**
     * Pictures come as a list of URL strings, unlike the single picUrl in SoftwearGoods; the list
     * is null when not filled.
     */
    private List<String> picUrl;

    public int getGoodId() {
        return goodId;
    }

    public String getGoodName() {
        return goodName;
    }

    public double getPrice() {
        return price;
    }

    public int getBuyMonth() {
        return buyMonth;
    }

    public int getGiveMonth() {
        return giveMonth;
    }

    public int getSalesVolume() {
        return salesVolume;
    }

    public int getStatus() {
        return status;
    }

    public String getDetails() {
        return details;
    }

    public List<String> getPicUrl() {
        return picUrl;
    }
}
