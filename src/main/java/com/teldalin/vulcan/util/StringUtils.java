/*
 * Two text helpers. The first formats a read count, switching to ten-thousand units from 10000
 * upward; the second checks that a string holds at least three characters in the range 0x4e00 to
 * 0x9fcb.
 */
package com.teldalin.vulcan.util;

public class StringUtils {

    public static String formatReadCount(long count, boolean showCountText) {
        String ret = "";
        if (showCountText) {
            ret = "阅读";
        }
        // For example, 25000 has mod 5000 and is shown with one decimal as 2.5; 30000 has mod 0
        // and is shown as 3; 10001 shows 1.0, because any non-zero mod selects one decimal.
        // String.format uses the default locale's decimal separator.
        if (count >= 10000) {
            long mod = count % 10000;
            ret += String.format(mod == 0 ? "%.0f万" : "%.1f万", count / 10000f);
        } else {
            ret += count;
        }
        return ret;
    }

    public static boolean hasMinChineseChars(String input) {
        boolean valid = true;
        if (input == null) {
            valid = false;
        } else {
            // Only ASCII spaces are removed before the checks, so fewer than three remaining
            // characters fails at once.
            input = input.replace(" ", "");
            if (input.isEmpty()) {
                valid = false;
            } else if (input.length() < 3) {
                valid = false;
            }
        }
        if (valid) {
            int ch = 0;
            int length = input.length();
            for (int i = 0; i < length; i++) {
                char c = input.charAt(i);
                // The scan stops at the third match. Characters outside the range do not reset the
                // count, so any three matches anywhere pass.
                if (c >= 0x4e00 && c <= 0x9fcb) {
                    ch++;
                    if (ch >= 3) { //3 Chinese characters at least
                        valid = true;
                        break;
                    }
                }
            }
            if (ch < 3) {
                valid = false;
            }
        }
        return valid;
    }
}
