/*
 * Holds a list of payment records. Each record has an int pay type and transaction type, a pay
 * time string, a double pay price and an order number string.
 */
package com.garsavo.kxcloudclassroom.bean;

import java.util.List;

public class Transaction {

    private List<TransactionRecordBean> transactionRecord;

    public List<TransactionRecordBean> getTransactionRecord() {
        return transactionRecord;
    }

    public static class TransactionRecordBean {

        private int payType;
        private String payTime;
        private double payPrice;
        /**
         * Kept as a string, so the order number is returned exactly as it was stored, with no
         * numeric parsing.
         */
        private String orderNum;
        private int transactionType;

        public int getPayType() {
            return payType;
        }

        public String getPayTime() {
            return payTime;
        }

        public double getPayPrice() {
            return payPrice;
        }

        public String getOrderNum() {
            return orderNum;
        }

        public int getTransactionType() {
            return transactionType;
        }
    }
}
