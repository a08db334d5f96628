/*
 * Forwards application and activity lifecycle calls to the SocialAgentManager singleton. Only init
 * and the activity create, resume and pause hooks reach the agent; the two application hooks do
 * nothing.
 */
package app.core.bridge;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.torletor.agent.SocialAgentManager;
import com.razerdp.annotations.modules.ServiceImpl;

import app.core.base.common.service.lifecycle.AppLifecycleService;

@ServiceImpl
public class LifecycleServiceImpl implements AppLifecycleService {
    @Override
    public void attachBaseContext(Application application, Context context) {
    }

    @Override
    public void onApplicationCreate(Application application) {
    }

    /**
     * The context argument is not passed on; the agent's own init takes none.
     */
    @Override
    public void init(Context context) {
        SocialAgentManager.getInstance().init();
    }

    @Override
    public void onActivityCreate(Activity activity) {
        SocialAgentManager.getInstance().activityOnCreate(activity);
    }

    @Override
    public void onActivityResume(Activity activity) {
        SocialAgentManager.getInstance().activityOnResume(activity);
    }

    @Override
    public void onActivityPause(Activity activity) {
        SocialAgentManager.getInstance().activityOnPause(activity);
    }

    /**
     * Only fetches the singleton, so it is created before any later lifecycle call.
     */
    @Override
    public void prepare() {
        SocialAgentManager.getInstance();
    }

}
