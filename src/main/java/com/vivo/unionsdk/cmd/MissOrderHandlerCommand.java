package com.vivo.unionsdk.cmd;

/**
 * Asks the service app to push the game's missed orders.
 */
public class MissOrderHandlerCommand extends BaseCommand {
}
