/*
 * Holds one teacher's verification record: an id, a user name, a card number, two picture strings
 * and four price figures, each read and written through a plain getter and setter pair. No method
 * checks or derives anything, so whatever a caller sets is returned unchanged.
 */
package com.garsavo.kxcloudclassroom.bean;

/**
 * 类描述：    获取教师认证信息
 */
public class Attestation {

    private int id;
    private String userName;
    private String cardNum;
    private String positivePic;
    private String backPic;
    /**
     * The four price fields are int, so they cannot hold fractional amounts, unlike the same-named
     * double fields in AuthCoachPrice.CoachPriceBean. Each reads 0 until set, and the String
     * fields read null.
     */
    private int monthlyPrice;
    private int yearsPrice;
    private int monthlySpecia;
    private int yearsSpecia;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getCardNum() {
        return cardNum;
    }

    public void setCardNum(String cardNum) {
        this.cardNum = cardNum;
    }

    public String getPositivePic() {
        return positivePic;
    }

    public void setPositivePic(String positivePic) {
        this.positivePic = positivePic;
    }

    public String getBackPic() {
        return backPic;
    }

    public void setBackPic(String backPic) {
        this.backPic = backPic;
    }

    public int getMonthlyPrice() {
        return monthlyPrice;
    }

    public void setMonthlyPrice(int monthlyPrice) {
        this.monthlyPrice = monthlyPrice;
    }

    public int getYearsPrice() {
        return yearsPrice;
    }

    public void setYearsPrice(int yearsPrice) {
        this.yearsPrice = yearsPrice;
    }

    public int getMonthlySpecia() {
        return monthlySpecia;
    }

    public void setMonthlySpecia(int monthlySpecia) {
        this.monthlySpecia = monthlySpecia;
    }

    public int getYearsSpecia() {
        return yearsSpecia;
    }

    public void setYearsSpecia(int yearsSpecia) {
        this.yearsSpecia = yearsSpecia;
    }


}
