package com.vivo.unionsdk.cmd;

/**
 * Asks for the game's community entry.
 */
public class RequestCommunityCommand extends BaseCommand {
}
