/*
 * Receives the result of a login started with an extra type by LoginWithTypeTask, copies it into a
 * new map and forwards that map, with the task's agent type, to SocialAgentBridge.
 */
package com.torletor.agent;

import java.util.HashMap;

import com.telvirix.SocialAgentBridge;

import app.core.bridge.BridgeResult;
import app.core.bridge.ResultCallback;

public class LoginWithTypeCallback implements ResultCallback {
    public final LoginWithTypeTask task;

    public LoginWithTypeCallback(LoginWithTypeTask loginWithTypeTask) {
        this.task = loginWithTypeTask;
    }

    @Override
    public void onResult(BridgeResult bridgeResult) {
        HashMap<String, String> result = new HashMap<>();
        bridgeResult.writeTo(result);
        SocialAgentBridge.YcFQQNTrqFhWWbSi(task.agentType, result);
    }
}
