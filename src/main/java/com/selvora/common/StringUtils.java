package com.selvora.common;

import android.text.TextUtils;

/**
 * 字符串工具
 */
public class StringUtils {

    /**
     * 字符串转数字，类型与默认值相同；转换失败返回默认值
     */
    @SuppressWarnings("unchecked")
    public static <T extends Number> T string2Num(String str, T def) {
        if (TextUtils.isEmpty(str)) {
            return def;
        }
        try {
            String s = str.trim();
            if (def instanceof Integer) {
                return (T) Integer.valueOf(s);
            } else if (def instanceof Long) {
                return (T) Long.valueOf(s);
            } else if (def instanceof Float) {
                return (T) Float.valueOf(s);
            } else if (def instanceof Double) {
                return (T) Double.valueOf(s);
            } else if (def instanceof Short) {
                return (T) Short.valueOf(s);
            } else if (def instanceof Byte) {
                return (T) Byte.valueOf(s);
            }
        } catch (NumberFormatException e) {
            Log.w("StringUtils", "not a number: " + str);
        }
        return def;
    }

    /**
     * 按基本类型名（int、long、boolean...）转换字符串
     */
    public static Object string2Type(String str, String typeName) {
        if ("int".equals(typeName) || "java.lang.Integer".equals(typeName)) {
            return string2Num(str, 0);
        } else if ("long".equals(typeName) || "java.lang.Long".equals(typeName)) {
            return string2Num(str, 0L);
        } else if ("float".equals(typeName) || "java.lang.Float".equals(typeName)) {
            return string2Num(str, 0f);
        } else if ("double".equals(typeName) || "java.lang.Double".equals(typeName)) {
            return string2Num(str, 0d);
        } else if ("short".equals(typeName) || "java.lang.Short".equals(typeName)) {
            return string2Num(str, (short) 0);
        } else if ("byte".equals(typeName) || "java.lang.Byte".equals(typeName)) {
            return string2Num(str, (byte) 0);
        } else if ("boolean".equals(typeName) || "java.lang.Boolean".equals(typeName)) {
            return Boolean.valueOf(str);
        }
        return str;
    }

    public static boolean isNumeric(String str) {
        return !TextUtils.isEmpty(str) && str.matches("-?\\d+");
    }

    /**
     * 手机号：11位数字
     */
    public static boolean isPhone(String str) {
        return !TextUtils.isEmpty(str) && str.matches("\\d{11}");
    }

    /**
     * 中国大陆手机号：1开头，第二位3-9
     */
    public static boolean isChinaPhone(String str) {
        return !TextUtils.isEmpty(str) && str.matches("1[3-9]\\d{9}");
    }
}
