/*
 * Base class for extensions that InitManager calls directly, without reflection.
 */
package app.startup2;

import android.content.Context;

public abstract class InitTask {

    /**
     * These flags are set by InitManager just before it calls the matching method.
     */
    public boolean isExecInit = false;
    public boolean isExecReInit = false;

    abstract public void init(Context context);

    abstract public void reInit(Context context);
}
