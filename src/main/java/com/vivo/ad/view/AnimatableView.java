package com.vivo.ad.view;

/**
 * A content view with an animation that stops when a float layer covers it.
 */
public interface AnimatableView {
    void stopAnimation();
}
