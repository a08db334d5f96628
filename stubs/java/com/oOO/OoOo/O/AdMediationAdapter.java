package com.oOO.OoOo.O;

/**
 * Stand-in for an obfuscated ad mediation SDK (outside code, not served by any registry): the current rates of
 * its two switched sources, which the app's ad-info report reads. This stand-in mediates nothing, so they stay 0.
 */
public class AdMediationAdapter {
    public static int x5_rate;
    public static int x6_rate;
}
