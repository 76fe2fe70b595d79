/*
 * Holds one user's identity, session and profile data: ids and type, token and file service URL,
 * contact and personal details, school and class data, place names, attestation, four bind fields,
 * a money balance and login data. The fields id, userType, token, fileServiceUrl, schoolId,
 * classArray, inviteCode, loginTime, agentPhone and officialPhone have getters only. The profile
 * fields have setters, which change only this object; storing the change is left to the caller.
 */
package com.garsavo.kxcloudclassroom.bean;

import java.util.List;

/**
 * The logged-in user, as login answers it and SPUtils stores it.
 */
public class User {

    private int id;
    private int userType;
    /**
     * Read-only here; changing it means replacing the whole User object.
     */
    private String token;
    private String fileServiceUrl;
    private String name;
    private String phone;
    private String photo;
    private String email;
    /**
     * An int code that setSex stores as given, with no range check.
     */
    private int sex;
    /**
     * Kept as a string; nothing here parses it or checks its format.
     */
    private String birthday;
    private int schoolId;
    /**
     * Class ids as boxed Integers; null when not filled, and unboxing a null element throws
     * NullPointerException.
     */
    private List<Integer> classArray;
    /**
     * Named with an underscore, unlike the camelCase fields, and its getter and setter keep the
     * same spelling.
     */
    private String school_name;
    private String class_name;
    private String provinceName;
    private String cityName;
    private String regionName;
    /**
     * An int, not a boolean; setAttestation stores any value as given.
     */
    private int attestation;
    /**
     * The four bind fields are strings, not booleans, and each setter stores its value unchanged.
     */
    private String bindWX;
    private String bindQQ;
    private String bindWeibo;
    private String bindZf;
    /**
     * A double, so arithmetic on money values can drift, e.g. 0.1 + 0.2 gives 0.30000000000000004.
     */
    private double money;
    private String inviteCode;
    /**
     * A string with no parsing here, and it can only be read.
     */
    private String loginTime;
    private String agentPhone;
    private String officialPhone;

    public int getId() {
        return id;
    }

    public int getUserType() {
        return userType;
    }

    public String getToken() {
        return token;
    }

    public String getFileServiceUrl() {
        return fileServiceUrl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public int getSchoolId() {
        return schoolId;
    }

    public List<Integer> getClassArray() {
        return classArray;
    }

    public String getSchool_name() {
        return school_name;
    }

    public void setSchool_name(String school_name) {
        this.school_name = school_name;
    }

    public String getClass_name() {
        return class_name;
    }

    public void setClass_name(String class_name) {
        this.class_name = class_name;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getRegionName() {
        return regionName;
    }

    public void setRegionName(String regionName) {
        this.regionName = regionName;
    }

    public int getAttestation() {
        return attestation;
    }

    public void setAttestation(int attestation) {
        this.attestation = attestation;
    }

    public String getBindWX() {
        return bindWX;
    }

    public void setBindWX(String bindWX) {
        this.bindWX = bindWX;
    }

    public String getBindQQ() {
        return bindQQ;
    }

    public void setBindQQ(String bindQQ) {
        this.bindQQ = bindQQ;
    }

    public String getBindWeibo() {
        return bindWeibo;
    }

    public void setBindWeibo(String bindWeibo) {
        this.bindWeibo = bindWeibo;
    }

    public String getBindZf() {
        return bindZf;
    }

    public void setBindZf(String bindZf) {
        this.bindZf = bindZf;
    }

    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public String getInviteCode() {
        return inviteCode;
    }

    public String getLoginTime() {
        return loginTime;
    }

    public String getAgentPhone() {
        return agentPhone;
    }

    public String getOfficialPhone() {
        return officialPhone;
    }
}
