/*
 * Receives the result of a plain agent login started by LoginTask, copies the result's entries
 * into a new map and hands that map, with the task's agent type, to SocialAgentBridge.
 */
package com.torletor.agent;

import java.util.HashMap;

import com.telvirix.SocialAgentBridge;

import app.core.bridge.BridgeResult;
import app.core.bridge.ResultCallback;

public class LoginCallback implements ResultCallback {
    public final LoginTask task;

    public LoginCallback(LoginTask loginTask) {
        this.task = loginTask;
    }

    @Override
    public void onResult(BridgeResult bridgeResult) {
        HashMap<String, String> result = new HashMap<>();
        bridgeResult.writeTo(result);
        SocialAgentBridge.Tduyjucmpso(task.agentType, result);
    }
}
