/*
 * Binder interface through which a service reports a login result, a login cancel or an update
 * cancel back to the SDK. The SDK side implements the Stub and passes it to
 * ExecuteServiceAIDL.registerCallBack; the receiving side rebuilds it with asInterface and calls
 * these methods, each a synchronous transaction without a return value.
 */
package com.vivo.plugin.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Login results of old service apps.
 */
public interface IAccountCallBack extends IInterface {
    /**
     * Strings are written and read in the order name, open id, token; any may be null.
     */
    void loginResult(String accountName, String openId, String token) throws RemoteException;
    void loginCancel() throws RemoteException;
    void updateCancel() throws RemoteException;

    /**
     * Implemented by the side that receives the results; onTransact maps each code to one of the
     * three methods.
     */
    abstract class Stub extends Binder implements IAccountCallBack {
        /**
         * Must match on both sides, or enforceInterface rejects the transaction.
         */
        static final String DESCRIPTOR = "com.vivo.plugin.aidl.IAccountCallBack";
        /**
         * Codes 1 to 3 in method order; they are part of the wire format shared with the peer.
         */
        static final int TRANSACTION_loginResult = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_loginCancel = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_updateCancel = IBinder.FIRST_CALL_TRANSACTION + 2;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Same resolution as ExecuteServiceAIDL.Stub.asInterface: null, the local object, or a
         * Proxy over the remote binder.
         */
        public static IAccountCallBack asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IAccountCallBack) {
                return (IAccountCallBack) local;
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
                case TRANSACTION_loginResult:
                    data.enforceInterface(DESCRIPTOR);
                    // Reads the three strings in the order the Proxy wrote them.
                    loginResult(data.readString(), data.readString(), data.readString());
                    reply.writeNoException();
                    return true;
                case TRANSACTION_loginCancel:
                    data.enforceInterface(DESCRIPTOR);
                    loginCancel();
                    reply.writeNoException();
                    return true;
                case TRANSACTION_updateCancel:
                    data.enforceInterface(DESCRIPTOR);
                    updateCancel();
                    reply.writeNoException();
                    return true;
                default:
                    // Other codes fall through to Binder's default handling.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        /**
         * Marshals each call into a parcel and blocks on the remote binder until it replies.
         */
        private static class Proxy implements IAccountCallBack {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void loginResult(String accountName, String openId, String token) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(accountName);
                    data.writeString(openId);
                    data.writeString(token);
                    remote.transact(TRANSACTION_loginResult, data, reply, 0);
                    // Rethrows any exception the receiving side reported.
                    reply.readException();
                } finally {
                    // Parcels are recycled in finally so a failing transact doesn't leak them.
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void loginCancel() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // The two cancel calls carry only the interface token.
                    remote.transact(TRANSACTION_loginCancel, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void updateCancel() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_updateCancel, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
