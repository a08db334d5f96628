/*
 * Holds one DNS resolution result for a host: its addresses, time to live, creation time in epoch
 * seconds, cache key and lifecycle status. The create factories set host, type, addresses, ttl,
 * creation time and cache key, fixing the type to the IPv4 ordinal and deriving the key from the
 * host through DnsUtils.buildKey. A record built only with setters has no cache key until
 * setCacheKey is called. Both expiry checks add a duration in seconds to createTime and compare
 * the sum with the current clock.
 */
package com.vivo.httpdns.database;

import com.vivo.httpdns.config.Config;
import com.vivo.httpdns.device.DnsUtils;
import com.vivo.httpdns.service.NetworkType;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import app.crypto.strings.CipherStringsKt;
import app.crypto.strings.XorStringDecoder;

public class DnsRecord {
   private int defaultLimit = 200;
   private String host;
   private String source;
   private String cacheKey;
   private String[] ips;
   private int type;
   private int ttl;
   /**
    * Seconds since the epoch, as produced by currentTimeSeconds; isExpired and isCacheExpired
    * depend on this unit.
    */
   private long createTime;
   /**
    * Stays -1 until setRecordId is called; equals and hashCode include it, so the same data with
    * and without an id compares unequal.
    */
   private long recordId = -1L;
   private boolean fromLocal = false;
   private int status = 0;
   private int flags = 0;
   private int sequence;

   public static DnsRecord create(String host) {
      // An empty address array with ttl 0 makes isEmpty and isInvalid true, and isExpired turns
      // true as soon as the clock passes createTime.
      return create(host, new String[0], 0, currentTimeSeconds());
   }

   public static DnsRecord create(String host, String[] ips) {
      return create(host, ips, 0);
   }

   public static DnsRecord create(String host, String[] ips, int ttl) {
      return create(host, ips, ttl, currentTimeSeconds());
   }

   public static DnsRecord create(String host, String[] ips, int ttl, long createTime) {
      DnsRecord record = new DnsRecord();
      record.setHost(host);
      record.setType(NetworkType.IPV4.ordinal());
      record.setIps(ips);
      record.setTtl(ttl);
      record.setCreateTime(createTime);
      // The key is built for IPv4 to match the type set above.
      String key = DnsUtils.buildKey(host, NetworkType.IPV4);
      record.setCacheKey(key);
      return record;
   }

   public static long currentTimeSeconds() {
      // Integer division truncates, e.g. 12999 ms gives 12 seconds.
      return System.currentTimeMillis() / 1000L;
   }

   public long getRecordId() {
      return this.recordId;
   }

   public void setRecordId(long id) {
      this.recordId = id;
   }

   public String getHost() {
      return this.host;
   }

   public void setHost(String host) {
      this.host = host;
   }

   public String[] getIps() {
      return this.ips;
   }

   public void setIps(String[] ips) {
      this.ips = ips;
   }

   public int getType() {
      return this.type;
   }

   public void setType(int type) {
      this.type = type;
   }

   public int getTtl() {
      return this.ttl;
   }

   public void setTtl(int ttl) {
      this.ttl = ttl;
   }

   public long getCreateTime() {
      return this.createTime;
   }

   public void setCreateTime(long createTime) {
      this.createTime = createTime;
   }

   public String getSource() {
      return this.source;
   }

   public void setSource(String source) {
      this.source = source;
   }

   public int getFlags() {
      return this.flags;
   }

   /**
    * Only the first address is tested with DnsUtils.isIpAddress; later entries are not examined.
    */
   public boolean isInvalid() {
      if (this.ips == null) {
         return true;
      } else if (this.ips.length == 0) {
         return true;
      } else {
         return !DnsUtils.isIpAddress(this.ips[0]);
      }
   }

   public boolean isEmpty() {
      return this.ips == null || this.ips.length == 0;
   }

   public int getSequence() {
      return this.sequence;
   }

   public void setSequence(int sequence) {
      this.sequence = sequence;
   }

