/*
 * RSA with PKCS#1 v1.5 padding over a built-in Base64 X.509 public key. encrypt turns UTF-8 text
 * into Base64 ciphertext. decrypt runs the cipher in decrypt mode with the same public key over
 * Base64 input, 128 bytes at a time. getPublicKey rebuilds the key on every call, and both public
 * methods return an empty string on any failure.
 */
package com.android.textutil;

import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * rsa加解密
 */
public class RsaUtils {

    private static PublicKey getPublicKey(String algorithm, String key) throws NoSuchAlgorithmException, Exception {
        byte[] keyBytes;
        // The decoded bytes must form an X.509 SubjectPublicKeyInfo structure, or generatePublic
        // throws.
        keyBytes = Base64.decode(key, Base64.DEFAULT);

        X509EncodedKeySpec keySpec = new X509EncodedKeySpec(keyBytes);
        KeyFactory keyFactory = KeyFactory.getInstance(algorithm);
        PublicKey publicKey = keyFactory.generatePublic(keySpec);

        return publicKey;
    }

    public static String encrypt(String src) {
        String result = "";
        try {
            String KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCc0NZYXxwvu37iBJm+BYWle1jx\r"
                    + "0Hp6MR7kQZVhjRy3LIlqGLue+XRj5drYAi7kBZSn7o42w7hRsous99RKpeKmHkBk\r"
                    + "PE+pmaS4+SrvE2t3eZAjzJpWYu3ZWIjykKKmtwa7DaxoekjuYrQiL8HMD4OZoNRa\r"
                    + "IrwlnTcxaInQPl0cWQIDAQAB";
            PublicKey mPublicKey = getPublicKey("RSA", KEY);

            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, mPublicKey);
            // The whole input goes through a single doFinal, so it must fit one RSA block minus 11
            // bytes of padding. Longer text makes doFinal throw, and the empty string is returned.
            byte[] b = cipher.doFinal(src.getBytes("UTF-8"));
            // Base64.DEFAULT inserts line breaks into the output, and the result keeps them.
            result = new String(Base64.encode(b, Base64.DEFAULT));
        } catch (Exception e) {
            result = "";
        }
        return result;

    }

    public static String decrypt(String src) {
        String result = "";
        try {
            String KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCc0NZYXxwvu37iBJm+BYWle1jx\r"
                    + "0Hp6MR7kQZVhjRy3LIlqGLue+XRj5drYAi7kBZSn7o42w7hRsous99RKpeKmHkBk\r"
                    + "PE+pmaS4+SrvE2t3eZAjzJpWYu3ZWIjykKKmtwa7DaxoekjuYrQiL8HMD4OZoNRa\r"
                    + "IrwlnTcxaInQPl0cWQIDAQAB";
            PublicKey mPublicKey = getPublicKey("RSA", KEY);

            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, mPublicKey);

            InputStream ins = new ByteArrayInputStream(Base64.decode(src, Base64.DEFAULT));
            ByteArrayOutputStream writer = new ByteArrayOutputStream();
            // rsa解密的字节大小最多是128，将需要解密的内容，按128字节拆开解密
            byte[] buf = new byte[128];
            int bufl;
            // Each read of up to 128 bytes is treated as one ciphertext block. A short final read
            // is copied into an array of exact length so doFinal sees only the bytes read. The
            // plain outputs are joined and decoded as UTF-8.
            while ((bufl = ins.read(buf)) != -1) {
                byte[] block = null;

                if (buf.length == bufl) {
                    block = buf;
                } else {
                    block = new byte[bufl];
                    for (int i = 0; i < bufl; i++) {
                        block[i] = buf[i];
                    }
                }

                writer.write(cipher.doFinal(block));
            }
            result = new String(writer.toByteArray(), "utf-8");
        } catch (Exception e) {
            result = "";
        }

        return result;
    }

}
