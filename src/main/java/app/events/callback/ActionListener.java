package app.events.callback;

public interface ActionListener {
    void onStart();
    void onStop();
}
