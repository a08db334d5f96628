package com.vivo.mobilead.nnative.viewcallback;

/**
 * Marks a view as click area 7 of an ad (read by NativeManager).
 */
public interface S7View {
}
