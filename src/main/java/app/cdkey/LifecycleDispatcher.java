/*
 * A hand-driven Lifecycle whose state moves only when the owning activity calls one of its event
 * methods. Each event sets the state to that event's target and then passes the event to every
 * registered observer, in the order they were added. An observer added late is first walked up
 * through the events it missed, so it reaches the current state. The result, new-intent, focus and
 * reset calls only log or do nothing, and leave the state unchanged.
 */
package app.cdkey;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Lifecycling;

import java.util.LinkedHashMap;
import java.util.Map;

import app.assets.secure.LogHelper;

/**
 * The game activity's Lifecycle: the activity hands it each of its events, it moves through the states
 * and tells its observers.
 */
public class LifecycleDispatcher extends Lifecycle {
    private final LifecycleOwner owner;
    /**
     * Keyed by the caller's observer so removeObserver can find its adapter. The map keeps
     * registration order, so adding the same observer again replaces its adapter without moving
     * it.
     */
    private final Map<LifecycleObserver, LifecycleEventObserver> observers = new LinkedHashMap<>();
    private State state = State.INITIALIZED;

    public LifecycleDispatcher(LifecycleOwner owner) {
        this.owner = owner;
    }

    public Lifecycle getLifecycleRegistry() {
        return this;
    }

    @Override
    public void addObserver(LifecycleObserver observer) {
        LifecycleEventObserver eventObserver = Lifecycling.lifecycleEventObserver(observer);
        observers.put(observer, eventObserver);
        // Replays the up events the new observer missed. For example, with the state RESUMED it
        // gets ON_CREATE, ON_START and ON_RESUME. With INITIALIZED or DESTROYED (which sorts below
        // INITIALIZED) nothing is replayed.
        for (State reached = State.INITIALIZED; reached.compareTo(state) < 0; ) {
            Event event = Event.upFrom(reached);
            eventObserver.onStateChanged(owner, event);
            reached = event.getTargetState();
        }
    }

    @Override
    public void removeObserver(LifecycleObserver observer) {
        observers.remove(observer);
    }

    @Override
    public State getCurrentState() {
        return state;
    }

    private void dispatch(Event event) {
        // The state changes before observers run, so an observer reading getCurrentState during
        // its callback already sees the new state.
        state = event.getTargetState();
        // Walks a copy, so an observer may add or remove observers while being told. One added
        // here gets its replay up to the new state and is not told this event a second time.
        for (LifecycleEventObserver observer : observers.values().toArray(new LifecycleEventObserver[0])) {
            observer.onStateChanged(owner, event);
        }
    }

    public void onCreate(Bundle savedInstanceState, Activity activity) {
        dispatch(Event.ON_CREATE);
    }

    public void onStart() {
        dispatch(Event.ON_START);
    }

    public void onResume(Activity activity) {
        dispatch(Event.ON_RESUME);
    }

    public void onPause(Activity activity) {
        dispatch(Event.ON_PAUSE);
    }

    public void onStop() {
        dispatch(Event.ON_STOP);
    }

    public void onDestroy() {
        dispatch(Event.ON_DESTROY);
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        LogHelper.logDebug(LifecycleDispatcher.class.getSimpleName(), "result " + requestCode + " " + resultCode);
    }

    public void onNewIntent(Activity activity, Intent intent) {
        LogHelper.logDebug(LifecycleDispatcher.class.getSimpleName(), "new intent " + intent);
    }

    public void onWindowFocusChanged(boolean hasFocus) {
    }

    public void reset() {
    }
}
