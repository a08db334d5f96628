/*
 * Defines an id per reply the service app can send and one Callback subclass per id; registerAll
 * puts every class into the CommandClient's table under its id so an incoming command can be
 * matched and instantiated. Each doExec reads the string parameters parsed from the command's
 * JSON, converts numbers and flags through intParam and boolParam, and hands the result to the
 * ErrorReporter singleton; LoginResult first stores the account in PluginRegistry. No callback
 * keeps state between commands.
 */
package com.vivo.unionsdk.cmd;

import android.content.Context;

import com.vivo.sdkplugin.info.PayParams;
import com.vivo.sdkplugin.info.PluginRegistry;
import com.vivo.unionsdk.account.ErrorReporter;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.utils.Helpers;

/**
 * The commands the service app sends back to the SDK (each one's id and parameters), handed to the SDK's
 * controller.
 */
public final class ClientCallbacks {
    /**
     * The ids run consecutively from 50100 to 50115, one per nested class; the table in
     * CommandClient is a SparseArray keyed by them, so two classes sharing an id would leave only
     * the one registered later.
     */
    public static final int LOGIN_RESULT = 50100;
    public static final int LOGIN_CANCEL = 50101;
    public static final int ACCOUNT_RESULT = 50102;
    public static final int PAY_RESULT = 50103;
    public static final int EXIT_RESULT = 50104;
    public static final int REAL_NAME_INFO = 50105;
    public static final int REAL_NAME_RESULT = 50106;
    public static final int MISS_ORDERS = 50107;
    public static final int SIGN_PAY_RESULT = 50108;
    public static final int COMMUNITY_RESULT = 50109;
    public static final int VIBRATE_STATUS = 50110;
    public static final int SECRETARY_ENABLE = 50111;
    public static final int MESSAGE_COUNT = 50112;
    public static final int COMMAND_RESULT = 50113;
    public static final int ASSIST_POSITION = 50114;
    public static final int PAY_STATE = 50115;

    private ClientCallbacks() {
    }

    /**
     * Runs inside CommandClient's constructor, after its two other registrations. Only each
     * instance's class is stored, so these objects serve just to read their ids; a fresh instance
     * is made for every received command.
     */
    static void registerAll(CommandClient client) {
        client.register(new LoginResult());
        client.register(new LoginCancel());
        client.register(new AccountResult());
        client.register(new PayResult());
        client.register(new ExitResult());
        client.register(new RealNameInfo());
        client.register(new RealNameResult());
        client.register(new MissOrders());
        client.register(new SignPayResult());
        client.register(new CommunityResult());
        client.register(new VibrateStatus());
        client.register(new SecretaryEnable());
        client.register(new MessageCount());
        client.register(new CommandResult());
        client.register(new AssistPosition());
        client.register(new PayState());
    }

    /**
     * Parses a parameter as an int, passing -1 as the fallback to Helpers.stringToInt; for example
     * a "status" of "2" gives 2.
     */
    private static int intParam(Callback callback, String key) {
        return Helpers.stringToInt(callback.getParam(key), -1);
    }

    /**
     * Parses a parameter as a boolean with false as the fallback passed to
     * Helpers.stringToBoolean; used for flags such as confirm, pushBySdk and paused.
     */
    private static boolean boolParam(Callback callback, String key) {
        return Helpers.stringToBoolean(callback.getParam(key), false);
    }

    /** The user signed in: the account is kept for the game and the game is told. */
    public static class LoginResult extends Callback {
        public LoginResult() {
            super(LOGIN_RESULT);
        }

        @Override
        public void doExec(Context context, boolean isBind) {
            // The account takes the game's own package plus the openId, authToken and userName
            // parameters; a key the command did not carry reads as null, because getParam looks it
            // up in a HashMap.
            PayParams account = new PayParams();
            account.setPackageName(context.getPackageName());
            account.setOpenId(getParam("openId"));
            account.setToken(getParam("authToken"));
            account.setAccountName(getParam("userName"));
            // PluginRegistry is initialised with the context on every login before the account is
            // registered under the game's package, and ErrorReporter is told only afterwards, so
            // the account is stored before the game hears of the login.
            PluginRegistry.getInstance().init(context);
            PluginRegistry.getInstance().register(context.getPackageName(), account, null);
            ErrorReporter.getInstance().onAccountLogin(account);
        }
    }

    public static class LoginCancel extends Callback {
        public LoginCancel() {
            super(LOGIN_CANCEL);
        }

        @Override
        public void doExec(Context context, boolean isBind) {
            ErrorReporter.getInstance().onLoginCancelled(getParam("reason"));
        }
    }

    /** The account's state changed in the service app (signed out, ...). */
    public static class AccountResult extends Callback {
        public AccountResult() {
            super(ACCOUNT_RESULT);
        }

        @Override
        public void doExec(Context context, boolean isBind) {
            // The status goes on as an int; the meaning of each value is left to ErrorReporter.
            ErrorReporter.getInstance().onAccountResult(intParam(this, "status"));
        }
    }

    public static class PayResult extends Callback {
        public PayResult() {
            super(PAY_RESULT);
        }

