/*
 * Holds a list of goods entries, each with an int id, a name, a double price and a picture URL.
 */
package com.garsavo.kxcloudclassroom.bean;

import java.util.List;

public class SoftwearGoods {

    private List<SoftwareGoodsBean> softwareGoods;

    public List<SoftwareGoodsBean> getSoftwareGoods() {
        return softwareGoods;
    }

    public static class SoftwareGoodsBean {

        private int goodId;
        private String goodName;
        /**
         * A double, so sums or comparisons of prices carry binary rounding error, e.g. 0.1 + 0.2
         * gives 0.30000000000000004.
         */
        private double price;
        private String picUrl;

        public int getGoodId() {
            return goodId;
        }

        public String getGoodName() {
            return goodName;
        }

        public double getPrice() {
            return price;
        }

        public String getPicUrl() {
            return picUrl;
        }
    }
}
