/*
 * Lets ad code add a view for a unit id and reach the hosting Activity.
 */
package ads.host;

import android.app.Activity;
import android.view.View;

public interface AdViewHost {
    void addADView(View view, String unitId);

    Activity getActivity();
}