        @Override
        public void doExec(Context context, boolean isBind) {
            // orderAmount becomes the product price and the code is parsed as the int result code;
            // the same code is also passed on as its raw string, so a "0" arrives both as
            // resultCode 0 and as the text "0".
            OrderResultInfo result = new OrderResultInfo.Builder()
                    .transNo(getParam("transNo"))
                    .cpOrderNumber(getParam("cpOrderNumber"))
                    .productPrice(getParam("orderAmount"))
                    .resultCode(intParam(this, "code"))
                    .build();
            ErrorReporter.getInstance().notifyOrderResultWithCode(result, getParam("code"), boolParam(this, "pushBySdk"));
        }
    }

    public static class ExitResult extends Callback {
        public ExitResult() {
            super(EXIT_RESULT);
        }

        @Override
        public void doExec(Context context, boolean isBind) {
            // Only a confirm flag read as true leads to onExitConfirm; any other value goes to
            // onExitCancel, with the same reason string in both cases.
            if (boolParam(this, "confirm")) {
                ErrorReporter.getInstance().onExitConfirm(getParam("reason"));
            } else {
                ErrorReporter.getInstance().onExitCancel(getParam("reason"));
            }
        }
    }

    public static class RealNameInfo extends Callback {
        public RealNameInfo() {
            super(REAL_NAME_INFO);
        }

        @Override
        public void doExec(Context context, boolean isBind) {
            // The isAdult flag and the int code are parsed separately and passed together.
            ErrorReporter.getInstance().onRealNameInfoResult(boolParam(this, "isAdult"), intParam(this, "code"));
        }
    }

    public static class RealNameResult extends Callback {
        public RealNameResult() {
            super(REAL_NAME_RESULT);
        }

        @Override
        public void doExec(Context context, boolean isBind) {
            // error and success are passed on as raw strings, without parsing.
            ErrorReporter.getInstance().onRealNameResult(getParam("error"), getParam("success"));
        }
    }

    /** The game's missed orders, as a JSON array. */
    public static class MissOrders extends Callback {
        public MissOrders() {
            super(MISS_ORDERS);
        }

        @Override
        public void doExec(Context context, boolean isBind) {
            // The orders JSON array arrives as one string parameter and is passed on unparsed;
            // reading the individual orders is left to ErrorReporter.
            ErrorReporter.getInstance().onOrderResult(getParam("orders"));
        }
    }

    public static class SignPayResult extends Callback {
        public SignPayResult() {
            super(SIGN_PAY_RESULT);
        }

        @Override
        public void doExec(Context context, boolean isBind) {
            // code, reason and cpAgreementNo are all passed on as raw strings.
            ErrorReporter.getInstance().onSignPayResult(getParam("code"), getParam("reason"), getParam("cpAgreementNo"));
        }
    }

    public static class CommunityResult extends Callback {
        public CommunityResult() {
            super(COMMUNITY_RESULT);
        }

        @Override
        public void doExec(Context context, boolean isBind) {
            // The result flag is parsed; openId and authCode go on as strings.
            ErrorReporter.getInstance().onCommunityResult(boolParam(this, "result"), getParam("openId"), getParam("authCode"));
        }
    }

    public static class VibrateStatus extends Callback {
        public VibrateStatus() {
            super(VIBRATE_STATUS);
        }

        @Override
        public void doExec(Context context, boolean isBind) {
            ErrorReporter.getInstance().onVibrateStatus(intParam(this, "status"));
        }
    }

    public static class SecretaryEnable extends Callback {
        public SecretaryEnable() {
            super(SECRETARY_ENABLE);
        }

        @Override
        public void doExec(Context context, boolean isBind) {
            // The enable flag and the int code are passed together.
            ErrorReporter.getInstance().onSecretaryEnable(boolParam(this, "enable"), intParam(this, "code"));
        }
    }

    public static class MessageCount extends Callback {
        public MessageCount() {
            super(MESSAGE_COUNT);
        }

        @Override
        public void doExec(Context context, boolean isBind) {
            // The count is parsed as an int and handed on unchanged.
            ErrorReporter.getInstance().onMessageCountChanged(intParam(this, "count"));
        }
    }

    /** The answer to the game's custom command. */
    public static class CommandResult extends Callback {
        public CommandResult() {
            super(COMMAND_RESULT);
        }

        @Override
        public void doExec(Context context, boolean isBind) {
            // key, code and data are passed on as raw strings, so the game receives the answer
            // exactly as the service app sent it.
            ErrorReporter.getInstance().onCallbackResult(getParam("key"), getParam("code"), getParam("data"));
        }
    }

    public static class AssistPosition extends Callback {
        public AssistPosition() {
            super(ASSIST_POSITION);
        }

        @Override
        public void doExec(Context context, boolean isBind) {
            // x and y are parsed separately as ints and handed over for saving.
            ErrorReporter.getInstance().saveAssistPosition(intParam(this, "x"), intParam(this, "y"));
        }
    }

    /** The service app's screen before a login or pay: paused, or done (go on, or tell the game it was cancelled). */
    public static class PayState extends Callback {
        public PayState() {
            super(PAY_STATE);
        }

        @Override
        public void doExec(Context context, boolean isBind) {
            // Two flags and an int code are parsed from paused, notify and code and passed in that
            // order.
            ErrorReporter.getInstance().onPayStateChanged(boolParam(this, "paused"), boolParam(this, "notify"), intParam(this, "code"));
        }
    }
}
