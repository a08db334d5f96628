package com.vivo.unionsdk.cmd;

/**
 * Opens the secretary.
 */
public class ShowSecretaryCommand extends BaseCommand {
}
