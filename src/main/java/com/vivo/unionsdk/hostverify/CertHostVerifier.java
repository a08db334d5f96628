/*
 * Decides whether a TLS peer certificate belongs to the host being contacted, as a
 * javax.net.ssl.HostnameVerifier. verify takes the first certificate of the session and passes it
 * to verifyCertificate. verifyCertificate sends the host down one of two paths. If ipPattern
 * matches the host, it is compared with the certificate's iPAddress alternative names. Otherwise
 * it is checked as a DNS name against each dNSName entry through matchHostname. Only subject
 * alternative names are read, and any parse or session failure ends in false.
 */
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
    /**
     * Set once in the constructor and read only by matchHostname's wildcard branch. When true, a
     * wildcard pattern must hold a '.' between its third character and its trailing dot.
     */
    private final boolean strictWildcards;
    private static final Pattern ipPattern = Pattern.compile(XorStringDecoder.decode(new byte[]{}, 87));

    public CertHostVerifier(boolean strictWildcards) {
        this.strictWildcards = strictWildcards;
    }

    /**
     * matches() needs the whole string to fit ipPattern, so a host with extra characters goes to
     * the DNS-name path instead.
     */
    public static boolean isIpAddress(String str) {
        return ipPattern.matcher(str).matches();
    }

    /**
     * Plain string equality, ignoring case, against each iPAddress entry. Two spellings of the
     * same address do not match, and a certificate with no such entries gives false.
     */
    private boolean verifyIpAddress(String ipAddress, X509Certificate x509Certificate) {
        // 7 = iPAddress entry of the subject alternative names
        List<String> subjectAltNames = getSubjectAltNames(x509Certificate, 7);
        int size = subjectAltNames.size();
        for (int i = 0; i < size; i++) {
            if (ipAddress.equalsIgnoreCase(subjectAltNames.get(i))) {
                return true;
            }
        }
        return false;
    }

    /**
     * The path is chosen only by isIpAddress, and there is no fallback between the IP and DNS
     * paths.
     */
    public boolean verifyCertificate(String host, X509Certificate x509Certificate) {
        if (isIpAddress(host)) {
            return verifyIpAddress(host, x509Certificate);
        }
        return verifyDnsName(host, x509Certificate);
    }

    @Override // javax.net.ssl.HostnameVerifier
    public boolean verify(String hostname, SSLSession session) {
        // Index 0 is the peer's own certificate. An SSLException, including an unverified peer,
        // becomes false instead of propagating to the caller.
        try {
            return verifyCertificate(hostname, (X509Certificate) session.getPeerCertificates()[0]);
        } catch (SSLException unused) {
            return false;
        }
    }

    private boolean verifyDnsName(String hostname, X509Certificate x509Certificate) {
        // A host with spaces, control characters or non-ASCII is rejected before the certificate
        // is parsed at all.
        if (!isPrintableAscii(hostname)) {
            return false;
        }
        // Lower-casing with Locale.US keeps the result independent of the device locale.
        // matchHostname lower-cases only the pattern and relies on this step for the host.
        String lowerCase = hostname.toLowerCase(Locale.US);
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

    /**
     * Each entry is a list of [Integer type, value]. Only non-null String values whose type equals
     * the argument are kept. A missing extension or a CertificateParsingException yields an empty
     * list, which makes both callers return false.
     */
    private static List<String> getSubjectAltNames(X509Certificate x509Certificate, int type) {
        ArrayList arrayList = new ArrayList();
        try {
            Collection<List<?>> subjectAlternativeNames = x509Certificate.getSubjectAlternativeNames();
            if (subjectAlternativeNames == null) {
                return Collections.emptyList();
            }
            for (List<?> list : subjectAlternativeNames) {
                if (list != null && list.size() >= 2) {
                    Integer num = (Integer) list.get(0);
                    if (num != null && num.intValue() == type) {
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

    private boolean matchHostname(String hostname, String pattern) {
        if (hostname != null) {
            // Null or empty names, and names starting or ending with the decoded boundary strings,
            // fail before any normalisation.
            if (hostname.length() != 0 && !hostname.startsWith(XorStringDecoder.decode(new byte[]{}, 253)) && !hostname.endsWith(XorStringDecoder.decode(new byte[]{}, 8))) {
                if (pattern != null) {
                    if (pattern.length() != 0 && !pattern.startsWith(XorStringDecoder.decode(new byte[]{}, 174)) && !pattern.endsWith(XorStringDecoder.decode(new byte[]{}, 4))) {
                        // Both names are compared as absolute names with a trailing dot
                        if (!hostname.endsWith(XorStringDecoder.decode(new byte[]{}, 197))) {
                            hostname = hostname + ".";
                        }
                        if (!pattern.endsWith(XorStringDecoder.decode(new byte[]{}, 52))) {
                            pattern = pattern + ".";
                        }
                        // This check runs after the dot is appended, so a certificate name with
                        // spaces or non-ASCII never matches.
                        if (!isPrintableAscii(pattern)) {
                            return false;
                        }
                        String lowerPattern = pattern.toLowerCase(Locale.US);
                        // A pattern without the decoded wildcard marker needs exact equality with
                        // the host, which is already lower case.
                        if (!lowerPattern.contains(XorStringDecoder.decode(new byte[]{}, 155))) {
                            return hostname.equals(lowerPattern);
                        }
                        // Only a single wildcard in the leftmost label is accepted
                        if (lowerPattern.startsWith(XorStringDecoder.decode(new byte[]{}, 25)) && lowerPattern.indexOf(42, 1) == -1) {
                            // The pattern's first character is dropped below, so this forces at
                            // least one host character in its place. For example, a pattern of
                            // length 8 needs a host of 8 or more characters.
                            if (hostname.length() < lowerPattern.length()) {
                                return false;
                            }
                            if (XorStringDecoder.decode(new byte[]{}, 240).equals(lowerPattern)) {
                                return false;
                            }
                            // For a pattern of length 8, this searches substring(2, 7), indices 2
                            // to 6, for character 46 ('.'). That skips the first two characters
                            // and the trailing dot.
                            if (this.strictWildcards && lowerPattern.substring(2, lowerPattern.length() - 1).indexOf(46) < 0) {
                                return false;
                            }
                            // This is the pattern minus its first character, and the host has to
                            // end with it exactly.
                            String substring = lowerPattern.substring(1);
                            if (!hostname.endsWith(substring)) {
                                return false;
                            }
                            // length counts the host characters standing in for the first pattern
                            // character. For example, a host of 12 characters with a 9-character
                            // suffix gives 3, and lastIndexOf('.', 2) searches indices 0 to 2. A
                            // dot there means more than one label was covered, so the result is
                            // false.
                            int length = hostname.length() - substring.length();
                            if (length <= 0 || hostname.lastIndexOf(46, length - 1) == -1) {
                                return true;
                            }
                            return false;
                        }
                        // Reached when the pattern holds the marker but does not start with the
                        // decoded prefix, or has a second character 42 ('*').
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

    /**
     * Accepts only characters 0x21 to 0x7E, so space, control characters, DEL and anything
     * non-ASCII fail. Null gives false, and an empty string gives true.
     */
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
