/*
 * Callback receiving a ConfigData and a RecordData together in one handle call.
 */
package app.model.handler;

import app.model.data.ConfigData;
import app.model.data.RecordData;

public interface DataHandler {
    void handle(ConfigData configData, RecordData recordData);
}
