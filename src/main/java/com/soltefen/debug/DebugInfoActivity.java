/*
 * Shows a debug settings screen. It loads stored identity and configuration values from Utils into
 * text fields and two-choice spinners, lets the user edit them, and saves them back when a button
 * is pressed. While the static DebugGate.enabled flag is unset, onCreate hides the overlay view
 * and shows a non-cancelable dialog. The dialog asks for a code made of a decoded prefix plus
 * today's formatted date, and a match sets the flag and makes the overlay visible. The rest of
 * onCreate runs in either case: it wires listeners and fills read-only text views from Utils,
 * SdkManager and RemoteConfig.
 */
package com.soltefen.debug;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.dw.jjbb.vivo.R;
import com.config.RemoteConfig;
import com.sztz.agh.xxy.wqe.xxx.Utils;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.debug.gate.DebugGate;
import app.crypto.strings.CipherStringsKt;
import app.crypto.strings.XorStringDecoder;
import app.assets.secure.LogHelper;
import app.log.LogManager;
import app.analytics.RequestOptions;
import app.analytics.SdkManager;

public class DebugInfoActivity extends Activity {
    /**
     * The view fields are assigned in onCreate and read later by the click and selection
     * listeners, so each must be looked up before its listener can fire.
     */
    public EditText deviceIdEdit;
    public EditText ipEdit;
    public EditText keyEdit;
    public EditText nameEdit;
    public EditText passwordEdit;
    public EditText serialEdit;
    public TextView statusView;
    public Spinner brandSpinner;
    public Spinner countrySpinner;
    public Spinner langSpinner;
    public Spinner localeSpinner;
    public Spinner modelSpinner;
    public Spinner regionSpinner;
    public Spinner switchSpinner;
    public Spinner typeSpinner;
    public View overlayView;

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_dbdebug);
        // This view is inflated before the gate check, and its pm4 EditText is where the
        // positive-button handler reads the typed code.
        View dialogView = getLayoutInflater().inflate(R.layout.bv2, null);
        EditText textViewEdit = dialogView.findViewById(R.id.pm4);
        // Ask for the date-based unlock code until the debug screen has been unlocked once
        if (!DebugGate.enabled) {
            this.overlayView = findViewById(R.id.cia);
            this.overlayView.setVisibility(View.INVISIBLE);
            // The pattern comes from a decoded string and is applied with the default locale to
            // the current time, so the expected code changes whenever the formatted date text
            // changes. The same dateTime value is captured by the positive-button handler below.
            Locale locale = Locale.getDefault();
            String str = CipherStringsKt.decodeString(new byte[]{}, 205);
            SimpleDateFormat format = new SimpleDateFormat(str, locale);
            Date date = new Date();
            String dateTime = format.format(date);
            // key joins one decoded prefix with dateTime and is passed to LogHelper.logDebug under
            // a decoded tag. The positive handler builds its own expected string with a different
            // decoder id.
            String key = XorStringDecoder.decodeString(new byte[]{}, 182) + dateTime;
            LogHelper.logDebug(CipherStringsKt.decodeString(new byte[]{}, 142), key);
            AlertDialog alertDialog = new AlertDialog.Builder(this).setTitle(CipherStringsKt.decodeString(new byte[]{}, 210)).setView(dialogView).setNegativeButton(XorStringDecoder.decodeString(new byte[]{}, 236), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Cancelling dismisses the dialog and also finishes the activity.
                    dialog.dismiss();
                    DebugInfoActivity.this.finish();
                }
            }).setPositiveButton(CipherStringsKt.decodeString(new byte[]{}, 239), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    try {
                        // Before checking the code, this writes false into a field declared on the
                        // dialog's superclass, named by a decoded string. Reflection failures are
                        // only printed, so the check below still runs.
                        Field field = dialog.getClass().getSuperclass().getDeclaredField(XorStringDecoder.decodeString(new byte[]{}, 23));
                        field.setAccessible(true);
                        field.set(dialog, false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The typed text must exactly equal a decoded prefix followed by the dateTime
                    // computed when the dialog was built. For a date text D, the expected input is
                    // that prefix plus D, and the comparison is case-sensitive.
                    if (textViewEdit.getText().toString().equals(XorStringDecoder.decodeString(new byte[]{}, 253) + dateTime)) {
                        // Because the flag is static, later onCreate calls in the same process
                        // skip this dialog altogether.
                        DebugGate.enabled = true;
                        DebugInfoActivity.this.overlayView.setVisibility(View.VISIBLE);
                        try {
                            // On success, a superclass field named by another decoded string is
                            // set to true before dismiss() is called. As above, reflection errors
                            // are only printed.
                            Field field2 = dialog.getClass().getSuperclass().getDeclaredField(XorStringDecoder.decodeString(new byte[]{}, 129));
                            field2.setAccessible(true);
                            field2.set(dialog, true);
                        } catch (Exception e2) {
                            e2.printStackTrace();
                        }
                        dialog.dismiss();
                        return;
                    }
                    // On a wrong code this handler does not call dismiss and shows a short toast,
                    // since 0 is Toast.LENGTH_SHORT.
                    Toast.makeText(DebugInfoActivity.this, XorStringDecoder.decodeString(new byte[]{}, 137), 0).show();
                }
            }).create();
            // Back presses and outside touches cannot close the dialog, which leaves its two
            // buttons as the way out.
            alertDialog.setCancelable(false);
            alertDialog.show();
        }
        // Plain text fields are filled directly from the Utils getters.
        this.passwordEdit = findViewById(R.id.q7t);
        this.passwordEdit.setText(Utils.getPassword());
        this.ipEdit = findViewById(R.id.caf);
        this.ipEdit.setText(Utils.getIp());
        this.regionSpinner = findViewById(R.id.ep2);
        String region = Utils.getRegion();
        // Each two-item spinner maps its stored value to a position: exactly the decoded constant
        // selects 0, and any other value selects 1. The getter must not return null, because
        // equals is called on its result.
        if (region.equals(CipherStringsKt.decodeString(new byte[]{}, 89))) {
            this.regionSpinner.setSelection(0);
        } else {
            this.regionSpinner.setSelection(1);
        }
        this.langSpinner = findViewById(R.id.f1p);
        String lang = Utils.getLang();
        if (lang.equals(XorStringDecoder.decodeString(new byte[]{}, 22))) {
            this.langSpinner.setSelection(0);
        } else {
            this.langSpinner.setSelection(1);
        }
        this.deviceIdEdit = findViewById(R.id.mvy);
        this.deviceIdEdit.setText(Utils.getDeviceId());
        this.brandSpinner = findViewById(R.id.uf4);
        String brand = Utils.getBrand();
        if (brand.equals(XorStringDecoder.decodeString(new byte[]{}, 203))) {
            this.brandSpinner.setSelection(0);
        } else {
            this.brandSpinner.setSelection(1);
        }
        this.localeSpinner = findViewById(R.id.c_m);
        String locale2 = Utils.getLocale();
        if (locale2.equals(CipherStringsKt.decodeString(new byte[]{}, 70))) {
            this.localeSpinner.setSelection(0);
        } else {
            this.localeSpinner.setSelection(1);
        }
        this.typeSpinner = findViewById(R.id.xc);
        String type = Utils.getType();
        if (type.equals(XorStringDecoder.decodeString(new byte[]{}, 181))) {
            this.typeSpinner.setSelection(0);
        } else {
            this.typeSpinner.setSelection(1);
        }
        this.nameEdit = findViewById(R.id.iao);
        this.nameEdit.setText(Utils.getName());
        this.countrySpinner = findViewById(R.id.ab1);
        // Picking a country replaces nameEdit's text with String.valueOf of the chosen item, so
        // any selection overwrites a name typed by hand.
        this.countrySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                Object country = DebugInfoActivity.this.countrySpinner.getItemAtPosition(position);
                DebugInfoActivity.this.nameEdit.setText(String.valueOf(country));
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        this.serialEdit = findViewById(R.id.jqb);
        this.serialEdit.setText(Utils.getSerial());
        this.modelSpinner = findViewById(R.id.oub);
        // Same pattern for the model spinner: the chosen item's text replaces the content of
        // serialEdit.
        this.modelSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                Object model = DebugInfoActivity.this.modelSpinner.getItemAtPosition(position);
                DebugInfoActivity.this.serialEdit.setText(String.valueOf(model));
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        this.switchSpinner = findViewById(R.id.fot);
        // A stored switch value of 1 selects position 1, and any other value selects 0. Saving
        // writes the selected position back, so the value round-trips as 0 or 1.
        int isLogOpen = Utils.getLogSwitch();
        if (isLogOpen == 1) {
            this.switchSpinner.setSelection(1);
            // When the switch is on, the options are built with logging and tracking disabled and
            // caching enabled. The options' cache flag is then passed to both LogManager and
            // SdkManager.
            RequestOptions.Builder builder = new RequestOptions.Builder();
            builder.disableLogging();
            builder.setCacheEnabled(true);
            builder.disableTracking();
            RequestOptions options = builder.build();
            if (options != null) {
                LogManager.getInstance().setEnabled(options.getCacheEnabled());
            }
            SdkManager.getSharedInstance().setLoggingEnabled(options.getCacheEnabled());
        } else {
            this.switchSpinner.setSelection(0);
        }
        // Save writes every field back through the Utils setters and then shows a confirmation
        // toast. The spinners store the selected item's text, except the log switch, which stores
        // its position index.
        findViewById(R.id.r_g).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utils.setPassword(DebugInfoActivity.this.passwordEdit.getText().toString());
                Utils.setIp(DebugInfoActivity.this.ipEdit.getText().toString());
                Utils.setRegion(DebugInfoActivity.this.regionSpinner.getSelectedItem().toString());
                Utils.setLang(DebugInfoActivity.this.langSpinner.getSelectedItem().toString());
                Utils.setDeviceId(DebugInfoActivity.this.deviceIdEdit.getText().toString());
                Utils.setBrand(DebugInfoActivity.this.brandSpinner.getSelectedItem().toString());
                Utils.setLocale(DebugInfoActivity.this.localeSpinner.getSelectedItem().toString());
                Utils.setType(DebugInfoActivity.this.typeSpinner.getSelectedItem().toString());
                Utils.setName(DebugInfoActivity.this.nameEdit.getText().toString());
                Utils.setSerial(DebugInfoActivity.this.serialEdit.getText().toString());
                Utils.setLogSwitch(DebugInfoActivity.this.switchSpinner.getSelectedItemPosition());
                Toast.makeText(DebugInfoActivity.this, CipherStringsKt.decodeString(new byte[]{}, 62), Toast.LENGTH_SHORT).show();
            }
        });
        // This closes the screen without saving, so any edits not yet saved are dropped.
        findViewById(R.id.b1s).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DebugInfoActivity.this.finish();
            }
        });
        this.keyEdit = findViewById(R.id.en6);
        this.statusView = findViewById(R.id.poa);
        // Looks up the key typed in keyEdit with RemoteConfig.fetchValue. Prefixing with "" turns
        // the result into text, so a null result is shown as the word null.
        findViewById(R.id.h_).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DebugInfoActivity.this.statusView.setText("" + RemoteConfig.fetchValue(DebugInfoActivity.this.keyEdit.getText().toString()));
            }
        });
        // These info rows are filled once in onCreate and are not refreshed after saving.
        TextView textView = findViewById(R.id.v98);
        textView.setText(Utils.getAppInfo());
        TextView textView2 = findViewById(R.id.sca);
        textView2.setText(Utils.getDeviceInfo());
        TextView textView3 = findViewById(R.id.pmz);
        textView3.setText(Utils.getSystemInfo());
        TextView textView4 = findViewById(R.id.vam);
        textView4.setText(Utils.getBuildInfo());
        TextView textView5 = findViewById(R.id.qns);
        textView5.setText(Utils.getNetworkInfo());
        TextView textView6 = findViewById(R.id.pxe);
        textView6.setText(Utils.getChannelInfo());
        TextView textView7 = findViewById(R.id.n8m);
        textView7.setText(Utils.getUserInfo());
        TextView textView8 = findViewById(R.id.wqr);
        textView8.setText(Utils.getSdkInfo());
        TextView textView9 = findViewById(R.id.y0i);
        // Joins the Utils prefix and suffix with a decoded separator between them.
        textView9.setText(Utils.getInfoPrefix() + CipherStringsKt.decodeString(new byte[]{}, 131) + Utils.getInfoSuffix());
        TextView textView10 = findViewById(R.id.u3b);
        textView10.setText(Utils.getProperty(XorStringDecoder.decodeString(new byte[]{}, 109), XorStringDecoder.decodeString(new byte[]{}, 64)));
        TextView textView11 = findViewById(R.id.r8e);
        // SdkManager's remote config and bind info are shown through string concatenation, so a
        // null value shows as the text null.
        textView11.setText("" + SdkManager.getSharedInstance().getRemoteConfig());
        TextView textView12 = findViewById(R.id.gd6);
        textView12.setText("" + SdkManager.getSharedInstance().getBindInfo());
        TextView textView13 = findViewById(R.id.hz2);
        // Each remaining row shows RemoteConfig.fetchValue for one fixed decoded key, read once
        // when the activity is created.
        textView13.setText("" + RemoteConfig.fetchValue(XorStringDecoder.decodeString(new byte[]{}, 201)));
        TextView textView14 = findViewById(R.id.xs1);
        textView14.setText("" + RemoteConfig.fetchValue(CipherStringsKt.decodeString(new byte[]{}, 239)));
        TextView textView15 = findViewById(R.id.xri);
        textView15.setText("" + RemoteConfig.fetchValue(CipherStringsKt.decodeString(new byte[]{}, 18)));
        TextView textView16 = findViewById(R.id.wk4);
        textView16.setText("" + RemoteConfig.fetchValue(CipherStringsKt.decodeString(new byte[]{}, 21)));
        TextView textView17 = findViewById(R.id.q43);
        textView17.setText("" + RemoteConfig.fetchValue(CipherStringsKt.decodeString(new byte[]{}, 19)));
        TextView textView18 = findViewById(R.id.sx_);
        textView18.setText("" + RemoteConfig.fetchValue(XorStringDecoder.decodeString(new byte[]{}, 138)));
        TextView textView19 = findViewById(R.id.o1p);
        textView19.setText("" + RemoteConfig.fetchValue(CipherStringsKt.decodeString(new byte[]{}, 27)));
        TextView textView20 = findViewById(R.id.wb2);
        textView20.setText("" + RemoteConfig.fetchValue(CipherStringsKt.decodeString(new byte[]{}, 109)));
        TextView textView21 = findViewById(R.id.erx);
        textView21.setText("" + RemoteConfig.fetchValue(CipherStringsKt.decodeString(new byte[]{}, 1)));
        TextView textView22 = findViewById(R.id.mp8);
        textView22.setText("" + RemoteConfig.fetchValue(CipherStringsKt.decodeString(new byte[]{}, 78)));
        TextView textView23 = findViewById(R.id.kbn);
        textView23.setText("" + RemoteConfig.fetchValue(XorStringDecoder.decodeString(new byte[]{}, 240)));
        TextView textView24 = findViewById(R.id.vj0);
        textView24.setText("" + RemoteConfig.fetchValue(CipherStringsKt.decodeString(new byte[]{}, 156)));
    }
}
