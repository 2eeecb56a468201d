/*
 * Encrypts and decrypts byte arrays with Triple DES in ECB mode under one constant key. Both
 * directions go through crypt and differ only in the cipher mode.
 */
package com.hg.sdk.utils;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 本地缓存文件的 3DES/ECB 加解密；不同包名的游戏共用缓存文件，所以密钥固定
 */
public class HgCryptoTools {

    private static final byte[] KEY = "HGSDKLocalCache3DESKey24".getBytes(StandardCharsets.UTF_8);
    private static final String CIPHER = "DESede/ECB/PKCS5Padding";

    public static byte[] des3EncodeECB(byte[] data) throws Exception {
        return crypt(Cipher.ENCRYPT_MODE, data);
    }

    public static byte[] des3DecodeECB(byte[] data) throws Exception {
        return crypt(Cipher.DECRYPT_MODE, data);
    }

    private static byte[] crypt(int mode, byte[] data) throws Exception {
        Cipher cipher = Cipher.getInstance(CIPHER);
        cipher.init(mode, new SecretKeySpec(KEY, "DESede"));
        // A new Cipher is made on each call, so calls share no cipher state. PKCS5 padding rounds
        // up to 8-byte blocks, so 10 bytes encrypt to 16.
        return cipher.doFinal(data);
    }
}
