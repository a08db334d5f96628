package com.vivo.unionsdk.cmd;

/**
 * Shows the phone's cool light at a level.
 */
public class ShowCoolLightCommand extends BaseCommand {
    public void setLevel(int level) {
        put("level", level);
    }
}
