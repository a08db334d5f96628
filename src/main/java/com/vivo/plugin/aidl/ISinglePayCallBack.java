/*
 * Defines a Binder interface with a single pay-result call carrying an order number, a success
 * flag, a failure message and two signature strings. Stub.asInterface gives the Stub itself
 * in-process, or else a Proxy that parcels the arguments and transacts. Stub.onTransact reads the
 * arguments back in the same order and calls payResult. The signature matches
 * IPayAndRechargeCallBack.payResult, but the descriptor differs, so a parcel meant for one
 * interface fails the other's token check.
 */
package com.vivo.plugin.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Single-pay results of old service apps.
 */
public interface ISinglePayCallBack extends IInterface {
    void payResult(String orderNumber, boolean success, String failedMsg, String vivoSignMsg, String vivoSign) throws RemoteException;

    abstract class Stub extends Binder implements ISinglePayCallBack {
        static final String DESCRIPTOR = "com.vivo.plugin.aidl.ISinglePayCallBack";
        static final int TRANSACTION_payResult = IBinder.FIRST_CALL_TRANSACTION + 0;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static ISinglePayCallBack asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof ISinglePayCallBack) {
                return (ISinglePayCallBack) local;
            }
            // Reached when the binder lives in another process; each call on the Proxy then costs
            // a transaction.
            return new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case TRANSACTION_payResult:
                    data.enforceInterface(DESCRIPTOR);
                    // A null string written by the Proxy reads back as null, so failedMsg and the
                    // two signature strings may arrive null.
                    payResult(data.readString(), data.readInt() != 0, data.readString(), data.readString(), data.readString());
                    reply.writeNoException();
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements ISinglePayCallBack {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void payResult(String orderNumber, boolean success, String failedMsg, String vivoSignMsg, String vivoSign) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(orderNumber);
                    data.writeInt(success ? 1 : 0);
                    data.writeString(failedMsg);
                    data.writeString(vivoSignMsg);
                    data.writeString(vivoSign);
                    // Blocks until the remote payResult returns, since the flags are 0 rather than
                    // FLAG_ONEWAY.
                    remote.transact(TRANSACTION_payResult, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
