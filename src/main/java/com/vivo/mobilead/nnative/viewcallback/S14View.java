package com.vivo.mobilead.nnative.viewcallback;

/**
 * Marks a view as click area 14 of an ad (read by NativeManager).
 */
public interface S14View {
}
