/*
 * Hashes text or bytes with a named MessageDigest algorithm and renders the result as lowercase
 * hex; md5 and md5Bytes fix the algorithm to MD5.
 */
package com.teldalin.athena.util;

import java.security.MessageDigest;

public class HashUtils {
    public static String md5(String string) {
        // getBytes uses the platform default charset, so the hash depends on that charset.
        return digest(string.getBytes(), "MD5");
    }

    public static String md5Bytes(byte[] bytes) {
        return digest(bytes, "MD5");
    }

    /**
     * Returns null instead of throwing when the algorithm is unknown or the input is null, because
     * every exception is caught and printed.
     */
    public static String digest(byte[] input, String algo) {
        String output = null;

        try {
            MessageDigest digester = MessageDigest.getInstance(algo);

            digester.update(input, 0, input.length);

            output = new String(toHexChars(digester.digest()));
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return output;
    }

    public static char[] toHexChars(byte[] bArray) {
        char[] sHexChars = {'0', '1', '2', '3', '4', '5', '6', '7', '8',
                '9', 'a', 'b', 'c', 'd', 'e', 'f'};
        char[] sb = new char[bArray.length * 2];
        for (int i = 0, j = 0; i < bArray.length; i++) {
            int v = bArray[i];

            // The mask also drops the sign bits from the shift: byte 0xA3 (v = -93) gives d = 10,
            // which is 'a'.
            int d = (v >> 4) & 0xf;

            sb[j++] = sHexChars[d];

            // For 0xA3 the low nibble is 3, so the pair written is "a3"; there are always two
            // characters per byte.
            d = v & 0xf;

            sb[j++] = sHexChars[d];
        }
        return sb;
    }
}
