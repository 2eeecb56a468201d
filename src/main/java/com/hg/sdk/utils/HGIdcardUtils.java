/*
 * Validates an 18-character ID number in stages (length, digit pattern, a real birth date in
 * characters 7 to 14, then a weighted check character) and returns the message of the first stage
 * that fails.
 */
package com.hg.sdk.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 18 位居民身份证号码校验
 */
public class HGIdcardUtils {

    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String CHECK_CODES = "10X98765432";

    /**
     * 号码有效时原样返回，否则返回错误说明（不为 null）
     */
    public static String validate_effective(String idCard) {
        // Null becomes empty and so fails the length check, and a lowercase x passes after
        // upper-casing.
        String id = idCard == null ? "" : idCard.trim().toUpperCase(Locale.ROOT);
        if (id.length() != 18) {
            return "身份证号码长度应该为18位";
        }
        if (!id.matches("\\d{17}[\\dX]")) {
            return "身份证号码前17位应为数字，最后一位应为数字或X";
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.ROOT);
        format.setLenient(false);
        try {
            Date birthday = format.parse(id.substring(6, 14));
            if (birthday.after(new Date()) || Integer.parseInt(id.substring(6, 10)) < 1900) {
                return "身份证出生日期无效";
            }
        } catch (ParseException e) {
            return "身份证出生日期无效";
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * WEIGHTS[i];
        }
        // Example: for 11010519491231002 the weighted sum is 167, and 167 % 11 = 2 selects X.
        if (id.charAt(17) != CHECK_CODES.charAt(sum % 11)) {
            return "身份证校验码无效";
        }
        // The untrimmed input is returned, so a caller can tell success by comparing the result
        // with what it passed.
        return idCard;
    }
}
