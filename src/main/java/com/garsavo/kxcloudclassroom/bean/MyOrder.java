/*
 * Order-list payload; each order has a number, goods type, name, picture, unit price, count,
 * timeLong, freight, amount paid, status, address, phone and creation time.
 */
package com.garsavo.kxcloudclassroom.bean;

import java.util.List;

public class MyOrder {

    private List<OrderBean> order;

    public List<OrderBean> getOrder() {
        return order;
    }

    public static class OrderBean {

        private String orderNum;
        private int goodType;
        private String goodName;
        private String picUrl;
        /**
         * Price, freight and payMoney are separate doubles taken from the data. Nothing here
         * derives payMoney from price, goodCount and freight, so the three need not agree.
         */
        private double price;
        private int goodCount;
        private int timeLong;
        private double freight;
        private double payMoney;
        private int status;
        private String address;
        private String phone;
        /**
         * CreateTime is text, not a date object, so ordering by it or doing time arithmetic needs
         * parsing first.
         */
        private String createTime;

        public String getOrderNum() {
            return orderNum;
        }

        public int getGoodType() {
            return goodType;
        }

        public String getGoodName() {
            return goodName;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public double getPrice() {
            return price;
        }

        public int getGoodCount() {
            return goodCount;
        }

        public int getTimeLong() {
            return timeLong;
        }

        public double getFreight() {
            return freight;
        }

        public double getPayMoney() {
            return payMoney;
        }

        public int getStatus() {
            return status;
        }

        public String getAddress() {
            return address;
        }

        public String getPhone() {
            return phone;
        }

        public String getCreateTime() {
            return createTime;
        }
    }
}
