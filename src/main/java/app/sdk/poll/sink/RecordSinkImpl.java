/*
 * Service implementation that passes each non-null callback to the AccountManager singleton, which
 * queues it until the account name is dispatched; null callbacks are ignored.
 */
package app.sdk.poll.sink;

import com.razerdp.annotations.modules.ServiceImpl;

import app.core.bridge.StringCallback;
import app.sdk.account.AccountManager;
import registry.service.CallbackSink;

@ServiceImpl
public class RecordSinkImpl implements CallbackSink {
    @Override
    public void accept(StringCallback stringCallback) {
        if (stringCallback == null) {
            return;
        }
        AccountManager.getInstance().addCallback(stringCallback);
    }
}
