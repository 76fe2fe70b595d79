/*
 * Sales payload: a total count and a list of sale entries, each with a pay time, a double price, a
 * buyer name, a course name, and int transactionType and payType codes.
 */
package com.garsavo.kxcloudclassroom.bean;

import java.util.List;

public class CourseSaleRecord {

    /**
     * Total is kept as sent and is not checked against the size of saleRecord, so the two can
     * differ.
     */
    private int total;
    private List<SaleRecordBean> saleRecord;

    public int getTotal() {
        return total;
    }

    public List<SaleRecordBean> getSaleRecord() {
        return saleRecord;
    }

    public static class SaleRecordBean {

        private String payTime;
        private double payPrice;
        private String userName;
        private int transactionType;
        private String courseName;
        private int payType;

        public String getPayTime() {
            return payTime;
        }

        public double getPayPrice() {
            return payPrice;
        }

        public String getUserName() {
            return userName;
        }

        public int getTransactionType() {
            return transactionType;
        }

        public String getCourseName() {
            return courseName;
        }

        public int getPayType() {
            return payType;
        }
    }
}
