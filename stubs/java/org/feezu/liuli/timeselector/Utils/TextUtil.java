/*
 * Stand-in for the TimeSelector library's TextUtil (org.feezu.liuli.timeselector.Utils): its string
 * helper.
 */
package org.feezu.liuli.timeselector.Utils;

public class TextUtil {

    /** True for null, "" or text of blanks only. */
    public static boolean isEmpty(String str) {
        return str == null || str.trim().length() == 0;
    }
}
