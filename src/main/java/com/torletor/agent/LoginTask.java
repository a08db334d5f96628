/*
 * Runnable posted to the main handler by SocialAgentManager.login(int); it finds the registered
 * agent for its type and starts a login whose result goes to LoginCallback.
 */
package com.torletor.agent;

import com.torletor.api.agent.SocialAgent;

public class LoginTask implements Runnable {
    public final int agentType;

    public LoginTask(SocialAgentManager socialAgentManager, int agentType) {
        this.agentType = agentType;
    }

    @Override
    public void run() {
        SocialAgent agent = SocialAgentManager.getInstance().getAgent(this.agentType);
        if (agent != null) {
            agent.login(new LoginCallback(this));
        }
    }
}
