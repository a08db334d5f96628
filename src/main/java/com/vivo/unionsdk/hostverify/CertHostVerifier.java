package com.vivo.unionsdk.hostverify;

import java.security.cert.CertificateParsingException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSession;

import app.crypto.strings.XorStringDecoder;

public final class CertHostVerifier implements HostnameVerifier {
    private final boolean strictWildcards;
    private static final Pattern ipPattern = Pattern.compile(XorStringDecoder.decode(new byte[]{}, 87));

    public CertHostVerifier(boolean z) {
        this.strictWildcards = z;
    }

    public static boolean isIpAddress(String str) {
        return ipPattern.matcher(str).matches();
    }

    private boolean verifyIpAddress(String str, X509Certificate x509Certificate) {
        // 7 = iPAddress entry of the subject alternative names
        List<String> subjectAltNames = getSubjectAltNames(x509Certificate, 7);
        int size = subjectAltNames.size();
        for (int i = 0; i < size; i++) {
            if (str.equalsIgnoreCase(subjectAltNames.get(i))) {
                return true;
            }
        }
        return false;
    }

    public boolean verifyCertificate(String str, X509Certificate x509Certificate) {
        if (isIpAddress(str)) {
            return verifyIpAddress(str, x509Certificate);
        }
        return verifyDnsName(str, x509Certificate);
    }

    @Override // javax.net.ssl.HostnameVerifier
    public boolean verify(String str, SSLSession sSLSession) {
        try {
            return verifyCertificate(str, (X509Certificate) sSLSession.getPeerCertificates()[0]);
        } catch (SSLException unused) {
            return false;
        }
    }

    private boolean verifyDnsName(String str, X509Certificate x509Certificate) {
        if (!isPrintableAscii(str)) {
            return false;
        }
        String lowerCase = str.toLowerCase(Locale.US);
        // 2 = dNSName entry of the subject alternative names
        List<String> subjectAltNames = getSubjectAltNames(x509Certificate, 2);
        int size = subjectAltNames.size();
        for (int i = 0; i < size; i++) {
            if (matchHostname(lowerCase, subjectAltNames.get(i))) {
                return true;
            }
        }
        return false;
    }

    private static List<String> getSubjectAltNames(X509Certificate x509Certificate, int i) {
        ArrayList arrayList = new ArrayList();
        try {
            Collection<List<?>> subjectAlternativeNames = x509Certificate.getSubjectAlternativeNames();
            if (subjectAlternativeNames == null) {
                return Collections.emptyList();
            }
            for (List<?> list : subjectAlternativeNames) {
                if (list != null && list.size() >= 2) {
                    Integer num = (Integer) list.get(0);
                    if (num != null && num.intValue() == i) {
                        String str = (String) list.get(1);
                        if (str != null) {
                            arrayList.add(str);
                        }
                    }
                }
            }
            return arrayList;
        } catch (CertificateParsingException unused) {
            return Collections.emptyList();
        }
    }

    private boolean matchHostname(String str, String str2) {
        if (str != null) {
            if (str.length() != 0 && !str.startsWith(XorStringDecoder.decode(new byte[]{}, 253)) && !str.endsWith(XorStringDecoder.decode(new byte[]{}, 8))) {
                if (str2 != null) {
                    if (str2.length() != 0 && !str2.startsWith(XorStringDecoder.decode(new byte[]{}, 174)) && !str2.endsWith(XorStringDecoder.decode(new byte[]{}, 4))) {
                        // Both names are compared as absolute names with a trailing dot
                        if (!str.endsWith(XorStringDecoder.decode(new byte[]{}, 197))) {
                            str = str + ".";
                        }
                        if (!str2.endsWith(XorStringDecoder.decode(new byte[]{}, 52))) {
                            str2 = str2 + ".";
                        }
                        if (!isPrintableAscii(str2)) {
                            return false;
                        }
                        String lowerCase = str2.toLowerCase(Locale.US);
                        if (!lowerCase.contains(XorStringDecoder.decode(new byte[]{}, 155))) {
                            return str.equals(lowerCase);
                        }
                        // Only a single wildcard in the leftmost label is accepted
                        if (lowerCase.startsWith(XorStringDecoder.decode(new byte[]{}, 25)) && lowerCase.indexOf(42, 1) == -1) {
                            if (str.length() < lowerCase.length()) {
                                return false;
                            }
                            if (XorStringDecoder.decode(new byte[]{}, 240).equals(lowerCase)) {
                                return false;
                            }
                            if (this.strictWildcards && lowerCase.substring(2, lowerCase.length() - 1).indexOf(46) < 0) {
                                return false;
                            }
                            String substring = lowerCase.substring(1);
                            if (!str.endsWith(substring)) {
                                return false;
                            }
                            int length = str.length() - substring.length();
                            if (length <= 0 || str.lastIndexOf(46, length - 1) == -1) {
                                return true;
                            }
                            return false;
                        }
                        return false;
                    }
                    return false;
                }
                return false;
            }
            return false;
        }
        return false;
    }

    public static boolean isPrintableAscii(String str) {
        if (str == null) {
            return false;
        }
        for (char c : str.toCharArray()) {
            if (c <= ' ' || c >= 127) {
                return false;
            }
        }
        return true;
    }
}
