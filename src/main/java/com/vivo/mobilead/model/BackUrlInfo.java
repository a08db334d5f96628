package com.vivo.mobilead.model;

/**
 * Where the user comes back to after a deep link opened the ad's app. The SDK's pages hand it on; nothing in the
 * tree fills or reads it yet.
 */
public class BackUrlInfo {
}
