/*
 * Forwards content-change callbacks to a ReportManager by posting this observer's stored type and
 * key, so the worker queries that value again; with no manager set it only logs an error.
 */
package com.vivo.mobilead.provider;

import android.database.ContentObserver;

import app.crypto.strings.CipherStringsKt;

public class ChangeObserver extends ContentObserver {

  private ReportManager owner;
  private int type;
  private String key;

  /**
   * Creates a content observer.
   */
  public ChangeObserver(ReportManager owner, int type, String key) {
    // A null Handler makes the system deliver onChange directly on a binder thread rather than on
    // a looper.
    super(null);
    this.owner = owner;
    this.type = type;
    this.key = key;
  }

  @Override
  public void onChange(boolean selfChange) {
    ReportManager owner = this.owner;
    if (owner != null) {
      owner.postMessage(type, key);
    } else {
      DebugLog.logError(CipherStringsKt.decodeString(new byte[]{}, 0),
          CipherStringsKt.decodeString(new byte[]{}, 92));
    }
  }
}
