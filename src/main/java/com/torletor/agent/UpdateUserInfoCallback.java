/*
 * Handles the result of a user-info update with type 0 from UpdateUserInfoTask: the result's
 * entries go into a new map, which is handed with the task's agent type to SocialAgentBridge.
 */
package com.torletor.agent;

import java.util.HashMap;

import com.telvirix.SocialAgentBridge;

import app.core.bridge.BridgeResult;
import app.core.bridge.ResultCallback;

public class UpdateUserInfoCallback implements ResultCallback {
    public final UpdateUserInfoTask task;

    public UpdateUserInfoCallback(UpdateUserInfoTask updateUserInfoTask) {
        this.task = updateUserInfoTask;
    }

    @Override
    public void onResult(BridgeResult bridgeResult) {
        HashMap<String, String> result = new HashMap<>();
        bridgeResult.writeTo(result);
        SocialAgentBridge.YVltMRPvrsstsbi(task.agentType, result);
    }
}
