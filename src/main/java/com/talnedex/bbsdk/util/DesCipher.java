/*
 * Encrypts and decrypts the config protocol's strings with one DES key, built lazily from
 * BBConfig's data key and shared by a process-wide instance.
 */
package com.talnedex.bbsdk.util;

import android.util.Base64;

import com.talnedex.bbsdk.constants.BBConfig;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * The config protocol's encoding: DES (ECB, PKCS5 padding) with BBConfig's data key, as Base64
 * text of UTF-8.
 */
public class DesCipher {
    private static volatile DesCipher instance;

    private final SecretKey key;

    /**
     * DESKeySpec uses the first 8 key bytes and throws if there are fewer; a failure here leaves
     * instance null, so the next getInstance tries again.
     */
    private DesCipher() throws GeneralSecurityException {
        byte[] keyBytes = new BBConfig().getDataKey().getBytes(StandardCharsets.UTF_8);
        key = SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(keyBytes));
    }

    public static DesCipher getInstance() throws GeneralSecurityException {
        if (instance == null) {
            synchronized (DesCipher.class) {
                if (instance == null) {
                    instance = new DesCipher();
                }
            }
        }
        return instance;
    }

    public String encrypt(String text) throws GeneralSecurityException {
        // Padding rounds up to whole 8-byte blocks: 3 bytes of text give 8 bytes, or 12 Base64
        // characters, and 8 bytes give 16, or 24 characters.
        byte[] data = cipher(Cipher.ENCRYPT_MODE).doFinal(text.getBytes(StandardCharsets.UTF_8));
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public String decrypt(String text) throws GeneralSecurityException {
        byte[] data = cipher(Cipher.DECRYPT_MODE).doFinal(Base64.decode(text, Base64.DEFAULT));
        return new String(data, StandardCharsets.UTF_8);
    }

    private Cipher cipher(int mode) throws GeneralSecurityException {
        // A new Cipher is made for each call because a Cipher object keeps state; only the key is
        // shared.
        Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
        cipher.init(mode, key);
        return cipher;
    }
}
