/*
 * Holds a minimum and a maximum price as doubles; nothing here checks that the minimum is not
 * above the maximum.
 */
package com.garsavo.kxcloudclassroom.bean;

public class CloudTeacherPriceRange {

    private double minPrice;
    private double maxPrice;

    public double getMinPrice() {
        return minPrice;
    }

    public double getMaxPrice() {
        return maxPrice;
    }
}
