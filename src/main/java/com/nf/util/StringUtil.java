package com.nf.util;

/**
 * String helpers: suffix-based type codes for EventBundle.putTyped, and emptiness checks.
 */
public class StringUtil {

    /**
     * A key with none of the listed suffixes gives 6; putTyped stores both 5 and 6 as strings.
     */
    public static int getTypeBySuffix(String key) {
        if (key.endsWith("_int")) {
            return 1;
        } else if (key.endsWith("_long")) {
            return 2;
        } else if (key.endsWith("_double")) {
            return 3;
        } else if (key.endsWith("_bool")) {
            return 4;
        } else if (key.endsWith("_json")) {
            return 5;
        }
        return 6;
    }

    public static boolean isEmpty(String str) {
        return str == null || str.isEmpty();
    }

    /**
     * Values containing either marker substring count as unset, so placeholder meta-data disables
     * a feature exactly like missing data.
     */
    public static boolean isEmptyOrTest(String str) {
        return str == null || str.isEmpty() || str.contains("NullOrEmpty") || str.contains("testStr");
    }
}