   public boolean isExpired() {
      // Strictly less than: with createTime 100 and ttl 60 the record is still fresh at second 160
      // and expired from second 161.
      return this.createTime + this.ttl < currentTimeSeconds();
   }

   public String getCacheKey() {
      return this.cacheKey;
   }

   public void setCacheKey(String cacheKey) {
      this.cacheKey = cacheKey;
   }

   public boolean isFromLocal() {
      return this.fromLocal;
   }

   public void setFromLocal(boolean fromLocal) {
      this.fromLocal = fromLocal;
   }

   public int getStatus() {
      return this.status;
   }

   public void setStatus(int status) {
      this.status = status;
   }

   public boolean isFailed() {
      return this.status == 8;
   }

   /**
    * The status is overwritten, but flags only ever gain bits, so updateStatus(2) then
    * updateStatus(4) leaves status 4 and flags 6.
    */
   public void updateStatus(int status) {
      this.setStatus(status);
      this.addFlag(status);
   }

   // Only the status values 2 and 4 are accumulated as flags.
   public void addFlag(int flag) {
      if (flag == 2 || flag == 4) {
         this.flags |= flag;
      }

   }

   public boolean isCacheExpired(Config config) {
      // TimeUnit.SECONDS.toSeconds(1) is 1, so cacheSeconds is the configured cache time as a
      // long. Zero or negative marks every record expired; otherwise createTime 100 with cache
      // time 30 expires from second 131.
      long cacheSeconds = config.getCacheTime() * TimeUnit.SECONDS.toSeconds(1L);
      return cacheSeconds <= 0L ? true : this.createTime + cacheSeconds < currentTimeSeconds();
   }

   /**
    * Compares id, type, ttl, creation time, host, address contents and cache key; source, status,
    * flags, sequence and fromLocal are ignored, matching the fields hashCode uses.
    */
   public boolean equals(Object o) {
      if (this == o) {
         return true;
      } else if (o != null && DnsRecord.class == o.getClass()) {
         DnsRecord record = (DnsRecord)o;
         return this.recordId != record.recordId ? false : (this.type != record.type ? false : (this.ttl != record.ttl ? false : (this.createTime != record.createTime ? false : (!this.objectsEqual(this.host, record.host) ? false : (!Arrays.equals(this.ips, record.ips) ? false : this.objectsEqual(this.cacheKey, record.cacheKey))))));
      } else {
         return false;
      }
   }

   public int hashCode() {
      Object[] values = new Object[]{this.recordId, this.host, this.type, this.ttl, this.createTime, this.cacheKey};
      int result = Arrays.hashCode(values);
      // Addresses are hashed by content, consistent with Arrays.equals in equals.
      result = 31 * result + Arrays.hashCode(this.ips);
      return result;
   }

   private boolean objectsEqual(Object a, Object b) {
      return a == b || a != null && a.equals(b);
   }

   /**
    * Source, status, flags and sequence are left out of the text.
    */
   public String toString() {
      String recordIdLabel = CipherStringsKt.decodeString(new byte[]{}, 126);
      String hostLabel = CipherStringsKt.decodeString(new byte[]{}, 123);
      String ipsLabel = XorStringDecoder.decodeString(new byte[]{}, 252);
      String typeLabel = CipherStringsKt.decodeString(new byte[]{}, 161);
      String ttlLabel = CipherStringsKt.decodeString(new byte[]{}, 36);
      String createTimeLabel = CipherStringsKt.decodeString(new byte[]{}, 168);
      String cacheKeyLabel = XorStringDecoder.decodeString(new byte[]{}, 8);
      String fromLocalLabel = XorStringDecoder.decodeString(new byte[]{}, 17);
      return recordIdLabel + this.recordId + hostLabel + this.host + '\'' + ipsLabel + Arrays.toString(this.ips) + typeLabel + this.type + ttlLabel + this.ttl + createTimeLabel + this.createTime + cacheKeyLabel + this.cacheKey + '\'' + fromLocalLabel + this.fromLocal + '}';
   }
}
