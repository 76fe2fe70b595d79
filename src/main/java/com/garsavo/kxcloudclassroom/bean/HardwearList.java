/*
 * Holds a list of HardwareListBean items, each with an int id, a price, a freight amount, a name,
 * a picture string and details text. No totals are computed here.
 */
package com.garsavo.kxcloudclassroom.bean;

import java.util.List;

/**
 * 类描述：    硬件列表
 */
public class HardwearList {
    /**
     * Null until setHardwareList is called, so check it before iterating.
     */
    private List<HardwareListBean> hardwareList;

    public List<HardwareListBean> getHardwareList() {
        return hardwareList;
    }

    public void setHardwareList(List<HardwareListBean> hardwareList) {
        this.hardwareList = hardwareList;
    }

    public static class HardwareListBean {

        private int goodId;
        /**
         * Typed as Object while freight is a double, so calling code must check and convert the
         * price before adding it to freight.
         */
        private Object goodPrice;
        private String details;
        /**
         * Reads 0.0 when never set, which cannot be told apart from a real zero freight.
         */
        private double freight;
        private String goodName;
        private String picUrl;

        public int getGoodId() {
            return goodId;
        }

        public void setGoodId(int goodId) {
            this.goodId = goodId;
        }

        public double getFreight() {
            return freight;
        }

        public void setFreight(double freight) {
            this.freight = freight;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }

        public Object getGoodPrice() {
            return goodPrice;
        }

        public void setGoodPrice(Object goodPrice) {
            this.goodPrice = goodPrice;
        }

        public String getDetails() {
            return details;
        }

        public void setDetails(String details) {
            this.details = details;
        }

        public String getGoodName() {
            return goodName;
        }

        public void setGoodName(String goodName) {
            this.goodName = goodName;
        }
    }
}
