/*
 * Maps integer SDK error codes to description texts kept in one static SparseArray, which is
 * filled on the first lookup while it is still empty. getMessage falls back to a decoded default
 * text for unknown codes, and getMessageOrDefault falls back to the caller's text. Five more
 * helpers each put a decoded prefix before a code's decimal digits and parse the joined string
 * back into an int, returning the code unchanged when that fails.
 */
package com.vivo.mobilead.unified.base.i;

import android.text.TextUtils;
import android.util.SparseArray;

import app.crypto.strings.CipherStringsKt;
import app.crypto.strings.XorStringDecoder;

/**
 * 错误码对象类
 */
public class ErrorMessages {

    /**
     * 存储错误码错误描述信息
     */
    private static SparseArray<String> messages = new SparseArray<>();

    /**
     * 从错误码中得到对应的错误描述信息
     *
     * @param code 错误码
     * @return 错误描述
     */
    public static String getMessage(int code) {
        // Only an empty array triggers initMessages, so the table is built once and later calls go
        // straight to the lookup.
        if (messages.size() == 0) {
            initMessages();
        }
        String msg = messages.get(code);
        // Covers both an unregistered code, where get returns null, and a registered code whose
        // text is empty; either one gets the fallback text.
        if (TextUtils.isEmpty(msg)) {
            msg = XorStringDecoder.decodeString(new byte[]{}, 168);
        }
        return msg;
    }

    /**
     * 从错误码中得到对应的错误描述信息，如果在SDK内部没有相关内容，就会返回传入字符串
     *
     * @param code 错误码
     * @param msg  用于传入默认返回字符串以及作为返回空值的返回内容
     */
    public static String getMessageOrDefault(int code, String msg) {
        if (messages.size() == 0) {
            initMessages();
        }
        String fromSdkMsg = messages.get(code);
        // An unregistered code returns msg exactly as passed, even when msg is null.
        return TextUtils.isEmpty(fromSdkMsg) ? msg : fromSdkMsg;
    }

    /**
     * 将所有错误码添加到Map中，便于根据错误码获取错误描述信息
     */
    private static void initMessages() {
        // Nine codes are registered, and any other code, such as 20004, takes the fallback path in
        // either lookup.
        messages.put(2, XorStringDecoder.decodeString(new byte[]{}, 116));
        messages.put(4, CipherStringsKt.decodeString(new byte[]{}, 255));
        messages.put(5, XorStringDecoder.decodeString(new byte[]{}, 35));
        messages.put(20001, XorStringDecoder.decodeString(new byte[]{}, 17));

        messages.put(20002, CipherStringsKt.decodeString(new byte[]{}, 127));
        messages.put(20003, CipherStringsKt.decodeString(new byte[]{}, 188));
        messages.put(20005, XorStringDecoder.decodeString(new byte[]{}, 194));
        messages.put(20006, CipherStringsKt.decodeString(new byte[]{}, 8));
        messages.put(20007, XorStringDecoder.decodeString(new byte[]{}, 138));
    }

    // 将解码得到的前缀拼接在数字前并解析为整数，失败时返回原值
    public static int decodeIntFirst(int code) {
        try {
            String s = Long.toString(code);
            String prefixedCode = XorStringDecoder.decodeString(new byte[]{}, 137) + s;
            // parseInt throws when the joined text is out of int range or is not a plain number,
            // for instance when a negative code leaves its minus sign after the prefix; the catch
            // then returns code as passed.
            return Integer.parseInt(prefixedCode);
        } catch (Exception e) {
            return code;
        }
    }

    // 将解码得到的前缀拼接在数字前并解析为整数，失败时返回原值
    public static int decodeIntSecond(int code) {
        try {
            String s = Long.toString(code);
            // Same steps as decodeIntFirst; the five helpers differ only in the key used to decode
            // the prefix.
            String prefixedCode = XorStringDecoder.decodeString(new byte[]{}, 211) + s;
            return Integer.parseInt(prefixedCode);
        } catch (Exception e) {
            return code;
        }
    }

    // 将解码得到的前缀拼接在数字前并解析为整数，失败时返回原值
    public static int decodeIntThird(int code) {
        try {
            String s = Long.toString(code);
            String prefixedCode = XorStringDecoder.decodeString(new byte[]{}, 17) + s;
            return Integer.parseInt(prefixedCode);
        } catch (Exception e) {
            return code;
        }
    }

    // 将解码得到的前缀拼接在数字前并解析为整数，失败时返回原值
    public static int decodeIntFourth(int code) {
        try {
            String s = Long.toString(code);
            String prefixedCode = XorStringDecoder.decodeString(new byte[]{}, 2) + s;
            return Integer.parseInt(prefixedCode);
        } catch (Exception e) {
            return code;
        }
    }

    // 将解码得到的前缀拼接在数字前并解析为整数，失败时返回原值
    public static int decodeIntFifth(int code) {
        try {
            String s = Long.toString(code);
            String prefixedCode = XorStringDecoder.decodeString(new byte[]{}, 161) + s;
            return Integer.parseInt(prefixedCode);
        } catch (Exception e) {
            return code;
        }
    }
}
