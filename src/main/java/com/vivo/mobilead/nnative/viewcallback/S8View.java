package com.vivo.mobilead.nnative.viewcallback;

/**
 * Marks a view as click area 8 of an ad (read by NativeManager).
 */
public interface S8View {
}
