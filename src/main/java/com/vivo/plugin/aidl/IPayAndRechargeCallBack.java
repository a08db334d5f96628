/*
 * Defines a Binder interface with two result calls. One reports a pay, keyed by order number; the
 * other reports a recharge, keyed by account name. Each also carries a success flag, a failure
 * message and two signature strings. A Proxy in the calling process turns each call into a Parcel
 * sent with that method's transaction code, and Stub.onTransact on the receiving side picks the
 * method by the code and reads the arguments back in written order. Both methods share one
 * argument layout, so only the transaction code tells them apart.
 */
package com.vivo.plugin.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Pay and recharge results of old service apps.
 */
public interface IPayAndRechargeCallBack extends IInterface {
    void payResult(String orderNumber, boolean success, String failedMsg, String vivoSignMsg, String vivoSign) throws RemoteException;
    void rechargeResult(String accountName, boolean success, String failedMsg, String vivoSignMsg, String vivoSign) throws RemoteException;

    abstract class Stub extends Binder implements IPayAndRechargeCallBack {
        static final String DESCRIPTOR = "com.vivo.plugin.aidl.IPayAndRechargeCallBack";
        /**
         * The codes are part of the cross-process protocol: both processes must number the methods
         * alike, or a payResult would arrive as rechargeResult.
         */
        static final int TRANSACTION_payResult = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_rechargeResult = IBinder.FIRST_CALL_TRANSACTION + 1;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IPayAndRechargeCallBack asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IPayAndRechargeCallBack) {
                return (IPayAndRechargeCallBack) local;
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
                case TRANSACTION_payResult:
                    data.enforceInterface(DESCRIPTOR);
                    // Java evaluates arguments left to right, so the reads follow the Proxy's
                    // write order: string, int, three strings. The boolean travels as an int, and
                    // any nonzero value counts as true.
                    payResult(data.readString(), data.readInt() != 0, data.readString(), data.readString(), data.readString());
                    reply.writeNoException();
                    return true;
                case TRANSACTION_rechargeResult:
                    data.enforceInterface(DESCRIPTOR);
                    rechargeResult(data.readString(), data.readInt() != 0, data.readString(), data.readString(), data.readString());
                    reply.writeNoException();
                    return true;
                default:
                    // Unknown codes go to Binder, which handles the framework's own codes and
                    // returns false for the rest.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements IPayAndRechargeCallBack {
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
                    // Written as 1 or 0 to match the readInt() != 0 on the receiving side.
                    data.writeInt(success ? 1 : 0);
                    data.writeString(failedMsg);
                    data.writeString(vivoSignMsg);
                    data.writeString(vivoSign);
                    remote.transact(TRANSACTION_payResult, data, reply, 0);
                    reply.readException();
                } finally {
                    // Runs even when transact or readException throws, returning both parcels to
                    // the pool; neither may be used after this.
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void rechargeResult(String accountName, boolean success, String failedMsg, String vivoSignMsg, String vivoSign) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(accountName);
                    data.writeInt(success ? 1 : 0);
                    data.writeString(failedMsg);
                    data.writeString(vivoSignMsg);
                    data.writeString(vivoSign);
                    remote.transact(TRANSACTION_rechargeResult, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
