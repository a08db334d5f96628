/*
 * Static helpers for the DNS layer: checking host names and IPv4 text, applying block rules to
 * hosts and to a DnsRecord's addresses, splitting addresses by family, set-like operations on
 * string arrays, hex message digests and the cache key. A block rule is tried as an exact string
 * and then as a regular expression that must match the whole value; a rule starting with a certain
 * prefix first has a fixed string put in front. The cache key joins the current network name with
 * host and address family, so one host gets separate keys per network and family.
 */
package com.vivo.httpdns.device;

import android.text.TextUtils;

import com.vivo.httpdns.database.DnsRecord;
import com.vivo.httpdns.log.HttpDnsLogger;
import com.vivo.httpdns.service.NetworkType;

import java.io.IOException;
import java.net.InetAddress;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;

import app.crypto.strings.CipherStringsKt;
import app.crypto.strings.XorStringDecoder;

public class DnsUtils {
   private static Pattern ipPattern = Pattern.compile(XorStringDecoder.decodeString(new byte[]{}, 44));
   private static final char[] hexDigits = XorStringDecoder.decodeString(new byte[]{}, 201).toCharArray();
   private static final String placeholder = XorStringDecoder.decodeString(new byte[]{}, 79);
   public static final String publicConstant = XorStringDecoder.decodeString(new byte[]{}, 20);
   private static final String privateConstant = XorStringDecoder.decodeString(new byte[]{}, 0);

   // Removes from the record every ip that equals or matches one of the rules.
   public static boolean filterIps(DnsRecord record, String[] blockRules) {
      if (record == null) {
         return false;
      } else if (record.isInvalid()) {
         return false;
      } else if (blockRules != null && blockRules.length != 0) {
         List<String> ipList = new ArrayList();
         String[] ips = record.getIps();

         for (String ip : ips) {
            if (!TextUtils.isEmpty(ip)) {
               boolean matched = false;
               int ruleCount = blockRules.length;
               int ruleIndex = 0;

               while(true) {
                  if (ruleIndex >= ruleCount) {
                     break;
                  }

                  String rule = blockRules[ruleIndex];
                  if (!TextUtils.isEmpty(rule)) {
                     // Each rule must be a valid regular expression, or String.matches throws
                     // PatternSyntaxException out of this method.
                     if (rule.startsWith(CipherStringsKt.decodeString(new byte[]{}, 17))) {
                        rule = XorStringDecoder.decodeString(new byte[]{}, 135) + rule;
                     }

                     if (rule.equals(ip) || ip.matches(rule)) {
                        matched = true;
                        break;
                     }
                  }

                  ++ruleIndex;
               }

               if (!matched) {
                  ipList.add(ip);
               }
            }
         }

         // When every address is filtered out the original array is kept.
         if (ipList.isEmpty()) {
            return false;
         } else {
            int length = ipList.size();
            String[] ipArray = new String[length];

            for(int index = 0; index < length; ++index) {
               ipArray[index] = ipList.get(index);
            }

            record.setIps(ipArray);
            return true;
         }
      } else {
         return true;
      }
   }

   /**
    * Empty host gives false and null rules give true; an empty rule array also gives true because
    * nothing can reject. The first rule equal to the host or fully matching it rejects it.
    */
   public static boolean isAllowed(String host, String[] blockRules) {
      if (TextUtils.isEmpty(host)) {
         return false;
      } else if (blockRules == null) {
         return true;
      } else {
         for (String rule : blockRules) {
            if (!TextUtils.isEmpty(rule)) {
               if (rule.equals(host)) {
                  return false;
               }

               if (rule.startsWith(XorStringDecoder.decodeString(new byte[]{}, 0))) {
                  rule = CipherStringsKt.decodeString(new byte[]{}, 205) + rule;
               }

               if (host.matches(rule)) {
                  return false;
               }
            }
         }

         return true;
      }
   }

