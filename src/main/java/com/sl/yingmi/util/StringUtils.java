/*
 * Static checks and formatting for text, phone numbers and money, with amounts computed in
 * BigDecimal.
 */
package com.sl.yingmi.util;

import android.content.Context;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 字符串、号码和金额的常用处理。
 */
public class StringUtils {

    public static boolean isNotNullorEmpty(String str) {
        // A string of only whitespace counts as empty.
        return str != null && str.trim().length() > 0;
    }

    /** 校验大陆手机号，不通过时弹出提示 */
    public static boolean checkNumberPhoneNumber(Context context, String phone) {
        if (!isNotNullorEmpty(phone)) {
            ToastManager.showShortToast(context, "请输入手机号码");
            return false;
        }
        // matches() requires the whole string to match: 11 digits, starting with 1 and then 3-9.
        // For example, 13812345678 passes and 12812345678 fails.
        if (!phone.matches("1[3-9]\\d{9}")) {
            ToastManager.showShortToast(context, "请输入正确的手机号码");
            return false;
        }
        return true;
    }

    /** 手机号或固定电话（区号可带“-”） */
    public static boolean isTel(String tel) {
        // The landline form is 0, then 2-3 more area-code digits, an optional hyphen, then 7-8
        // digits, for example 010-12345678 or 057112345678.
        return tel != null && tel.matches("1[3-9]\\d{9}|0\\d{2,3}-?\\d{7,8}");
    }

    /** 隐藏手机号中间四位：138****5678 */
    public static String formatCellPhone(String phone) {
        // null, and any string whose length is not 11, come back unchanged.
        if (phone == null || phone.length() != 11) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }

    /**
     * 预期收益：金额 × 年化收益率(%) × 天数 / 365，舍去分以下。
     */
    public static String getShouYiMoney(double money, double rate, int days) {
        // 36500 is 365 days times 100 for the percent. For example, 10000 at 6.5 for 30 days is
        // 1950000 / 36500 = 53.424..., which is cut to "53.42".
        return BigDecimal.valueOf(money).multiply(BigDecimal.valueOf(rate))
                .multiply(BigDecimal.valueOf(days))
                .divide(BigDecimal.valueOf(36500), 2, RoundingMode.DOWN).toPlainString();
    }

    /** 保留两位小数 */
    public static String getString2(String number) {
        // HALF_UP rounds "2.345" to "2.35".
        return new BigDecimal(number).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }
}
