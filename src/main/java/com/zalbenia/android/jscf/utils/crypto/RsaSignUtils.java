/*
 * Signs byte data with an RSA private key: loadPrivateKey turns a Base64 PKCS#8 string into a
 * PrivateKey, and sign uses that key with whatever Signature algorithm name the caller passes.
 */
package com.zalbenia.android.jscf.utils.crypto;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PKCS8EncodedKeySpec;

public class RsaSignUtils {

    /**
     * 使用私钥和指定算法对数据签名
     */
    public static byte[] sign(PrivateKey privateKey, byte[] content, String algorithm)
            throws Exception {
        // The algorithm name, such as "SHA256withRSA", must suit an RSA key; an unknown name makes
        // getInstance throw, a null or unsuitable key makes initSign throw, and either exception
        // goes to the caller.
        Signature sig = Signature.getInstance(algorithm);
        sig.initSign(privateKey);
        sig.update(content);
        return sig.sign();
    }

    /**
     * 得到privateKey
     * @param key  密钥字符串（经过base64编码）
     */
    public static PrivateKey loadPrivateKey(String key) {
        // Stays null when no RSA KeyFactory exists or the decoded bytes are not a valid PKCS#8
        // key, so callers must check for null before signing; malformed Base64 is not caught and
        // throws IllegalArgumentException.
        PrivateKey privateKey = null;
        try {
            //通过PKCS#8编码的Key指令获得私钥对象
            byte[] buffer = Base64.decode(key, Base64.DEFAULT);
            PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(buffer);
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            privateKey = keyFactory.generatePrivate(keySpec);
        } catch (NoSuchAlgorithmException e) {
            System.err.println("无此算法");
            e.printStackTrace();
        } catch (InvalidKeySpecException e) {
            System.err.println("非法私钥");
            e.printStackTrace();
        }
        return privateKey;
    }
}
