package com.unity3d.player;

import android.app.Activity;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Stand-in for the Unity engine's player view. No engine runs: {@link #UnitySendMessage} prints what the
 * app sends to the game, and {@link #play} does what the game's C# scripts do through AndroidJavaObject,
 * calling the game activity's public methods by name from a call file.
 *
 * <p>A call file has one call a line: the method name, then typed arguments separated by spaces,
 * {@code i:} int, {@code l:} long, {@code f:} float, {@code d:} double, {@code b:} boolean,
 * {@code s:} text (with {@code \s} for a space), {@code m:} a JSON object as HashMap. Blank lines and
 * lines starting with {@code #} are skipped.
 */
public class UnityPlayer extends FrameLayout {
    /** Every message the app sent to the game, as {@code target.method(message)}. */
    public static final List<String> sentMessages = new ArrayList<>();

    static {
        // the engine loads the game's native library (its stand-in: stubs/native/game.c)
        try {
            System.loadLibrary("game");
        } catch (UnsatisfiedLinkError e) {
            System.out.println("UnityPlayer: " + e);
        }
    }

    private boolean destroyed;

    public UnityPlayer(Activity activity) {
        super(activity);
        setFocusable(true);
    }

    public static void UnitySendMessage(String target, String method, String message) {
        String line = target + "." + method + "(" + message + ")";
        sentMessages.add(line);
        System.out.println("UnitySendMessage " + line);
    }

    public boolean injectEvent(KeyEvent event) {
        return !destroyed;
    }

    public void destroy() {
        destroyed = true;
    }

    /** Runs each call of a call file against {@code game}; returns one line a call with what it returned. */
    public static List<String> play(Object game, List<String> calls) {
        return play(game, calls, () -> { });
    }

    /**
     * As {@link #play(Object, List)}, running {@code betweenCalls} after each call: in the game, time passes
     * between two calls, and the host runs what the call posted to the main thread.
     */
    public static List<String> play(Object game, List<String> calls, Runnable betweenCalls) {
        List<String> results = new ArrayList<>();
        for (String line : calls) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            String[] parts = line.split(" +");
            Object[] args = new Object[parts.length - 1];
            Class<?>[] types = new Class<?>[args.length];
            for (int i = 0; i < args.length; i++) {
                String arg = parts[i + 1];
                String value = arg.substring(arg.indexOf(':') + 1);
                switch (arg.substring(0, arg.indexOf(':'))) {
                    case "i": types[i] = int.class; args[i] = Integer.parseInt(value); break;
                    case "l": types[i] = long.class; args[i] = Long.parseLong(value); break;
                    case "f": types[i] = float.class; args[i] = Float.parseFloat(value); break;
                    case "d": types[i] = double.class; args[i] = Double.parseDouble(value); break;
                    case "b": types[i] = boolean.class; args[i] = Boolean.parseBoolean(value); break;
                    case "m": types[i] = HashMap.class; args[i] = toMap(value); break;
                    default: types[i] = String.class; args[i] = value.replace("\\s", " "); break;
                }
            }
            String result;
            try {
                Method method = game.getClass().getMethod(parts[0], types);
                Object returned = method.invoke(game, args);
                result = method.getReturnType() == void.class ? "" : " -> " + format(returned);
            } catch (InvocationTargetException e) {
                result = " threw " + e.getCause();
            } catch (ReflectiveOperationException e) {
                result = " failed: " + e;
            }
            System.out.println("Unity call " + line + result);
            results.add(line + result);
            betweenCalls.run();
        }
        return results;
    }

    private static HashMap<String, String> toMap(String json) {
        HashMap<String, String> map = new HashMap<>();
        try {
            JSONObject object = new JSONObject(json);
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, object.getString(key));
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException(json, e);
        }
        return map;
    }

    private static String format(Object value) {
        if (value instanceof int[]) {
            return java.util.Arrays.toString((int[]) value);
        }
        if (value instanceof Object[]) {
            return java.util.Arrays.toString((Object[]) value);
        }
        return String.valueOf(value);
    }
}
