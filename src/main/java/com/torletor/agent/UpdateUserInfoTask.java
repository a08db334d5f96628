/*
 * Queued on the main handler by SocialAgentManager.updateUserInfo(int, int), this task looks up
 * the agent for its type and asks it to refresh user info, choosing the agent call and callback by
 * its type value.
 */
package com.torletor.agent;

import com.torletor.api.agent.SocialAgent;

public class UpdateUserInfoTask implements Runnable {
    public final int agentType;
    public final int type;

    public UpdateUserInfoTask(SocialAgentManager socialAgentManager, int agentType, int type) {
        this.agentType = agentType;
        this.type = type;
    }

    @Override
    public void run() {
        SocialAgent agent = SocialAgentManager.getInstance().getAgent(this.agentType);
        if (agent != null) {
            int i = this.type;
            // A type of 0 uses the one-argument agent call with UpdateUserInfoCallback. Any other
            // value, for example 2, is passed to the agent and answered through
            // UpdateUserInfoWithTypeCallback.
            if (i == 0) {
                agent.updateUserInfo(new UpdateUserInfoCallback(this));
            } else {
                agent.updateUserInfo(new UpdateUserInfoWithTypeCallback(this), i);
            }
        }
    }
}
