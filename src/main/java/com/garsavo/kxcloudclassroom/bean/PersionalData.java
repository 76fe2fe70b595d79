/*
 * Holds one user's profile: type, name, photo, location split into province, city and region,
 * grade, class and school, plus binding details for several external accounts. Fields declared as
 * Object (email, birthday, sex and two of the bindings) can hold whatever type the source
 * supplies, so readers must check the type before use. There is no logic; every value is stored
 * and returned unchanged.
 */
package com.garsavo.kxcloudclassroom.bean;

/**
 * Has no constructor of its own, so a new instance has user_type and attestation at 0 and every
 * reference field null.
 */
public class PersionalData {
    /**
     * 数据用户类型
     */
    private int user_type;

    /**
     * 数据用户名称
     */
    private String name;

    /**
     * 用户头像URL
     */
    private String photo;

    /**
     * 电童预留手机号，不能修改
     */
    private Object email;
    /**
     *教师证或身份证判断标识，0或者空以显示，其他的都不显示
     */
    private int attestation;
    /**
     * 所属地区信息
     */
    private String provinceName;
    /**
     * City and region are held apart from provinceName; nothing joins them, and any of the three
     * may be null on its own.
     */
    private String cityName;
    private String regionName;
    /**
     * 年级信息
     */
    private String grade_no;
    /**
     * 班级信息
     */
    private String class_name;
    /**
     * 学校信息
     */
    private String school_name;

    /**
     * 微信绑定信息
     */
    private String bind_wx;

    /**
     * 微博绑定信息
     */
    private Object bind_weibo;
    /**
     * QQ绑定信息
     */
    private String bind_qq;
    /**
     * 支付宝绑定信息
     */
    private Object bind_zf;


    /**
     * 生日
     */
    private Object birthday;

    /**
     * An int cannot hold an empty value, so a missing attestation reads as 0 and falls in the
     * displayed case described on the field.
     */
    public int getAttestation() {
        return attestation;
    }

    public void setAttestation(int attestation) {
        this.attestation = attestation;
    }

    /**
     * Object-typed, so the value may be text, a number or null; check it before formatting.
     */
    public Object getBirthday() {
        return birthday;
    }

    public void setBirthday(Object birthday) {
        this.birthday = birthday;
    }

    /**
     * Object-typed, unlike the String QQ and WeChat bindings, so it needs a type check before use.
     */
    public Object getBind_zf() {
        return bind_zf;
    }

    public void setBind_zf(Object bind_zf) {
        this.bind_zf = bind_zf;
    }

    /**
     * 性别
     */
    private Object sex;

    /**
     * Object result with no fixed encoding; compare by checking the runtime type.
     */
    public Object getSex() {
        return sex;
    }

    public void setSex(Object sex) {
        this.sex = sex;
    }

    public String getRegionName() {
        return regionName;
    }

    public void setRegionName(String regionName) {
        this.regionName = regionName;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getSchool_name() {
        return school_name;
    }

    public void setSchool_name(String school_name) {
        this.school_name = school_name;
    }

    public String getBind_qq() {
        return bind_qq;
    }

    public void setBind_qq(String bind_qq) {
        this.bind_qq = bind_qq;
    }

    public String getBind_wx() {
        return bind_wx;
    }

    public void setBind_wx(String bind_wx) {
        this.bind_wx = bind_wx;
    }

    /**
     * Returns 0 when never set, which is indistinguishable from a real type 0.
     */
    public int getUser_type() {
        return user_type;
    }

    public void setUser_type(int user_type) {
        this.user_type = user_type;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public String getClass_name() {
        return class_name;
    }

    public void setClass_name(String class_name) {
        this.class_name = class_name;
    }

    /**
     * Object-typed; it may be null when no value was supplied.
     */
    public Object getEmail() {
        return email;
    }

    public void setEmail(Object email) {
        this.email = email;
    }

    public Object getBind_weibo() {
        return bind_weibo;
    }

    public void setBind_weibo(Object bind_weibo) {
        this.bind_weibo = bind_weibo;
    }

    /**
     * Grade is text, so it must be parsed before any numeric comparison.
     */
    public String getGrade_no() {
        return grade_no;
    }

    public void setGrade_no(String grade_no) {
        this.grade_no = grade_no;
    }
}
