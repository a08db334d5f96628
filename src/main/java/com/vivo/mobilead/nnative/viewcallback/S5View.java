package com.vivo.mobilead.nnative.viewcallback;

/**
 * Marks a view as click area 5 of an ad (read by NativeManager).
 */
public interface S5View {
}
