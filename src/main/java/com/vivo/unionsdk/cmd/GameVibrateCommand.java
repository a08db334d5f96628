package com.vivo.unionsdk.cmd;

/**
 * Plays a vibration effect.
 */
public class GameVibrateCommand extends BaseCommand {
    public void setEffectID(int effectId) {
        put("effectId", effectId);
    }
}
