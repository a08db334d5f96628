package com.vivo.unionsdk.cmd;

/**
 * Stops the vibration.
 */
public class CancelVibrateCommand extends BaseCommand {
}
