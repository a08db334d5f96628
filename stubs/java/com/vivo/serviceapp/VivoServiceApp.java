/*
 * Stand-in for the vivo service app (vivo's own app that the pay/login SDK binds to; it cannot be had).
 * A bound Service whose ExecuteServiceAIDL binder takes the SDK's commands and answers each one from what
 * it asks, through the IClient callback the SDK registered. Nobody is signed in and nothing gets paid,
 * unless a test sets an account or the paid flag (test code only). Its version code is high enough for
 * every feature the SDK gates on the service app's version.
 */
package com.vivo.serviceapp;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;

import com.vivo.plugin.aidl.ExecuteServiceAIDL;
import com.vivo.plugin.aidl.IAccountCallBack;
import com.vivo.plugin.aidl.IClient;
import com.vivo.plugin.aidl.IPayAndRechargeCallBack;
import com.vivo.plugin.aidl.ISinglePayCallBack;
import com.vivo.unionsdk.cmd.ClientCallbacks;
import com.vivo.unionsdk.cmd.JumpCommand;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VivoServiceApp extends Service {
    public static final int VERSION_CODE = 6000;
    /** The key the SDK's first-commit callbacks read their result under (their hidden key names decode to ""). */
    static final String HIDDEN_KEY = "";
    private static final int VERIFY_RESULT = 50202;
    private static final int PAY_INFO = 50203;

    /** A signed-in vivo account. */
    public static class Account {
        final String openId;
        final String authToken;
        final String userName;
        final int age;

        public Account(String openId, String authToken, String userName, int age) {
            this.openId = openId;
            this.authToken = authToken;
            this.userName = userName;
            this.age = age;
        }
    }

    /** The signed-in account; null: nobody is signed in. */
    public static volatile Account account;
    /** Whether the user pays what the game asks (and owns the paid game). */
    public static volatile boolean paid;
    /** Paid orders whose delivery the game has not confirmed yet, by trans number, each under the key the SDK reads. */
    public static final Map<String, JSONObject> missedOrders = new HashMap<>();
    /** Every command received, as "key json", for the screens to show. */
    public static final List<String> received = new ArrayList<>();

    private static final Map<String, IClient> clients = new HashMap<>();
    private static int nextTransNo = 1;

    private final ExecuteServiceAIDL.Stub binder = new ExecuteServiceAIDL.Stub() {
        @Override
        public void registerCallBack(String pkg, IAccountCallBack accountCallBack, IPayAndRechargeCallBack payCallBack,
                                     int orientation, ISinglePayCallBack singlePayCallBack) {
            // only service apps older than 600 talk through these
        }

        @Override
        public void registerClient(IClient client, String pkg, String clientName, int pid, int sdkVersion) {
            synchronized (clients) {
                clients.put(pkg, client);
            }
        }

        @Override
        public void registerProcessDeath(IBinder token, String pkg) {
        }

        @Override
        public void doCommand(String commandKey, String jsonArg, String pkg, int sdkVersion) throws RemoteException {
            synchronized (received) {
                received.add(commandKey + " " + jsonArg);
            }
            try {
                answer(commandKey, new JSONObject(jsonArg == null || jsonArg.isEmpty() ? "{}" : jsonArg), pkg);
            } catch (JSONException e) {
                throw new RemoteException("bad command " + commandKey + ": " + e.getMessage());
            }
        }

        @Override
        public boolean checkApkAbility(String ability, String pkg, String extra) {
            return true;
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    private static void send(String pkg, int commandId, JSONObject params) throws RemoteException {
        IClient client;
        synchronized (clients) {
            client = clients.get(pkg);
        }
        if (client != null) {
            client.doCommandCallback(commandId, params.toString());
        }
    }

    private static JSONObject json(Object... keysAndValues) throws JSONException {
        JSONObject object = new JSONObject();
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            object.put((String) keysAndValues[i], String.valueOf(keysAndValues[i + 1]));
        }
        return object;
    }

    static void answer(String key, JSONObject args, String pkg) throws JSONException, RemoteException {
        Account user = account;
        switch (key) {
            case "JumpCommand":
                jump(args.optInt(JumpCommand.KEY_TYPE), args, pkg, user);
                break;
            case "GetRealNameInfoCommand":
                send(pkg, ClientCallbacks.REAL_NAME_INFO, user == null
                        ? json("isAdult", false, "code", -1)
                        : json("isAdult", user.age >= 18, "code", user.age));
                break;
            case "QueryOrderCommand":
                JSONArray orders = new JSONArray();
                synchronized (missedOrders) {
                    for (JSONObject order : missedOrders.values()) {
                        orders.put(order);
                    }
                }
                send(pkg, ClientCallbacks.MISS_ORDERS, json("orders", orders));
                break;
            case "SendCompleteOrderCommand":
                synchronized (missedOrders) {
                    for (String transNo : args.optString("transNos").split(",")) {
                        missedOrders.remove(transNo.trim());
                    }
                }
                break;
            case "ClientRequestLogoutCommand":
                account = null;
                send(pkg, ClientCallbacks.ACCOUNT_RESULT, json("status", 0));
                break;
            case "QueryVibrateEnableStatusCommand":
                send(pkg, ClientCallbacks.VIBRATE_STATUS, json("status", 0));
                break;
            case "RequestCommunityCommand":
                send(pkg, ClientCallbacks.COMMUNITY_RESULT, json("result", false));
                break;
            case "RegisterSecretaryCommand":
                send(pkg, ClientCallbacks.SECRETARY_ENABLE, json("enable", user != null, "code", 0));
                break;
            case "VivoUnionCommand":
                send(pkg, ClientCallbacks.COMMAND_RESULT, json("key", args.optString("key"), "code", -1, "data", ""));
                break;
            case "VerifyRequest":
                send(pkg, VERIFY_RESULT, json(HIDDEN_KEY, user != null && paid ? 0 : 1));
                break;
            case "PayRequest":
                // no purchase order for a game the service does not sell here: the SDK gets no pay info
                send(pkg, PAY_INFO, new JSONObject());
                break;
            default:
                // launch, reconnect, restore, role, channel, assist ball, vibration...: taken as told
                break;
        }
    }

    private static void jump(int type, JSONObject args, String pkg, Account user) throws JSONException, RemoteException {
        switch (type) {
            case 25:
                // the screen before a login or pay: nothing to wait for, go on
                send(pkg, ClientCallbacks.PAY_STATE, json("paused", false, "notify", false, "code", 0));
                break;
            case 2:
                if (user == null) {
                    send(pkg, ClientCallbacks.LOGIN_CANCEL, json("reason", "not signed in"));
                } else {
                    send(pkg, ClientCallbacks.LOGIN_RESULT, json("openId", user.openId, "authToken", user.authToken, "userName", user.userName));
                }
                break;
            case 3:
            case 13:
            case 27:
            case 39:
            case 40:
            case 45:
                pay(args, pkg, user);
                break;
            case 31:
                send(pkg, ClientCallbacks.EXIT_RESULT, json("confirm", true));
                break;
            case 49:
                send(pkg, ClientCallbacks.SIGN_PAY_RESULT, json("code", user != null && paid ? 0 : -1,
                        "reason", user != null && paid ? "" : "not paid", "cpAgreementNo", args.optString("cpAgreementNo")));
                break;
            default:
                break;
        }
    }

    private static void pay(JSONObject args, String pkg, Account user) throws JSONException, RemoteException {
        String transNo = args.optString("transNo");
        if (transNo.isEmpty()) {
            synchronized (VivoServiceApp.class) {
                transNo = "VT" + nextTransNo++;
            }
        }
        boolean done = user != null && paid;
        JSONObject result = json("transNo", transNo, "cpOrderNumber", args.optString("cpOrderNumber"),
                "orderAmount", args.optString("orderAmount"), "pushBySdk", args.optString("pushBySdk"), "code", done ? 0 : -1);
        if (done) {
            synchronized (missedOrders) {
                missedOrders.put(transNo, json(HIDDEN_KEY, transNo));
            }
        }
        send(pkg, ClientCallbacks.PAY_RESULT, result);
    }

    /** Back to the start: nobody signed in, nothing paid, nothing received. */
    public static void reset() {
        account = null;
        paid = false;
        synchronized (missedOrders) {
            missedOrders.clear();
        }
        synchronized (received) {
            received.clear();
        }
    }
}
