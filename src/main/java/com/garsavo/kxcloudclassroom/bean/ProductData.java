/*
 * Product-page payload holding three lists: banners, software goods and hardware goods.
 */
package com.garsavo.kxcloudclassroom.bean;

import java.util.List;

public class ProductData {

    private List<BannerBean> banner;
    private List<SoftwareListBean> softwareList;
    private List<HardwareListBean> hardwareList;

    public List<BannerBean> getBanner() {
        return banner;
    }

    public List<SoftwareListBean> getSoftwareList() {
        return softwareList;
    }

    public List<HardwareListBean> getHardwareList() {
        return hardwareList;
    }

    /**
     * Takes all its fields from HomeData.BannerBean, so product banners parse and link exactly as
     * home banners do.
     */
    public static class BannerBean extends HomeData.BannerBean {
    }

    public static class SoftwareListBean {

        private int goodId;
        private String goodName;
        /**
         * GoodPrice is a double, unlike Product's string price.
         */
        private double goodPrice;
        private String picUrl;

        public int getGoodId() {
            return goodId;
        }

        public String getGoodName() {
            return goodName;
        }

        public double getGoodPrice() {
            return goodPrice;
        }

        public String getPicUrl() {
            return picUrl;
        }
    }

    /**
     * Takes its fields from HardwearList.HardwareListBean and adds none.
     */
    public static class HardwareListBean extends HardwearList.HardwareListBean {
    }
}
