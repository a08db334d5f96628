/*
 * Turns a parameter map into one URL-encoded signature string. The values are URL-decoded, their
 * keys dropped and the values sorted. Each value is then joined behind a fixed separator,
 * four-byte UTF-8 sequences are stripped, and the text is hashed with Wave.waveStringNet. Because
 * keys are ignored, any maps holding the same values give the same signature. A null map, an empty
 * map or a null context gives an empty string.
 */
package com.vivo.unionsdk.cookie;

import android.content.Context;

import com.vivo.unionsdk.Wave;
import com.vivo.unionsdk.utils.LOG;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import app.crypto.strings.CipherStringsKt;
import app.crypto.strings.XorStringDecoder;

/**
 * 查询参数签名类
 */
public class ParamSigner {
    
    public static String buildSignedQuery(Context context, HashMap<String, String> params) {
        if (params == null) {
            Throwable tr = new Throwable();
            LOG.e(XorStringDecoder.decodeString(new byte[]{}, 27), XorStringDecoder.decodeString(new byte[]{}, 127),
                    tr);
            return "";
        }
        // Passing true asks collectValues to URL-decode each value before sorting.
        return joinSortedValues(context, collectValues(params, true));
    }
    
    private static ArrayList<String> collectValues(HashMap<String, String> paramsMap, boolean urlDecode) {
        ArrayList<String> valuesList = new ArrayList<String>();
        if (paramsMap != null && !paramsMap.isEmpty()) {
            Iterator iterator = paramsMap.entrySet().iterator();
            
            while (iterator.hasNext()) {
                // Only the value is kept, the key is never read, and a null value counts as an
                // empty string.
                Map.Entry<String, String> entry = (Map.Entry) iterator.next();
                String value = entry.getValue();
                if (value == null) {
                    value = "";
                }
                
                if (urlDecode) {
                    try {
                        value = URLDecoder.decode(value,
                                XorStringDecoder.decodeString(new byte[]{}, 71));
                    } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                        e.printStackTrace();
                    }
                }
                
                valuesList.add(value);
            }
        }
        
        return valuesList;
    }
    
    private static String joinSortedValues(Context context, ArrayList<String> list) {
        String request = "";
        if (list != null && list.size() > 0) {
            // Natural String order compares UTF-16 code units, so {"b", "B"} sorts to "B", "b";
            // this fixes the order whatever order the HashMap iterates in.
            Collections.sort(list);
            String[] valuesToSign = new String[list.size()];
            
            for (int i = 0; i < list.size(); ++i) {
                valuesToSign[i] = list.get(i);
            }
            
            request = signAndEncode(context, (Object[]) valuesToSign);
        }
        return request;
    }
    
    private static String signAndEncode(Context context, Object... values) {
        if (context == null || values == null) {
            LOG.e(CipherStringsKt.decodeString(new byte[]{}, 198), CipherStringsKt.decodeString(new byte[]{}, 157));
            return "";
        }
        
        try {
            StringBuffer buffer = new StringBuffer();
            if (values != null) {
                int count = values.length;
                
                for (int i = 0; i < count; ++i) {
                    Object value = values[i];
                    if (value == null) {
                        value = "";
                    }
                    
                    // Every value, the first included, is preceded by the same separator, so n
                    // values give n separators.
                    buffer.append(CipherStringsKt.decodeString(new byte[]{}, 225));
                    buffer.append(value.toString());
                }
            }
            
            String str = buffer.toString();
            String res = stripSupplementaryChars(str);
            
            // The long hash is appended in decimal to a fixed prefix, and that whole string is
            // URL-encoded.
            long hash = Wave.waveStringNet(res);
            return URLEncoder.encode(
                    CipherStringsKt.decodeString(new byte[]{}, 148) + hash,
                    XorStringDecoder.decodeString(new byte[]{}, 224));
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            return "";
        }
    }
    
    private static String stripSupplementaryChars(String originStr) {
        try {
            // 创建临时存储字节的列表
            List<Byte> byteList = new ArrayList<>();
            byte[] originBytes = originStr.getBytes(CipherStringsKt.decodeString(new byte[]{}, 121));
            int originLength = originBytes.length;
            for (int i = 0; i < originLength; i++) {
                byte b = originBytes[i];
                // A lead byte of the form 11110xxx (0xF0 to 0xF7) starts a four-byte UTF-8
                // sequence, and it is dropped with the next three bytes, so F0 9F 98 80
                // disappears; with fewer than four bytes left, the lead byte is kept.
                if ((b & 0xF8) == 0xF0 && (originLength - i) >= 4) {
                    // 这是一个4字节UTF-8字符，跳过处理
                    i += 3;
                    continue;
                }
                byteList.add(b);
            }
            // 将列表转回字节数组
            byte[] resultBytes = new byte[byteList.size()];
            for (int i = 0; i < resultBytes.length; i++) {
                resultBytes[i] = byteList.get(i);
            }
            return new String(resultBytes, CipherStringsKt.decodeString(new byte[]{}, 251));
        } catch (Exception exception) {
            String message = exception.getMessage();
            LOG.e(XorStringDecoder.decodeString(new byte[]{}, 77), message, exception);
        }
        
        // After an encoding failure the empty string goes on to signAndEncode and is hashed like
        // any other input.
        return "";
    }
}
