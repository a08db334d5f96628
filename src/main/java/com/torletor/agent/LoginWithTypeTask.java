package com.torletor.agent;

import com.torletor.api.agent.SocialAgent;

public class LoginWithTypeTask implements Runnable {
    public final int agentType;
    public final int type;

    public LoginWithTypeTask(SocialAgentManager socialAgentManager, int i, int i2) {
        this.agentType = i;
        this.type = i2;
    }

    @Override
    public void run() {
        SocialAgent agent = SocialAgentManager.getInstance().getAgent(this.agentType);
        if (agent != null) {
            agent.login(this.type, new LoginWithTypeCallback(this));
        }
    }
}
