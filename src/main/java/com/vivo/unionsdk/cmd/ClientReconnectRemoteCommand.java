package com.vivo.unionsdk.cmd;

/**
 * Tells the service app that the game is connected again.
 */
public class ClientReconnectRemoteCommand extends BaseCommand {
}
