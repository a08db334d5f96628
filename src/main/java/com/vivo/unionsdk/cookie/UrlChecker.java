/*
 * Decides whether a URL points at an allowed host. isAllowedUrl checks for one of two accepted
 * prefixes and supplies a fixed two-entry domain list. matchesHost checks a further prefix,
 * substitutes listed characters, parses the URL with java.net.URI and compares the host suffix
 * with each domain. Exceptions from parsing are caught in isAllowedUrl, which then answers false.
 */
package com.vivo.unionsdk.cookie;

import android.text.TextUtils;

import com.vivo.unionsdk.utils.LOG;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;

import app.crypto.strings.CipherStringsKt;
import app.crypto.strings.XorStringDecoder;

public final class UrlChecker {
    /**
     * Maps ten characters, nine of which java.net.URI rejects when unescaped, to the strings
     * unescapeChars puts in their place.
     */
    private static final HashMap<Character, String> charMap = new HashMap<Character, String>();
    
    static {
        charMap.put('|', XorStringDecoder.decodeString(new byte[]{}, 172));
        charMap.put('>', CipherStringsKt.decodeString(new byte[]{}, 123));
        charMap.put('<', CipherStringsKt.decodeString(new byte[]{}, 13));
        charMap.put('%', XorStringDecoder.decodeString(new byte[]{}, 237));
        charMap.put('{', XorStringDecoder.decodeString(new byte[]{}, 88));
        charMap.put('}', CipherStringsKt.decodeString(new byte[]{}, 64));
        charMap.put('^', XorStringDecoder.decodeString(new byte[]{}, 109));
        charMap.put('`', CipherStringsKt.decodeString(new byte[]{}, 56));
        charMap.put(' ', CipherStringsKt.decodeString(new byte[]{}, 138));
        charMap.put('\"', CipherStringsKt.decodeString(new byte[]{}, 172));
    }
    
    public static boolean matchesHost(String url, ArrayList<String> allowedDomains)
            throws URISyntaxException {
        if (!url.startsWith(XorStringDecoder.decodeString(new byte[]{}, 7))) {
            return false;
        }
        
        String decodedUrl = unescapeChars(url);
        // Parsing may throw URISyntaxException, which goes to the caller; a URL without an
        // authority gives a null host, which the next check rejects.
        String host = new URI(decodedUrl).getHost();
        
        if (TextUtils.isEmpty(host)) {
            return false;
        }
        
        // A prefix goes in front of the host, and each domain that lacks the checked prefix gets
        // one too, before the suffix comparison.
        String fullHost = CipherStringsKt.decodeString(new byte[]{}, 176) + host;
        
        for (String domain : allowedDomains) {
            String normalizedDomain =
                    domain.startsWith(CipherStringsKt.decodeString(new byte[]{}, 120))
                            ? domain
                            : XorStringDecoder.decodeString(new byte[]{},
                                    113) + domain;
            
            // A match needs fullHost to end with the normalized domain and that domain to be at
            // least two characters long; the first match returns at once.
            if (fullHost.endsWith(normalizedDomain) && normalizedDomain.length() >= 2) {
                return true;
            }
        }
        
        return false;
    }
    
    private static String unescapeChars(String input) {
        StringBuilder buffer = new StringBuilder();
        
        for (int i = 0; i < input.length(); i++) {
            char c = input.charAt(i);
            
            // Characters are replaced one at a time and the output is never rescanned, so a
            // replacement string is not itself rewritten.
            if (charMap.containsKey(c)) {
                buffer.append(charMap.get(c));
            } else {
                buffer.append(c);
            }
        }
        
        return buffer.toString();
    }
    
    public static boolean isAllowedUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        
        if (!url.startsWith(XorStringDecoder.decodeString(new byte[]{}, 116))
                && !url.startsWith(XorStringDecoder.decodeString(new byte[]{}, 179))) {
            return false;
        }
        
        // The allowed list is rebuilt on every call and holds exactly two domains.
        ArrayList<String> validList = new ArrayList<String>();
        validList.add(CipherStringsKt.decodeString(new byte[]{}, 248));
        validList.add(XorStringDecoder.decodeString(new byte[]{}, 208));
        try {
            return matchesHost(url, validList);
        } catch (Exception e) {
            LOG.e(XorStringDecoder.decodeString(new byte[]{}, 104),
                    XorStringDecoder.decodeString(new byte[]{}, 185), e);
        }
        
        return false;
    }
}
