package com.dortefen.mislibs.sjbbase.util;

import java.util.regex.Pattern;

/**
 * Input rules: a password is 6 to 12 letters or digits; an e-mail address is name@domain.tld.
 */
public class PasswordValidator {
    private static final Pattern PASSWORD = Pattern.compile("^[A-Za-z0-9]{6,12}$");
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)*\\.[A-Za-z]{2,}$");

    public static boolean isValid(String password) {
        return password != null && PASSWORD.matcher(password).matches();
    }

    public static boolean isEmailValid(String email) {
        return email != null && EMAIL.matcher(email).matches();
    }
}
