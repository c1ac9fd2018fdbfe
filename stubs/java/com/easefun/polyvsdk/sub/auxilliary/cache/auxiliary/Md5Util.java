/*
 * Stand-in for the Polyv SDK's Md5Util (com.easefun.polyvsdk.sub.auxilliary.cache.auxiliary): the
 * MD5 of a string (its UTF-8 bytes) as 32 lowercase hex digits. The app names downloaded files with it.
 */
package com.easefun.polyvsdk.sub.auxilliary.cache.auxiliary;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Util {

    public static String getMd5(String str) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder(32);
            for (byte b : digest) {
                sb.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
