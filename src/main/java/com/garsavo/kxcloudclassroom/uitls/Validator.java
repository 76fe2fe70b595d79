/*
 * Pattern.matches must match the whole string, so any extra character before or after a valid
 * value makes the check fail.
 */
package com.garsavo.kxcloudclassroom.uitls;

import java.util.regex.Pattern;

/**
 * 校验手机号、密码和邮箱
 */
public class Validator {
    /**
     * 手机号: 11 digits, a 1 and then 3 to 9.
     */
    public static final String REGEX_MOBILE = "^1[3-9]\\d{9}$";
    /**
     * 密码: 6 to 20 letters or digits.
     */
    public static final String REGEX_PASSWORD = "^[a-zA-Z0-9]{6,20}$";
    public static final String REGEX_EMAIL = "^[\\w.+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$";

    public static boolean isMobile(String mobile) {
        return Pattern.matches(REGEX_MOBILE, mobile);
    }

    public static boolean isPassword(String password) {
        return Pattern.matches(REGEX_PASSWORD, password);
    }

    public static boolean isEmail(String email) {
        return Pattern.matches(REGEX_EMAIL, email);
    }
}
