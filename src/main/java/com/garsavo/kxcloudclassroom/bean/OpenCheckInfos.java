package com.garsavo.kxcloudclassroom.bean;

import java.util.List;

/**
 * The data for opening attendance: the school and prices of CheckRenew, plus the card types.
 */
public class OpenCheckInfos extends CheckRenew {

    private List<CardTypeBean> cardType;

    public List<CardTypeBean> getCardType() {
        return cardType;
    }

    public static class CardTypeBean {

        private int cardType;
        private String cardName;
        private double cardPrice;

        public int getCardType() {
            return cardType;
        }

        public String getCardName() {
            return cardName;
        }

        public double getCardPrice() {
            return cardPrice;
        }
    }
}
