/*
 * Loads an RSA public key from PEM text and encrypts strings with the key held by HGSDKParams. The
 * input is split into chunks that each fit one PKCS#1 block, and the joined ciphertext is
 * Base64-encoded.
 */
package com.hg.sdk.utils;

import android.util.Base64;

import com.hg.sdk.models.HGSDKParams;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA 公钥加密（RSA/ECB/PKCS1Padding，按块加密）
 */
public class HGRSAUtils {

    private static final String CIPHER = "RSA/ECB/PKCS1Padding";

    /**
     * 读取 PEM 格式（-----BEGIN PUBLIC KEY-----）的公钥
     */
    public static PublicKey loadPublicKey(InputStream in) throws Exception {
        BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
        StringBuilder builder = new StringBuilder();
        String line;
        while ((line = reader.readLine()) != null) {
            // Skips the BEGIN and END marker lines and joins the Base64 body without line breaks.
            if (!line.startsWith("-----")) {
                builder.append(line.trim());
            }
        }
        byte[] keyBytes = Base64.decode(builder.toString(), Base64.DEFAULT);
        // The decoded bytes must form an X.509 SubjectPublicKeyInfo structure, or generatePublic
        // throws.
        return KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(keyBytes));
    }

    /**
     * 用 HGSDKParams 中的公钥加密，密文 Base64 编码；失败时返回 null
     */
    public static String encryptByPublic(String content) {
        try {
            // A key that is not an RSAPublicKey fails this cast; the catch turns that into a null
            // result.
            RSAPublicKey key = (RSAPublicKey) HGSDKParams.getInstance().getSecretKey();
            Cipher cipher = Cipher.getInstance(CIPHER);
            cipher.init(Cipher.ENCRYPT_MODE, key);
            // PKCS#1 v1.5 padding takes 11 bytes per block, so a 2048-bit key carries 256 - 11 =
            // 245 input bytes per block.
            int blockSize = key.getModulus().bitLength() / 8 - 11;
            byte[] data = content.getBytes(StandardCharsets.UTF_8);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // With a 2048-bit key, 500 bytes become blocks of 245, 245 and 10, each giving 256
            // bytes of ciphertext. Empty content produces no blocks and returns "".
            for (int offset = 0; offset < data.length; offset += blockSize) {
                out.write(cipher.doFinal(data, offset, Math.min(blockSize, data.length - offset)));
            }
            // Base64.DEFAULT wraps lines at 76 characters and ends with a newline.
            return Base64.encodeToString(out.toByteArray(), Base64.DEFAULT);
        } catch (Exception e) {
            HGLogUtils.LogE("encryptByPublic==>" + e.toString());
            return null;
        }
    }
}
