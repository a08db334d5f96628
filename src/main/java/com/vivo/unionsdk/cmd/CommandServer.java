package com.vivo.unionsdk.cmd;

import android.content.Context;

/**
 * The service side's registry of the games connected to it. In a game's own process it serves no other
 * game, so every other package's type is unknown (-1).
 */
public class CommandServer {
    private static CommandServer instance;

    private CommandServer() {
    }

    public static synchronized CommandServer getInstance(Context context) {
        if (instance == null) {
            instance = new CommandServer();
        }
        return instance;
    }

    public int getAppType(String packageName) {
        return -1;
    }
}
