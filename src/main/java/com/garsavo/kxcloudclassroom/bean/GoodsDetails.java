/*
 * Goods-detail payload: an id, name, price, freight, a details text, a list of picture URLs and a
 * list of specs, each spec with its own sell price, stock and sales volume.
 */
package com.garsavo.kxcloudclassroom.bean;

import java.util.List;

public class GoodsDetails {

    private int goodId;
    private String goodName;
    /**
     * GoodPrice sits beside each spec's own sellPrice, and nothing here keeps them equal. All
     * prices are doubles, so, for example, 0.1 + 0.2 sums to 0.30000000000000004.
     */
    private double goodPrice;
    private double freight;
    private String details;
    private List<String> picUrl;
    private List<SpecBean> spec;

    public int getGoodId() {
        return goodId;
    }

    public String getGoodName() {
        return goodName;
    }

    public double getGoodPrice() {
        return goodPrice;
    }

    public double getFreight() {
        return freight;
    }

    public String getDetails() {
        return details;
    }

    public List<String> getPicUrl() {
        return picUrl;
    }

    public List<SpecBean> getSpec() {
        return spec;
    }

    public static class SpecBean {

        private int id;
        private String spec;
        private double sellPrice;
        private int stock;
        private int salesVolume;

        public int getId() {
            return id;
        }

        public String getSpec() {
            return spec;
        }

        public double getSellPrice() {
            return sellPrice;
        }

        public int getStock() {
            return stock;
        }

        public int getSalesVolume() {
            return salesVolume;
        }
    }
}
