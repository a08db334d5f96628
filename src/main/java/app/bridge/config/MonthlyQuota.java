/*
 * Tracks how much a user has paid this month and blocks a payment that would exceed a
 * level-dependent limit, showing a dialog instead. initPrefs opens the preferences and loads the
 * running total, and every method that touches prefs needs it to have run first. Before each
 * check, awardIfEligible takes the total from the registry's QuotaTracker when one is set and
 * loads the level once. After a successful payment, recordEvent resets on a month change, adds the
 * amount, and lets the tracker's count override the local total.
 */
package app.bridge.config;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.config.RemoteConfig;
import com.dw.jjbb.vivo.R;
import com.sztz.agh.xxy.wqe.DeviceUtil;

import java.text.DecimalFormat;
import java.util.Calendar;

import app.analytics.SdkManager;
import app.assets.secure.LogHelper;
import app.assets.secure.MainThreadRunner;
import app.assets.secure.PrefsStore;
import app.crypto.strings.CipherStringsKt;
import app.crypto.strings.XorStringDecoder;
import app.promo.notice.PromoManager;
import registry.ServiceRegistry;
import registry.quota.QuotaTracker;

/**
 * 本月充值金额记录
 */
public class MonthlyQuota {

    /**
     * Null until initPrefs runs.
     */
    public SharedPreferences prefs = null;
	public int level = -1;	// 记录游戏中的用户的等级
    /**
     * Running sum for the current month, in the same units as payment amounts; replaced by the
     * tracker's count whenever a tracker is set.
     */
    public int total = 0;

    public int getStoredTotal() {
        return prefs.getInt(XorStringDecoder.decodeString(new byte[] {}, 188), 0);
    }

    /**
     * 判断本次支付是否超出当月充值限额，超出时弹出提示
     * @param amount 本次支付金额
     * @return true 表示已弹出提示，不允许本次支付
     */
    public boolean awardIfEligible(int amount) {
        // The check is skipped, returning false, when the remote flag is missing or matches the
        // decoded value and no promotion is active.
        String toshd_flag = RemoteConfig.fetchValue(CipherStringsKt.decodeString(new byte[] {}, 245));
        if ((toshd_flag == null || toshd_flag.equalsIgnoreCase(XorStringDecoder.decodeString(new byte[] {}, 124)))
                && !PromoManager.getInstance().isActive()) {
            return false;
        }

        // Any failure reading the tracker is ignored, leaving the cached total in use.
        try {
            QuotaTracker tracker = ServiceRegistry.logHolder;
            if (tracker != null)
                total = tracker.getCount();
        } catch (Throwable e) {
        }
        // -1 marks the level as not yet loaded, so it is read only once; which stored key supplies
        // it depends on whether the first key is empty.
        if (level==-1){
            String l = PrefsStore.getString(XorStringDecoder.decodeString(new byte[] {}, 230), "");
            if (TextUtils.isEmpty(l))
                level = Integer.parseInt(PrefsStore.getString(XorStringDecoder.decodeString(new byte[] {}, 214), XorStringDecoder.decodeString(new byte[] {}, 50)));
            else
                level = Integer.parseInt(PrefsStore.getString(XorStringDecoder.decodeString(new byte[] {}, 62), XorStringDecoder.decodeString(new byte[] {}, 225)));
        }

        int needBeAwardedAttuationCount = total + amount;
        String log = CipherStringsKt.decodeString(new byte[] {}, 143) + total
                + XorStringDecoder.decodeString(new byte[] {}, 147) + level
                + CipherStringsKt.decodeString(new byte[] {}, 80) + needBeAwardedAttuationCount;
        LogHelper.logInfo(XorStringDecoder.decodeString(new byte[] {}, 26), log );
        // Levels below 8, including negative ones, always get a message and are blocked; levels 18
        // and above are never blocked.
        String messageKey;
        if (level < 0)
            messageKey = CipherStringsKt.decodeString(new byte[] {}, 248);
        else if (level < 8)
            messageKey = CipherStringsKt.decodeString(new byte[] {}, 38);
        else if (level < 16) {
        	// 玩家等级 8-16
            if (amount > 5000 || total + amount > 20000) {
            	// Remaining allowance, clamped to zero. Example: at level 10, total 15000 and
            	// amount 6000 trip the per-payment limit of 5000, giving 20000 - 15000 = 5000,
            	// shown as 5000 / 100f = 50.0 through the decoded format.
            	int preCanBeAwarded = 20000 - total;
            	if(preCanBeAwarded < 0)
            		preCanBeAwarded = 0;
            	DecimalFormat df = new DecimalFormat(XorStringDecoder.decodeString(new byte[] {}, 67));
                messageKey = XorStringDecoder.decodeString(new byte[] {}, 168)
                		+ df.format(preCanBeAwarded / 100f) + CipherStringsKt.decodeString(new byte[] {}, 71);
            } else {
                return false;
            }
        } else {	// 玩家等级 16-18
        	if(level >= 18)
        		return false;
            // Levels 16 and 17 use doubled limits: 10000 per payment and 40000 per month.
            if (amount > 10000 || total + amount > 40000) {
            	int preCanBeAwarded = 40000 - total;
            	if(preCanBeAwarded < 0)
            		preCanBeAwarded = 0;
            	DecimalFormat df = new DecimalFormat(CipherStringsKt.decodeString(new byte[] {}, 109));
                messageKey = CipherStringsKt.decodeString(new byte[] {}, 129)
                		+ df.format(preCanBeAwarded / 100f) + XorStringDecoder.decodeString(new byte[] {}, 72);
            } else {
                return false;
            }
        }
        showMessageDialog(messageKey);
        return true;
    }

