/*
 * Encrypts and decrypts text with a javax.crypto Cipher whose algorithm and transformation names
 * come from string decoders at runtime, keyed by a password padded or cut to 16 bytes.
 * encryptBase64 turns text into bytes with charset, runs encryptBytes and wraps the result in
 * NO_WRAP Base64; decryptBase64 unwraps the Base64 and passes the bytes to decryptBytes. Both
 * byte-level methods derive key and IV from toKeyBytes, and any failure becomes null at byte level
 * and an empty string at text level.
 */
package app.assets.secure;

import android.text.TextUtils;
import android.util.Base64;

import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import app.crypto.strings.CipherStringsKt;
import app.crypto.strings.XorStringDecoder;

public class AesCrypto {

    /**
     * Used to turn passwords and plaintext into bytes; it is public and mutable, so reassigning it
     * changes both key derivation and encryption output.
     */
    public static Charset charset = Charset.forName(XorStringDecoder.decodeString(new byte[]{}, 43));

    static {
        XorStringDecoder.decodeString(new byte[]{}, 125);
        XorStringDecoder.decodeString(new byte[]{}, 113);
    }


    public static String decryptBase64(String input, String password) {
        if(TextUtils.isEmpty(input)) {
            return "";
        }
        // Any exception or null result below leaves this empty string as the return value.
        String result = "";
        try {
            byte[] base64Bytes = Base64.decode(input.getBytes(), Base64.NO_WRAP);
            if(base64Bytes != null) {
                byte[] bytes = decryptBytes(base64Bytes, password);
                if(bytes != null) {
                    result = new String(bytes);
                }
            }
        }catch (Exception e) { }
        return result;
    }

    public static String encryptBase64(String input, String password) {
        byte[] encryptBytes = encryptBytes(input, password);
        return encryptBytes != null ? new String(Base64.encode(encryptBytes, Base64.NO_WRAP)) : "";
    }

    public static byte[] decryptBytes(byte[] bytes, String password) {
        try{
            byte[] keyBytes = toKeyBytes(password);
            SecretKeySpec keySpec = new SecretKeySpec(keyBytes, CipherStringsKt.decodeString(new byte[]{}, 213));
            Cipher cipher = Cipher.getInstance(XorStringDecoder.decodeString(new byte[]{}, 234));
            // The key bytes double as the IV, so one password always yields one IV, and
            // encryptBytes must derive it the same way.
            IvParameterSpec ivSpec= new IvParameterSpec(keyBytes);
            cipher.init(Cipher.DECRYPT_MODE, keySpec,ivSpec);// 初始化为解密模式的密码器
            return cipher.doFinal(bytes);
        }
        catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    public static byte[] encryptBytes(String src, String password) {
        try{
            byte[] keyBytes = toKeyBytes(password);
            SecretKeySpec keySpec = new SecretKeySpec(keyBytes, CipherStringsKt.decodeString(new byte[]{}, 138));
            Cipher cipher = Cipher.getInstance(CipherStringsKt.decodeString(new byte[]{}, 170));
            IvParameterSpec ivSpec= new IvParameterSpec(keyBytes);
            cipher.init(Cipher.ENCRYPT_MODE, keySpec, ivSpec);// 初始化
            return cipher.doFinal(src.getBytes(charset));
        }
        catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * @param pwd 密钥
     * @return byte[] 返回格式化的密钥
     */
    public static byte[] toKeyBytes(String pwd){

        // 密钥转字节
        byte[] pwdBytes = pwd.getBytes(charset);
        // 密钥格式化的规则
        byte[] keyBytes = new byte[16];
        for (int i = 0; i < keyBytes.length; i++) {
            if(pwdBytes.length > i){
                keyBytes[i] = pwdBytes[i];
            } else {
                // A password shorter than 16 bytes is filled with ASCII '0' and a longer one is
                // cut, e.g. "abc" gives a, b, c followed by thirteen '0' bytes.
                keyBytes[i] = '0';
            }
        }
        return keyBytes;
    }

}
