package com.vivo.unionsdk.plugin.update.install.model;

import com.vivo.unionsdk.net.DataResult;

/**
 * The plugin server's answer: whether an update exists, and the plugin's name, version, download address
 * and checksum.
 */
public class PluginResponse extends DataResult {
    public boolean hasUpdate;
    public String pluginName;
    public int versionCode;
    public String downloadUrl;
    public String checksum;
}