   /**
    * Accepts 1 to 255 characters, each an ASCII letter, digit, dot or hyphen; label structure is
    * not checked, so "..-" passes.
    */
   public static boolean isAllowed(String domain) {
      try {
         if (TextUtils.isEmpty(domain)) {
            return false;
         } else {
            char[] constraint = domain.toCharArray();
            if (constraint.length > 0 && constraint.length <= 255) {
               for (char c : constraint) {
                  if ((c < 'A' || c > 'Z') && (c < 'a' || c > 'z') && (c < '0' || c > '9') && c != '.' && c != '-') {
                     return false;
                  }
               }

               return true;
            } else {
               return false;
            }
         }
      } catch (Exception e) {
         e.printStackTrace();
         return false;
      }
   }

   // A record is allowed when each of its IPs is allowed by the rules.
   public static boolean isAllowed(DnsRecord record, String[] blockRules) {
      if (record == null || record.getIps() == null || record.getIps().length == 0) {
         return false;
      }
      for (String ip : record.getIps()) {
         // Reuses the host overload per address, so an empty address string also makes the record
         // disallowed.
         if (!isAllowed(ip, blockRules)) {
            return false;
         }
      }
      return true;
   }

   // The IPs of the requested family (NetworkType ordinal): IPv6 addresses hold a colon.
   public static String[] filterIps(String[] ips, int ipType) {
      List<String> kept = new ArrayList();
      for (String ip : ips) {
         if (ip.contains(":") == (ipType == NetworkType.IPV6.ordinal())) {
            kept.add(ip);
         }
      }
      return kept.toArray(new String[0]);
   }

   public static boolean isIpAddress(String value) {
      return value != null && value.length() >= 7 && value.length() <= 15 && !value.equals("") && ipPattern.matcher(value).matches();
   }

   private boolean pingHost(String host) {
      try {
         // The elapsed time covers both the name lookup and the probe with its 1000 ms timeout; an
         // UnknownHostException is an IOException and yields false.
         long startTs = System.currentTimeMillis();
         InetAddress address = InetAddress.getByName(host);
         address.isReachable(1000);
         long pingTs = System.currentTimeMillis() - startTs;
         if (HttpDnsLogger.selfLogEnabled) {
            HttpDnsLogger.info(XorStringDecoder.decodeString(new byte[]{}, 146), CipherStringsKt.decodeString(new byte[]{}, 8) + pingTs);
         }

         return true;
      } catch (IOException e) {
         return false;
      }
   }

   /**
    * Null gives null; the separator goes only between elements, so [a, b] becomes a, separator, b,
    * and a null element appears as "null".
    */
   public static String join(String[] values) {
      if (values == null) {
         return null;
      } else {
         StringBuilder buff = new StringBuilder();

         for(int i = 0; i < values.length; ++i) {
            if (i != 0) {
               buff.append(CipherStringsKt.decodeString(new byte[]{}, 124));
            }

            buff.append(values[i]);
         }

         return buff.toString();
      }
   }

   /**
    * An unavailable algorithm is logged when self logging is on and yields an empty string rather
    * than an exception.
    */
   public static String digestToHex(String input) {
      MessageDigest digester = null;

      try {
         digester = MessageDigest.getInstance(CipherStringsKt.decodeString(new byte[]{}, 173));
      } catch (NoSuchAlgorithmException e) {
         if (HttpDnsLogger.selfLogEnabled) {
            HttpDnsLogger.error(CipherStringsKt.decodeString(new byte[]{}, 62), CipherStringsKt.decodeString(new byte[]{}, 82), e);
         }
      }

      if (digester == null) {
         return "";
      } else {
         digester.update(input.getBytes(), 0, input.length());
         return toHex(digester.digest());
      }
   }

   /**
    * Same flow as digestToHex with a different algorithm name.
    */
   public static String digestToHexAlt(String input) {
      MessageDigest digester = null;

      try {
         digester = MessageDigest.getInstance(XorStringDecoder.decodeString(new byte[]{}, 207));
      } catch (NoSuchAlgorithmException e) {
         if (HttpDnsLogger.selfLogEnabled) {
            HttpDnsLogger.error(CipherStringsKt.decodeString(new byte[]{}, 163), CipherStringsKt.decodeString(new byte[]{}, 195), e);
         }
      }

      if (digester == null) {
         return "";
      } else {
         digester.update(input.getBytes(), 0, input.length());
         return toHex(digester.digest());
      }
   }

