/*
 * Gets an identifier from a bound service over raw Binder IPC. fetchId binds to a decoded
 * component with an Intent that carries the caller's package name. The ServiceConnection callback
 * puts the delivered IBinder into a one-slot queue, and fetchId blocks on that queue until the
 * binder arrives. fetchId then sends transaction code 3 under a decoded interface token and reads
 * a string reply. After a successful bind, every path unbinds the connection.
 */
package com.vivo.mobilead.antifraud.deviceid2;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Parcel;

import java.util.concurrent.LinkedBlockingQueue;

import app.crypto.strings.CipherStringsKt;
import app.crypto.strings.XorStringDecoder;

public final class ServiceIdProvider extends IdFetcher {
    private final Context context;
    /**
     * With a capacity of one, the queue holds one binder at most, and a second put blocks until
     * take removes the first.
     */
    private final LinkedBlockingQueue<IBinder> binderQueue = new LinkedBlockingQueue<>(1);
    private ServiceConnection connection = new ServiceConnection() {
        @Override
        public final void onServiceConnected(ComponentName componentName, IBinder binder) {
            try {
                getBinderQueue(ServiceIdProvider.this).put(binder);
            } catch (InterruptedException ignored) {
            }
        }

        @Override
        public final void onServiceDisconnected(ComponentName componentName) {
        }
    };

    /**
     * Static accessor the anonymous connection uses to reach the queue of its enclosing provider.
     */
    public static LinkedBlockingQueue getBinderQueue(ServiceIdProvider provider) {
        return provider.binderQueue;
    }

    public ServiceIdProvider(Context context) {
        this.context = context;
    }

    @Override
    public final String fetchId() {
        Intent intent = new Intent();
        intent.setClassName(XorStringDecoder.decodeString(new byte[]{}, 166), XorStringDecoder.decodeString(new byte[]{}, 186));
        intent.setAction(CipherStringsKt.decodeString(new byte[]{}, 214));
        intent.putExtra(XorStringDecoder.decodeString(new byte[]{}, 225), context.getPackageName());
        // When bindService returns false nothing is bound, so the method skips unbinding and
        // returns an empty string.
        if (context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
            try {
                // take has no timeout and waits until onServiceConnected supplies the binder. An
                // interruption goes to the outer catch, which unbinds and returns an empty string.
                IBinder binder = binderQueue.take();
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                String result;
                try {
                    data.writeInterfaceToken(XorStringDecoder.decodeString(new byte[]{}, 252));
                    binder.transact(3, data, reply, 0);
                    // readException rethrows any exception the remote side wrote into the reply,
                    // so a remote failure reaches the failure branch and gives an empty string
                    // instead of reading a string.
                    reply.readException();
                    result = reply.readString();
                } catch (Throwable failure) {
                    data.recycle();
                    reply.recycle();
                    context.unbindService(connection);
                    return "";
                }
                data.recycle();
                reply.recycle();
                context.unbindService(connection);

                return result;
            } catch (Exception ignored) {
                context.unbindService(connection);
            }
        }

        return "";
    }

}
