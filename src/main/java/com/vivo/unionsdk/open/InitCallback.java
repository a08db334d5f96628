package com.vivo.unionsdk.open;

/**
 * The game's own init hook, handed in with the config and passed along to the client.
 */
public interface InitCallback {
}
