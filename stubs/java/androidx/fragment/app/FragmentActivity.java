package androidx.fragment.app;

import android.app.Activity;

/** Stand-in for androidx.fragment's {@code FragmentActivity} (an AAR, not served): its callers use only Activity API. */
public class FragmentActivity extends Activity {
}
