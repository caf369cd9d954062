/*
 * Reversibly transforms a string for storage. Each UTF-8 byte at index i is XORed with (byte)(0x5A
 * + i) and the result is Base64-encoded without line breaks. Decoding undoes the Base64 step and
 * applies the same XOR, which cancels itself. At index 166 the sum reaches 0x100 and the cast
 * wraps it to 0x00.
 */
package com.android.core;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * Encoding of the passwords kept in the local user store: mtaDecode(mtaEncode(s)) == s.
 */
public class XSEUtils {
    private static final int FLAGS = Base64.NO_WRAP;

    public static String mtaEncode(String s) {
        if (s == null) return null;
        byte[] b = s.getBytes(StandardCharsets.UTF_8);
        for (int i = 0; i < b.length; i++) b[i] ^= (byte) (0x5A + i);
        return Base64.encodeToString(b, FLAGS);
    }

    public static String mtaDecode(String s) {
        if (s == null) return null;
        byte[] b = Base64.decode(s, FLAGS);
        for (int i = 0; i < b.length; i++) b[i] ^= (byte) (0x5A + i);
        return new String(b, StandardCharsets.UTF_8);
    }
}
