package com.vivo.unionsdk.cmd;

/**
 * A custom command of the game: its key and data.
 */
public class VivoUnionCommand extends BaseCommand {
    public void setCommandParams(String key, String data) {
        put("key", key);
        put("data", data);
    }
}
