/*
 * Address-list payload: a list of AddressBean entries, each holding a receiver's name, phone,
 * city, street detail and an int status.
 */
package com.garsavo.kxcloudclassroom.bean;

import java.util.List;

public class Address {

    private List<AddressBean> address;

    public List<AddressBean> getAddress() {
        return address;
    }

    public static class AddressBean {

        private int addrId;
        private String receiptName;
        private String receiptPhone;
        private String city;
        private String detailsAddress;
        private int status;

        public int getAddrId() {
            return addrId;
        }

        public String getReceiptName() {
            return receiptName;
        }

        public String getReceiptPhone() {
            return receiptPhone;
        }

        public String getCity() {
            return city;
        }

        public String getDetailsAddress() {
            return detailsAddress;
        }

        public int getStatus() {
            return status;
        }

        /**
         * Status is the only field with a setter, so a screen can change it on a parsed entry in
         * place; the other fields stay as parsed.
         */
        public void setStatus(int status) {
            this.status = status;
        }
    }
}
