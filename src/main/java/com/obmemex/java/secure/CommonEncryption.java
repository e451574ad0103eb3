package com.obmemex.java.secure;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Hashing helpers.
 */
public class CommonEncryption
{
    /**
     * @return The MD5 digest of the text's UTF-8 bytes as 32 lowercase hex digits.
     */
    public static String hashMD5(String text)
    {
        try
        {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        }
        catch (NoSuchAlgorithmException ex)
        {
            // Every Java platform has MD5.
            throw new IllegalStateException(ex);
        }
    }
}
