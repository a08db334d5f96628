/*
 * Defines a one-method Binder interface that carries a command id and a JSON string across
 * processes, in the usual AIDL shape. A caller in another process gets a Proxy from
 * Stub.asInterface; the Proxy's doCommandCallback writes the arguments into a Parcel and
 * transacts. On the receiving side Stub.onTransact reads them back in the same order and calls the
 * subclass's doCommandCallback. In the same process asInterface returns the Stub itself, so no
 * parcel is used.
 */
package com.vivo.plugin.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The SDK's callback that the service app sends its commands through: the command id and its JSON parameters.
 */
public interface IClient extends IInterface {
    void doCommandCallback(int commandId, String json) throws RemoteException;

    abstract class Stub extends Binder implements IClient {
        /**
         * Written as the first item of every call and checked on arrival, so both processes must
         * use the same string.
         */
        static final String DESCRIPTOR = "com.vivo.plugin.aidl.IClient";
        static final int TRANSACTION_doCommandCallback = IBinder.FIRST_CALL_TRANSACTION + 0;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IClient asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            // attachInterface in the constructor makes a Binder from this process answer here with
            // its own Stub, so the call stays a plain method call.
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IClient) {
                return (IClient) local;
            }
            return new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case TRANSACTION_doCommandCallback:
                    // Throws SecurityException if the parcel was not started with this interface's
                    // token.
                    data.enforceInterface(DESCRIPTOR);
                    doCommandCallback(data.readInt(), data.readString());
                    reply.writeNoException();
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements IClient {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void doCommandCallback(int commandId, String json) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(commandId);
                    data.writeString(json);
                    // Flags 0 make this a blocking two-way call; readException then rethrows an
                    // exception the remote side reported.
                    remote.transact(TRANSACTION_doCommandCallback, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
