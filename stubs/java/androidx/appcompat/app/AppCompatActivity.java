package androidx.appcompat.app;

import androidx.fragment.app.FragmentActivity;

/** Stand-in for androidx.appcompat's {@code AppCompatActivity} (an AAR, not served): its callers use only Activity API. */
public class AppCompatActivity extends FragmentActivity {
}
