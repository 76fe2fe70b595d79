/*
 * Holds the result of an external-account sign-in lookup: a status, the external id, an icon URL,
 * a display name and a type code. The values are stored and returned without checks or conversion.
 */
package com.garsavo.kxcloudclassroom.bean;

public class ThridLogin {
    private int status;//200正常  0未绑定
    private String thirdId;//第三方id
    private String thirdIconUrl;//我的图标
    private String thirdName;
    /**
     * Int code with no allowed values enforced here; it reads 0 if never set.
     */
    private int thirdType;

    public int getThirdType() {
        return thirdType;
    }

    public void setThirdType(int thirdType) {
        this.thirdType = thirdType;
    }

    public String getThirdName() {
        return thirdName;
    }

    public void setThirdName(String thirdName) {
        this.thirdName = thirdName;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getThirdIconUrl() {
        return thirdIconUrl;
    }

    public void setThirdIconUrl(String thirdIconUrl) {
        this.thirdIconUrl = thirdIconUrl;
    }

    public String getThirdId() {
        return thirdId;
    }

    public void setThirdId(String thirdId) {
        this.thirdId = thirdId;
    }
}
