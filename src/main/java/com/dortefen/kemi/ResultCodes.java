package com.dortefen.kemi;

/**
 * Common result codes
 */
public class ResultCodes {
    /**
     * These codes are strings, so compare them with equals, not ==.
     */
    public static String codeThree = "3";
    public static String codeOne = "1";
    public static String codeTwo = "2";
    public static String codeFour = "4";

    /**
     * Remind types as numbers: 1 phone, 2 SMS, 3 normal.
     */
    public static final int remindCall = 1;
    public static final int remindSms = 2;
    public static final int remindNormal = 3;
}
