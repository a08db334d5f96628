/*
 * Forwards tagged debug and error messages to TaggedLog only while the volatile enabled flag is
 * true, which starts false.
 */
package com.vivo.mobilead.provider;

import app.log2.TaggedLog;

public class DebugLog {

  private static volatile boolean enabled = false;

  public static void logInfo(String tag, String msg) {
    if (enabled) {
      TaggedLog.logDebug(tag, msg);
    }
  }

  public static void logError(String tag, String msg) {
    if (enabled) {
      TaggedLog.logError(tag, msg);
    }
  }
}
