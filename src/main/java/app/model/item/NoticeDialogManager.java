/*
 * Parses a JSON notice response once into ItemRecord entries and a descending list of ids, then
 * shows the notices one after another as non-cancelable dialogs on the top activity.
 * showNextNotice drives the sequence: it takes the largest remaining id, finds the record whose
 * version equals it, and applies that record's show rule (once, once per day, or up to a limit)
 * using values stored through PrefsHelper. A rule that forbids showing moves straight on to the
 * next id, and an allowed one posts showNotice after one second. The dialog's button either exits
 * the whole app or continues the chain by calling showNextNotice again. One shared instance holds
 * all state between these calls.
 */
package app.model.item;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dw.jjbb.vivo.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import app.crypto.strings.CipherStringsKt;
import app.crypto.strings.XorStringDecoder;
import app.assets.secure.PrefsHelper;
import app.assets.secure.MainThreadRunner;
import app.assets.secure.MainHandler;
import app.assets.secure.LogHelper;
import registry.reporting.ReportSender;
import registry.ServiceRegistry;
import app.analytics.SdkManager;
import app.promo.notice.PromoManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps the parsed notices and the current dialog as instance state, so callers go through
 * getInstance rather than creating their own copies.
 */
public class NoticeDialogManager {

    public static String TAG = CipherStringsKt.decodeString(new byte[]{}, 98);
    public static NoticeDialogManager instance;

    /**
     * Set once parseNotices has run, whether or not parsing succeeded, so the response is parsed
     * at most once per instance.
     */
    public boolean resolved;
    public Object[] unsortedIds;
    /**
     * Works as a queue of ids in descending order; showNextNotice takes the head and rebuilds the
     * array from the rest on each call.
     */
    public Integer[] sortedIds;
    public HashMap<String, ItemRecord> itemRecords = new HashMap<>();
    /**
     * First collects the ids during parsing, and later is reused by showNextNotice as the working
     * copy of sortedIds.
     */
    public List<Integer> idList = new ArrayList<>();
    public Dialog dialog;
    public Button confirmButton;
    public TextView tipText;
    public TextView titleText;
    /**
     * Read by the delayed runnables when they run, not when they are posted, so whatever item is
     * current after the one-second delay is the one shown.
     */
    public ItemRecord currentItem;

    /**
     * Creates the instance lazily on the first call and returns the same object after that.
     */
    public static NoticeDialogManager getInstance() {
        if (instance == null) {
            instance = new NoticeDialogManager();
        }
        return instance;
    }

