/*
 * Binds to a service given by an explicit action and component, waits for its binder, and reads an
 * identifier string through a raw binder transaction. The connection callback puts the delivered
 * binder into a one-slot queue, and fetchId blocks on that queue until it arrives. Service
 * callbacks arrive on the main thread, so calling fetchId there would wait forever.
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

public final class ServiceIdFetcher extends IdFetcher {
    /**
     * With capacity 1 the queue holds at most one binder; a further put blocks the callback until
     * a take frees the slot.
     */
    private final LinkedBlockingQueue<IBinder> binderQueue = new LinkedBlockingQueue<>(1);
    private Context context;
    private ServiceConnection connection = new ServiceConnection() {
        @Override
        public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            try {
                ServiceIdFetcher.getBinderQueue(ServiceIdFetcher.this).put(iBinder);
            } catch (Exception e) {
            }
        }

        @Override
        public final void onServiceDisconnected(ComponentName componentName) {
        }
    };

    public ServiceIdFetcher(Context context) {
        this.context = context;
    }

    /**
     * Static accessor through which the anonymous connection reaches the queue.
     */
    public static LinkedBlockingQueue getBinderQueue(ServiceIdFetcher serviceIdFetcher) {
        return serviceIdFetcher.binderQueue;
    }

    @Override
    public final String fetchId() {
        Intent intent = new Intent();
        intent.setAction(CipherStringsKt.decodeString(new byte[]{}, 66));
        intent.setComponent(new ComponentName(CipherStringsKt.decodeString(new byte[]{}, 210), XorStringDecoder.decodeString(new byte[]{}, 88)));
        if (!context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
            return "";
        }
        String id = "";
        try {
            // Wait for the bound service to deliver its binder, then query it over a raw transaction
            IBinder binder = binderQueue.take();
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken(CipherStringsKt.decodeString(new byte[]{}, 145));
                // Flags 0 make this a synchronous call; readException rethrows any exception
                // written at the head of the reply before the string is read.
                binder.transact(3, data, reply, 0);
                reply.readException();
                id = reply.readString();
                context.unbindService(connection);
            } catch (Throwable th) {
            }
            // Both parcels go back to the pool whether the inner transaction succeeded or threw.
            data.recycle();
            reply.recycle();
            return id;
        } catch (Exception e) {
            return id;
        }
    }
}
