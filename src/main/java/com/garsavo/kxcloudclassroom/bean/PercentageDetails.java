/*
 * Detail-list payload; each entry holds a creation time, a double money amount, a buyer name and
 * id, a course name, and int transactionType and payType codes.
 */
package com.garsavo.kxcloudclassroom.bean;

import java.util.List;

public class PercentageDetails {

    private List<DetailBean> detail;

    public List<DetailBean> getDetail() {
        return detail;
    }

    public static class DetailBean {

        private String createTime;
        /**
         * Money is a double, so totals drift; for example, 0.1 + 0.2 gives 0.30000000000000004.
         */
        private double money;
        private String buyerName;
        private int buyerId;
        private int transactionType;
        private String coursesName;
        private int payType;

        public String getCreateTime() {
            return createTime;
        }

        public double getMoney() {
            return money;
        }

        public String getBuyerName() {
            return buyerName;
        }

        public int getBuyerId() {
            return buyerId;
        }

        public int getTransactionType() {
            return transactionType;
        }

        public String getCoursesName() {
            return coursesName;
        }

        public int getPayType() {
            return payType;
        }
    }
}
