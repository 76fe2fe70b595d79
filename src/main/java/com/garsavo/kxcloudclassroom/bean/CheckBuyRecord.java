/*
 * Wraps a list of purchase records, each a BuyRecordBean holding two int lengths, a buy time
 * string, an int pay type code and a double amount. Nothing here sorts, totals or checks the
 * records.
 */
package com.garsavo.kxcloudclassroom.bean;

import java.util.List;

/**
 * 类描述：    查询购买记录
 */
public class CheckBuyRecord {

    /**
     * Null until setBuyRecord runs, so callers should check it before iterating.
     */
    private List<BuyRecordBean> buyRecord;

    public List<BuyRecordBean> getBuyRecord() {
        return buyRecord;
    }

    public void setBuyRecord(List<BuyRecordBean> buyRecord) {
        this.buyRecord = buyRecord;
    }

    public static class BuyRecordBean {

        private int giveLong;
        private int openLong;
        /**
         * Kept as the raw string; no parsing or format check happens here.
         */
        private String buyTime;
        /**
         * An int code whose meanings are set outside this class; it reads 0 until set.
         */
        private int payType;
        private double payMonry;

        public int getPayType() {
            return payType;
        }

        public void setPayType(int payType) {
            this.payType = payType;
        }

        public double getPayMonry() {
            return payMonry;
        }

        public void setPayMonry(double payMonry) {
            this.payMonry = payMonry;
        }

        public int getOpenLong() {
            return openLong;
        }

        public void setOpenLong(int openLong) {
            this.openLong = openLong;
        }

        public String getBuyTime() {
            return buyTime;
        }

        public void setBuyTime(String buyTime) {
            this.buyTime = buyTime;
        }

        public int getGiveLong() {
            return giveLong;
        }

        public void setGiveLong(int giveLong) {
            this.giveLong = giveLong;
        }
    }
}
