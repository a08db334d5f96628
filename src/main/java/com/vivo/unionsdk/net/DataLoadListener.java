/*
 * Gets a request's outcome: a parsed result, otherwise a load error.
 */
package com.vivo.unionsdk.net;

public interface DataLoadListener {
    void onDataLoadSucceeded(DataResult result);

    void onDataLoadFailed(DataLoadError error);
}
