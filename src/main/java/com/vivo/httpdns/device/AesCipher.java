/*
 * Encrypts and decrypts strings with the JCA Cipher: encrypt turns plain text into Base64 cipher
 * text and decrypt reverses it. Both build the key with toSecretKey and the IV from the raw bytes
 * of the given string, so the same key and IV strings must be passed to both sides.
 */
package com.vivo.httpdns.device;

import android.util.Base64;

import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import app.crypto.strings.CipherStringsKt;
import app.crypto.strings.XorStringDecoder;

public class AesCipher {
   public static final String presetKey = null;
   public static final String presetIv = null;
   public static final String presetSeed = null;
   private static final String defaultKey = null;
   private static final String defaultIv = null;

   public static String decrypt(String encryptedText, String iv, String secretKey) throws Exception {
      // Base64.DEFAULT on decode skips the line breaks that encrypt's DEFAULT output inserts.
      byte[] raw = Base64.decode(encryptedText, Base64.DEFAULT);
      // String.getBytes uses the platform default charset, here and for the key and the text.
      IvParameterSpec ivParameterSpec = new IvParameterSpec(iv.getBytes());
      SecretKey skeySpec = toSecretKey(secretKey);
      Cipher cipher = Cipher.getInstance(CipherStringsKt.decodeString(new byte[]{}, 187));
      cipher.init(Cipher.DECRYPT_MODE, skeySpec, ivParameterSpec);
      byte[] original = cipher.doFinal(raw);
      return new String(original);
   }

   public static String encrypt(String plainText, String iv, String secretKey) throws Exception {
      IvParameterSpec ivParameterSpec = new IvParameterSpec(iv.getBytes());
      SecretKey skeySpec = toSecretKey(secretKey);
      Cipher cipher = Cipher.getInstance(XorStringDecoder.decodeString(new byte[]{}, 238));
      cipher.init(Cipher.ENCRYPT_MODE, skeySpec, ivParameterSpec);
      byte[] encrypted = cipher.doFinal(plainText.getBytes());
      return Base64.encodeToString(encrypted, Base64.DEFAULT);
   }

   /**
    * The key string's bytes are used directly, with no derivation, so its byte length must suit
    * the algorithm.
    */
   public static SecretKey toSecretKey(String secretKey) throws NoSuchAlgorithmException {
      return new SecretKeySpec(secretKey.getBytes(), CipherStringsKt.decodeString(new byte[]{}, 152));
   }
}
