package app.core.bridge;

import android.app.Activity;
import android.content.Context;

import com.torletor.agent.SocialAgentManager;
import com.razerdp.annotations.modules.ServiceImpl;

import app.core.lib.common.module.lifecycle.AppLifecycle;

@ServiceImpl
public class LifecycleServiceImpl implements AppLifecycle {
    @Override
    public void init(Context context) {
        SocialAgentManager.getInstance().init();
    }

    @Override
    public void onActivityCreated(Activity activity) {
        SocialAgentManager.getInstance().activityOnCreate(activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        SocialAgentManager.getInstance().activityOnResume(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        SocialAgentManager.getInstance().activityOnPause(activity);
    }

    @Override
    public void preload() {
        SocialAgentManager.getInstance();
    }

}
