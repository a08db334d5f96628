/*
 * Extends the ad view host contract with access to a parent ViewGroup that holds ad views.
 */
package ads.host;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

public interface AdContainerHost extends AdViewHost {
    @Override
    void addADView(View view, String unitId);

    @Override
    Activity getActivity();

    ViewGroup getParent();
}
