/*
 * Main-thread task queued by SocialAgentManager.login(int, int); it looks up the agent for
 * agentType and calls its typed login, which reports through LoginWithTypeCallback. If no agent
 * matches, nothing runs and nothing is reported.
 */
package com.torletor.agent;

import com.torletor.api.agent.SocialAgent;

public class LoginWithTypeTask implements Runnable {
    public final int agentType;
    public final int type;

    public LoginWithTypeTask(SocialAgentManager socialAgentManager, int agentType, int type) {
        this.agentType = agentType;
        this.type = type;
    }

    @Override
    public void run() {
        SocialAgent agent = SocialAgentManager.getInstance().getAgent(this.agentType);
        if (agent != null) {
            agent.login(this.type, new LoginWithTypeCallback(this));
        }
    }
}