   /**
    * Each byte becomes two characters, high nibble first; masking with 255 maps negative bytes to
    * 0 to 255, so byte -1 becomes 255 and gives hexDigits[15] twice.
    */
   private static String toHex(byte[] bytes) {
      char[] dest = new char[bytes.length * 2];
      int i = 0;

      int j;
      for(j = 0; i < bytes.length; ++i) {
         int cur = bytes[i] & 255;
         dest[j++] = hexDigits[cur >>> 4];
         dest[j++] = hexDigits[cur & 15];
      }

      return new String(dest);
   }

   public static String[] split(String value) {
      // Null or empty gives an empty array; the separator is a regular expression for
      // String.split, and trailing empty pieces are dropped.
      return TextUtils.isEmpty(value) ? new String[0] : value.split(XorStringDecoder.decodeString(new byte[]{}, 168));
   }

   public static String trimToEmpty(String source) {
      return TextUtils.isEmpty(source) ? "" : source.trim();
   }

   /**
    * Keeps source order and duplicates: [a, b, a, c] minus [a] gives [b, c]. A null or empty
    * source gives a new empty array; a null or empty target returns source itself.
    */
   public static String[] subtractArrays(String[] source, String[] target) {
      String[] result = source;
      if (source != null && source.length > 0) {
         if (target != null && target.length > 0) {
            List<String> targetList = Arrays.asList(target);
            List<String> resultList = new ArrayList();

            for (String current : source) {
               if (!targetList.contains(current)) {
                  resultList.add(current);
               }
            }

            result = resultList.toArray(new String[0]);
         }

         return result;
      } else {
         return new String[0];
      }
   }

   /**
    * The result starts with all of excludeArrays and then appends each element of unionArrays not
    * found there, e.g. union [a, b] with exclude [b, c] gives [b, c, a]. An empty unionArrays
    * gives an empty array even when excludeArrays has entries, and an empty excludeArrays returns
    * unionArrays itself.
    */
   public static String[] unionExcluding(String[] unionArrays, String[] excludeArrays) {
      if (unionArrays != null && unionArrays.length > 0) {
         if (excludeArrays != null && excludeArrays.length > 0) {
            List<String> excludeList = Arrays.asList(excludeArrays);
            List<String> transResultList = new ArrayList();
            transResultList.addAll(excludeList);

            for (String current : unionArrays) {
               if (!excludeList.contains(current)) {
                  transResultList.add(current);
               }
            }

            unionArrays = transResultList.toArray(new String[0]);
         }

         return unionArrays;
      } else {
         return new String[0];
      }
   }

   /**
    * NONE throws IllegalArgumentException; IPV4 and IPV6 each append their own two fixed parts
    * after the host, and the default branch covers any other constant.
    */
   public static String buildKey(String host, NetworkType netType) {
      if (netType == NetworkType.NONE) {
         throw new IllegalArgumentException(CipherStringsKt.decodeString(new byte[]{}, 38));
      } else {
         StringBuilder buff = new StringBuilder();
         buff.append(host);
         switch(netType) {
         case IPV4:
            buff.append(XorStringDecoder.decodeString(new byte[]{}, 24));
            buff.append(CipherStringsKt.decodeString(new byte[]{}, 165));
            break;
         case IPV6:
            buff.append(CipherStringsKt.decodeString(new byte[]{}, 125));
            buff.append(CipherStringsKt.decodeString(new byte[]{}, 117));
            break;
         default:
            buff.append(XorStringDecoder.decodeString(new byte[]{}, 99));
            buff.append(XorStringDecoder.decodeString(new byte[]{}, 237));
         }

         String name = NetworkStateHelper.getNetworkName();
         // The network name comes first, then a fixed separator, then host and family parts.
         return name + XorStringDecoder.decodeString(new byte[]{}, 212) + buff.toString();
      }
   }
}
