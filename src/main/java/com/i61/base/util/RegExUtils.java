package com.i61.base.util;

public class RegExUtils {

    /** A phone number for display with its middle hidden: "13812345678" gives "138****5678". */
    public static String phone(String phone) {
        if (phone == null) {
            return "";
        }
        String digits = phone.replaceAll("\\s", "");
        if (digits.length() < 8) {
            return digits;
        }
        return digits.replaceAll("^(\\d{3})\\d+(\\d{4})$", "$1****$2");
    }
}
