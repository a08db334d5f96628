package app.debug.gate;

/** Whether the debug screen was unlocked with the day's code, for the rest of the process. */
public final class DebugGate {
    public static boolean enabled;

    private DebugGate() {
    }
}