    /**
     * Shows the dialog only if there is a top activity, the device runs API 17 or later (where
     * isDestroyed exists) and the activity is neither finishing nor destroyed; otherwise nothing
     * is shown and no event is reported.
     */
    public void showNotice(ItemRecord item, String json) {
        Activity activity = SdkManager.getSharedInstance().getTopActivity();
        if (activity != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1
                && activity != null && !activity.isFinishing() && !activity.isDestroyed()) {

            HashMap<String, String> eventData = new HashMap();
            eventData.put(XorStringDecoder.decodeString(new byte[]{}, 152), item.getLabel());
            eventData.put(XorStringDecoder.decodeString(new byte[]{}, 147), XorStringDecoder.decodeString(new byte[]{}, 33));
            // The event is reported before any view is built, so it is sent even if inflating the
            // layout fails.
            reportEvent(activity, eventData);

            PromoManager.getInstance().hideSystemBars(activity);
            dialog = new Dialog(activity, R.style.lbm);
            // With cancel and outside-touch dismissal both off, the confirm button is the only way
            // to close the dialog.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);

            RelativeLayout contentView = null;
            int layoutVariant = PromoManager.getInstance().getLayoutVariant();
            // Layout variant 0 selects one layout and any other value selects the other; both must
            // define the three notice views and ll_container used below.
            if (layoutVariant == 0) {
                contentView = (RelativeLayout) activity.getLayoutInflater().inflate(R.layout.gti, null);
            } else {
                contentView = (RelativeLayout) activity.getLayoutInflater().inflate(R.layout.hd8, null);
            }
            tipText = contentView.findViewById(R.id.login_notice_tip);
            titleText = contentView.findViewById(R.id.login_notice_title);
            confirmButton = contentView.findViewById(R.id.login_notice_confirm);

            tipText.setText(item.getSummary());
            titleText.setText(item.getName());
            tipText.setMovementMethod(ScrollingMovementMethod.getInstance());
            // A total of 1 marks an exit notice and 2 a notice that continues to the next one; for
            // any other value the button keeps its layout text and a click only cancels the
            // dialog.
            if (item.getTotal() == 1) {
                confirmButton.setText(R.string.tju);
            }else if (item.getTotal() == 2) {
                confirmButton.setText(R.string.e1m);
            }
            confirmButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (item.getTotal() == 1) {
                        exitApp();
                    }else if (item.getTotal() == 2) {
                        // Continues the chain: showNextNotice dismisses this dialog, consumes the
                        // next id and may post a new dialog, and the cancel below then runs on
                        // this dialog.
                        showNextNotice(json);
                    }
                    dialog.cancel();
                }
            });
            dialog.setContentView(contentView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            LinearLayout secondaryContainer = contentView.findViewById(R.id.ll_container);
            // Replaces the container's layout params so it spans the full width, wraps its
            // content's height and sits centered in the RelativeLayout.
            android.widget.RelativeLayout.LayoutParams containerParams = new android.widget.RelativeLayout.LayoutParams(android.widget.RelativeLayout.LayoutParams.MATCH_PARENT, android.widget.RelativeLayout.LayoutParams.WRAP_CONTENT);
            containerParams.height = android.widget.RelativeLayout.LayoutParams.WRAP_CONTENT;
            containerParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            secondaryContainer.setLayoutParams(containerParams);
            dialog.show();
        }
    }

    /**
     * Sends the event through the registry's report sender, and does nothing if no sender has been
     * registered.
     */
    public static void reportEvent(Context context, HashMap<String, String> data) {
        ReportSender sender = ServiceRegistry.reportSender;
        if (sender != null) {
            sender.send(context, XorStringDecoder.decodeString(new byte[]{}, 97), data);
        }
    }

    /**
     * Ends the app completely: it finishes and removes every app task on API 21 and later,
     * finishes the top activity if it is not already finishing, and then terminates the process.
     */
    public final void exitApp() {
        Activity activity = SdkManager.getSharedInstance().getTopActivity();
        ActivityManager activityManager = (ActivityManager) activity.getSystemService(
                CipherStringsKt.decodeString(new byte[]{}, 13));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            List<ActivityManager.AppTask> appTaskList = activityManager.getAppTasks();
            if (appTaskList != null) {
                Iterator iterator = appTaskList.iterator();
                while (iterator.hasNext()) {
                    ActivityManager.AppTask appTask = (ActivityManager.AppTask) iterator.next();
                    LogHelper.logDebug(TAG, CipherStringsKt.decodeString(new byte[]{}, 201) + appTask.getTaskInfo());
                    appTask.finishAndRemoveTask();
                }
            }
        }
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
        // Kills the process right away, so nothing placed after this call in the click handler
        // takes effect.
        System.exit(0);
    }

    /**
     * Casts each element to Integer, so a non-Integer element throws ClassCastException; an empty
     * input gives an empty array.
     */
    public Integer[] toIntegerArray(Object[] objects) {
        Integer[] result = new Integer[objects.length];
        for (int i = 0; i < objects.length; i++) {
            result[i] = (Integer) objects[i];
        }
        return result;
    }

    /**
     * Fills itemRecords, idList, unsortedIds and sortedIds from the response, but only when the
     * JSON text contains the expected marker string; an empty or unparsable response leaves them
     * unset and still marks the work as done.
     */
    public final void parseNotices(String json) {
        if (!resolved) {
            if (!TextUtils.isEmpty(json)) {
                try {
                    JSONObject rootObj = new JSONObject(json);
                    if (rootObj.toString().contains(XorStringDecoder.decodeString(new byte[]{0, 111, 8, 97, 15, 65, 46, 90, 51, 80, 53}, 108))) {
                        JSONObject responseObj = rootObj.optJSONObject(XorStringDecoder.decodeString(new byte[]{}, 70));
                        JSONArray noticeArray = responseObj.optJSONArray(CipherStringsKt.decodeString(new byte[]{}, 92));
                        LogHelper.logDebug(TAG, XorStringDecoder.decodeString(new byte[]{}, 33) + noticeArray.length());
                        int i = 0;
                        while (i < noticeArray.length()) {
                            ItemRecord item = new ItemRecord();
                            JSONObject noticeObj = noticeArray.optJSONObject(i);
                            item.setLabel(noticeObj.optString(XorStringDecoder.decodeString(new byte[]{}, 107), XorStringDecoder.decodeString(new byte[]{}, 54)));
                            item.setSummary(noticeObj.optString(XorStringDecoder.decodeString(new byte[]{}, 93), ""));
                            item.setName(noticeObj.optString(XorStringDecoder.decodeString(new byte[]{}, 68), CipherStringsKt.decodeString(new byte[]{}, 246)));
                            // Integer fields are read as strings with defaults and then parsed; a
                            // non-numeric value throws NumberFormatException, which the
                            // JSONException handler below does not catch.
                            int version = Integer.parseInt(noticeObj.optString(XorStringDecoder.decodeString(new byte[]{}, 0), XorStringDecoder.decodeString(new byte[]{}, 42)));
                            item.setVersion(version);
                            int showRule = Integer.parseInt(noticeObj.optString(CipherStringsKt.decodeString(new byte[]{}, 75), XorStringDecoder.decodeString(new byte[]{}, 227)));
                            item.setSize(showRule);
                            // Only show rule 1003 reads a limit, so for other rules the item keeps
                            // whatever limit ItemRecord starts with.
                            if (showRule == 1003) {
                                int limit = Integer.parseInt(noticeObj.optString(XorStringDecoder.decodeString(new byte[]{}, 225), CipherStringsKt.decodeString(new byte[]{}, 183)));
                                item.setLimit(limit);
                            }
                            item.setTotal(Integer.parseInt(noticeObj.optString(CipherStringsKt.decodeString(new byte[]{}, 30), CipherStringsKt.decodeString(new byte[]{}, 204))));
                            // A record whose key repeats an earlier one replaces it in the map,
                            // while its id is still added to idList, so there can be more ids than
                            // records.
                            itemRecords.put(noticeObj.optString(XorStringDecoder.decodeString(new byte[]{}, 187), CipherStringsKt.decodeString(new byte[]{}, 234)), item);
                            idList.add(Integer.parseInt(noticeObj.optString(CipherStringsKt.decodeString(new byte[]{}, 76), XorStringDecoder.decodeString(new byte[]{}, 228))));

                            i++;
                        }
                        unsortedIds = idList.toArray();
                        sortedIds = toIntegerArray(unsortedIds);
                        LogHelper.logDebug(TAG, CipherStringsKt.decodeString(new byte[]{}, 169) + unsortedIds.length +  CipherStringsKt.decodeString(new byte[]{}, 184) + sortedIds.length);
                        // sort the ids in descending order
                        for (int i2 = 0; i2 < sortedIds.length; i2++) {
                            for (int k = i2 + 1; k < sortedIds.length; k++) {
                                // Each pass moves the largest remaining value to position i2, for
                                // example ids 3, 7, 5 become 7, 5, 3.
                                if (sortedIds[i2] < sortedIds[k]) {
                                    int temp = sortedIds[i2];
                                    sortedIds[i2] = sortedIds[k];
                                    sortedIds[k] = temp;
                                }
                            }
                        }
                    }
                } catch (JSONException ex) {
                    ex.printStackTrace();
                }
            }
            resolved = true;
        }
    }

    /**
     * Dismisses any open dialog, parses the response if that has not happened yet, and then
     * handles the notice with the largest remaining id.
     */
    public void showNextNotice(String json) {
        if (dialog != null) {
            dialog.dismiss();
        }
        parseNotices(json);
        // isResponseValid returns false once itemRecords is empty, and together with the length
        // check this ends the chain when no notices are left.
        if (isResponseValid(json) && sortedIds.length > 0) {
            idList = new ArrayList(Arrays.asList(sortedIds));
            currentItem = null;
            for (Map.Entry<String, ItemRecord> entry : itemRecords.entrySet()) {
                // Compares each record's version with the head id; if several records match, the
                // last one iterated wins, and if none match currentItem stays null.
                if (entry.getValue().getVersion() == idList.get(0)) {
                    currentItem = entry.getValue();
                }
            }
            LogHelper.logDebug(TAG, XorStringDecoder.decodeString(new byte[]{}, 216) + idList);
            // The head id is removed even when no record matched, so each call shortens the queue
            // by one and the recursive calls cannot loop forever.
            idList.remove(0);
            sortedIds = toIntegerArray(idList.toArray());
            LogHelper.logDebug(TAG, XorStringDecoder.decodeString(new byte[]{}, 13)
                    + sortedIds);
            if (currentItem != null) {
                // Removing the record shrinks itemRecords, which is what isResponseValid
                // eventually sees as empty.
                itemRecords.remove(currentItem.getLabel());
                LogHelper.logDebug(TAG, CipherStringsKt.decodeString(new byte[]{}, 115)
                        + currentItem.getLabel() + CipherStringsKt.decodeString(new byte[]{}, 175) + currentItem.getSize());
                MainThreadRunner.runOnMainThread(new Runnable() {
                    public void run() {
                        // The stored show rule selects how often the item may appear; a rule
                        // outside 1001 to 1003 shows nothing and does not advance, so the chain
                        // stops there.
                        switch (NoticeDialogManager.this.currentItem.getSize()) {
                            case 1001:
                                // shown only once
                                if (!PrefsHelper.getBoolean(NoticeDialogManager.getLogTag(), XorStringDecoder.decodeString(new byte[]{}, 32) + NoticeDialogManager.this.currentItem.getLabel(), false)) {
                                    PrefsHelper.putBoolean(NoticeDialogManager.getLogTag(), XorStringDecoder.decodeString(new byte[]{}, 129) + NoticeDialogManager.this.currentItem.getLabel(), true);
                                    MainHandler.postDelayed(new Runnable() {
                                        public void run() {
                                            NoticeDialogManager.this.showNotice(NoticeDialogManager.this.currentItem, json);
                                        }
                                    }, 1000L);
                                    // Once a dialog has been posted, the chain pauses until its
                                    // button calls showNextNotice.
                                    break;
                                }

                                showNextNotice(json);
                                break;
                            case 1002:
                                // shown at most once per day of the year
                                int savedDay = PrefsHelper.getInt(NoticeDialogManager.getLogTag(), XorStringDecoder.decodeString(new byte[]{}, 39) + NoticeDialogManager.this.currentItem.getLabel(), -1);
                                // Only the day of the year is stored and compared, so a notice
                                // shown on day 45 is skipped again on day 45 of a later year.
                                int currentDay = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
                                if (savedDay != -1 && savedDay == currentDay) {
                                    NoticeDialogManager.this.showNextNotice(json);
                                } else {
                                    PrefsHelper.putInt(NoticeDialogManager.getLogTag(), XorStringDecoder.decodeString(new byte[]{}, 195) + NoticeDialogManager.this.currentItem.getLabel(), currentDay);
                                    LogHelper.logDebug(NoticeDialogManager.getLogTag(), XorStringDecoder.decodeString(new byte[]{}, 43) + PrefsHelper.getInt(NoticeDialogManager.getLogTag(), CipherStringsKt.decodeString(new byte[]{}, 115), 0));
                                    MainHandler.postDelayed(new Runnable() {
                                        public void run() {
                                            NoticeDialogManager.this.showNotice(NoticeDialogManager.this.currentItem, json);
                                        }
                                    }, 1000L);
                                }
                                break;
                            case 1003:
                                // shown up to the item's limit
                                int shownCount = PrefsHelper.getInt(NoticeDialogManager.getLogTag(), CipherStringsKt.decodeString(new byte[]{}, 39) + NoticeDialogManager.this.currentItem.getLabel(), 0);
                                // Example with a limit of 3: the stored counts 0, 1 and 2 each
                                // allow showing and are raised by one, and from count 3 on the
                                // item is skipped.
                                if (shownCount < NoticeDialogManager.this.currentItem.getLimit()) {
                                    PrefsHelper.putInt(NoticeDialogManager.getLogTag(), CipherStringsKt.decodeString(new byte[]{}, 124) + NoticeDialogManager.this.currentItem.getLabel(), shownCount + 1);
                                    LogHelper.logDebug(NoticeDialogManager.getLogTag(), XorStringDecoder.decodeString(new byte[]{}, 64) + PrefsHelper.getInt(NoticeDialogManager.getLogTag(), CipherStringsKt.decodeString(new byte[]{}, 124) + NoticeDialogManager.this.currentItem.getLabel(), 0));
                                    MainHandler.postDelayed(new Runnable() {
                                        public void run() {
                                            NoticeDialogManager.this.showNotice(NoticeDialogManager.this.currentItem, json);
                                        }
                                    }, 1000L);
                                } else {
                                    NoticeDialogManager.this.showNextNotice(json);
                                }
                                break;
                            default:
                                break;
                        }
                    }
                });
            }
        }
    }

    /**
     * Returns true only for non-empty JSON that parses, contains the marker string and leaves at
     * least one record in itemRecords; every other case returns false.
     */
    public boolean isResponseValid(String json) {
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONObject totalObj = new JSONObject(json);
                if (totalObj.toString().contains(CipherStringsKt.decodeString(new byte[]{}, 139))) {
                    return !itemRecords.isEmpty();
                }
            } catch (JSONException ex) {
                ex.printStackTrace();
            }

        } else {
            // An empty response is logged with a stack trace before the method falls through to
            // return false.
            LogHelper.logWithStack(TAG, CipherStringsKt.decodeString(new byte[]{}, 35));
        }
        return false;
    }

    /**
     * Gives the shared tag that the anonymous runnables use both as the PrefsHelper store name and
     * as the log tag.
     */
    public static String getLogTag() {
        return TAG;
    }
}
