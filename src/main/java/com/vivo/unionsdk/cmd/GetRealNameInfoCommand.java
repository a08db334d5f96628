package com.vivo.unionsdk.cmd;

/**
 * Asks for the signed-in user's real-name state and age.
 */
public class GetRealNameInfoCommand extends BaseCommand {
}
