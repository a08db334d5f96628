package com.vivo.unionsdk.cmd;

/**
 * Tells the service app that the screen configuration changed.
 */
public class ConfigurationChangedCommand extends BaseCommand {
}
