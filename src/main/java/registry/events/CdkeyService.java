package registry.events;

import android.content.Context;

/** The CD-key module's service: it prepares the H5 game's files and opens the H5 game. */
public interface CdkeyService {
    void init(Context context);

    void openGame(Context context, String cdkey);
}
