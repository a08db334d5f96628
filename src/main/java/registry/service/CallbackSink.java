package registry.service;

import app.core.bridge.StringCallback;

/** A module service that takes a callback for the text that its module hands on later. */
public interface CallbackSink {
    void accept(StringCallback stringCallback);
}