    public int getTotal(){
    	return total;
    }

    // 初始化prefs和total
    public void initPrefs(String spPairName) {
        // Needs PayManager2's application to exist; opens a private preference file with the given
        // name.
        prefs = PayManager2.getSharedInstance().getApplication().getApplicationContext().getSharedPreferences(spPairName, android.content.Context.MODE_PRIVATE);
        total = prefs.getInt(CipherStringsKt.decodeString(new byte[] {}, 197), 0);
        // Clears a total carried over from an earlier month as soon as the preferences are loaded.
        resetIfNewMonth();
    }

    // 跨月后清零本月累计
    public void resetIfNewMonth() {
        Calendar cal = Calendar.getInstance();
        long time = System.currentTimeMillis();
        cal.setTimeInMillis(time);
        int currentMonth = cal.get(Calendar.MONTH);
        // With no stored timestamp the default is now, so the months match and nothing is reset;
        // only the month field is compared.
        cal.setTimeInMillis(prefs.getLong(XorStringDecoder.decodeString(new byte[] {}, 189), time));
        if (currentMonth != cal.get(Calendar.MONTH)) {
            prefs.edit().putInt(CipherStringsKt.decodeString(new byte[] {}, 123), 0).apply();

            total = 0;
        }
    }

	public final void showMessageDialog(final String tipsCode) {
		MainThreadRunner.runOnMainThread(new Runnable() {
			@Override
			public void run() {
				// Runs on the main thread because it creates views; the back button closes it, a
				// touch outside does not.
				final Dialog dialog = new Dialog(SdkManager.getSharedInstance().getContext(), R.style.tip_dialog);
				dialog.setCancelable(true);
				dialog.setCanceledOnTouchOutside(false);

				Window window = dialog.getWindow();
				if (null != window) {
					window.setBackgroundDrawable(null);

					WindowManager.LayoutParams lp = window.getAttributes();
					if (null != lp) {
						lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
						lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
						lp.gravity = Gravity.CENTER;
					}

					window.setAttributes(lp);
				}

				LayoutInflater layoutInflater = LayoutInflater.from(SdkManager.getSharedInstance().getContext());
				LinearLayout view = (LinearLayout) layoutInflater.inflate(R.layout.tip_dialog, null);

				TextView textView = view.findViewById(R.id.tv_content);
				TextView tv_ok = view.findViewById(R.id.tv_OK);
				int widthPixels = DeviceUtil.getInstance(SdkManager.getSharedInstance().getContext()).getScreenWidth();
				// Content width is four fifths of the screen, e.g. 864 px on a 1080 px wide
				// screen.
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(widthPixels*4/5, LinearLayout.LayoutParams.WRAP_CONTENT);
				dialog.setContentView(view, params);
				tv_ok.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.cancel();
					}
				});
				textView.setText(tipsCode);

				dialog.show();
			}
		});
	}

    /**
     * Updates and writes the in-memory total, then adds the same amount to the value
     * getStoredTotal reads; the two edits are applied separately.
     */
    public void addToTotal(int dataCount) {
        total += dataCount;
        prefs.edit().putInt(CipherStringsKt.decodeString(new byte[] {}, 121), getTotal()).apply();
        prefs.edit().putInt(CipherStringsKt.decodeString(new byte[] {}, 20), getStoredTotal() + dataCount).apply();
    }
    
    public void recordEvent(PayConfig payConfig) {

        // Checking the month first means the first payment of a new month is added to zero.
        resetIfNewMonth();

        // Only a result code of 0 counts; the amount added is the config's mode value.
        if (payConfig.getResultCode() == 0) {
            addToTotal(payConfig.getMode());
            prefs.edit().putLong(CipherStringsKt.decodeString(new byte[] {}, 88), System.currentTimeMillis()).apply();
            try {
                QuotaTracker tracker = ServiceRegistry.logHolder;
                if (tracker != null){
                    tracker.recordMode(payConfig.getMode());
                    // The tracker's count replaces the locally summed total.
                    total = ServiceRegistry.logHolder.getCount();
                }
            } catch (Throwable ignored) {
            }
        }
    }
}
