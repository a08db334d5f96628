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

   public static String decrypt(String seed, String iv, String secretKey) throws Exception {
      byte[] raw = Base64.decode(seed, 0);
      IvParameterSpec ivParameterSpec = new IvParameterSpec(iv.getBytes());
      SecretKey skeySpec = toSecretKey(secretKey);
      Cipher cipher = Cipher.getInstance(CipherStringsKt.decodeString(new byte[]{}, 187));
      cipher.init(2, skeySpec, ivParameterSpec);
      byte[] original = cipher.doFinal(raw);
      return new String(original);
   }

   public static String encrypt(String seed, String iv, String secretKey) throws Exception {
      IvParameterSpec ivParameterSpec = new IvParameterSpec(iv.getBytes());
      SecretKey skeySpec = toSecretKey(secretKey);
      Cipher cipher = Cipher.getInstance(XorStringDecoder.decodeString(new byte[]{}, 238));
      cipher.init(1, skeySpec, ivParameterSpec);
      byte[] encrypted = cipher.doFinal(seed.getBytes());
      return Base64.encodeToString(encrypted, 0);
   }

   public static SecretKey toSecretKey(String secretKey) throws NoSuchAlgorithmException {
      SecretKeySpec skeySpec = new SecretKeySpec(secretKey.getBytes(), CipherStringsKt.decodeString(new byte[]{}, 152));
      return skeySpec;
   }
}
