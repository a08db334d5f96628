package com.vivo.unionsdk.cmd;

/**
 * Asks whether the user allows vibration.
 */
public class QueryVibrateEnableStatusCommand extends BaseCommand {
}
