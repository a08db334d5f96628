/*
 * Binder interface between the SDK and a bound service: the Stub unpacks incoming transactions on
 * the service side and the Proxy packs calls on the client side. Each method has a fixed
 * transaction code, and both sides must write and read its arguments in the same order under the
 * same descriptor. Callback binders passed to registerCallBack and registerClient are rebuilt on
 * the receiving side through their own Stub.asInterface, so the service can call back into the
 * client. checkApkAbility is the only call that returns a value, carried as an int in the reply.
 */
package com.vivo.plugin.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The vivo service app's bound service: the SDK registers itself and sends it commands.
 */
public interface ExecuteServiceAIDL extends IInterface {
    /**
     * Registers the client's callbacks; any of the three may be null and is then sent as a null
     * binder.
     */
    void registerCallBack(String pkg, IAccountCallBack accountCallBack, IPayAndRechargeCallBack payCallBack, int orientation, ISinglePayCallBack singlePayCallBack) throws RemoteException;
    void registerClient(IClient client, String pkg, String clientName, int pid, int sdkVersion) throws RemoteException;
    void registerProcessDeath(IBinder token, String pkg) throws RemoteException;
    void doCommand(String commandKey, String jsonArg, String pkg, int sdkVersion) throws RemoteException;
    boolean checkApkAbility(String ability, String pkg, String extra) throws RemoteException;

    /**
     * Service-side base: a subclass implements the five methods, and onTransact dispatches each
     * incoming code to one of them.
     */
    abstract class Stub extends Binder implements ExecuteServiceAIDL {
        /**
         * Must equal the peer's descriptor; enforceInterface rejects a transaction whose interface
         * token differs.
         */
        static final String DESCRIPTOR = "com.vivo.plugin.aidl.ExecuteServiceAIDL";
        /**
         * Codes start at FIRST_CALL_TRANSACTION (1) and follow method order, so registerCallBack
         * is 1 and checkApkAbility 5; renumbering breaks calls to or from an unchanged peer.
         */
        static final int TRANSACTION_registerCallBack = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_registerClient = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_registerProcessDeath = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_doCommand = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_checkApkAbility = IBinder.FIRST_CALL_TRANSACTION + 4;

        public Stub() {
            // Registers this object as the local interface, so asInterface in the same process
            // returns it directly instead of a Proxy.
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder, the object itself when the binder lives in this process,
         * and otherwise a Proxy that marshals calls through it.
         */
        public static ExecuteServiceAIDL asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof ExecuteServiceAIDL) {
                return (ExecuteServiceAIDL) local;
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
                case TRANSACTION_registerCallBack:
                    // Each case checks the interface token first; a mismatch throws before any
                    // argument is read.
                    data.enforceInterface(DESCRIPTOR);
                    // Reads must follow the Proxy's write order: package, two callbacks,
                    // orientation, then the third callback.
                    registerCallBack(data.readString(), IAccountCallBack.Stub.asInterface(data.readStrongBinder()), IPayAndRechargeCallBack.Stub.asInterface(data.readStrongBinder()), data.readInt(), ISinglePayCallBack.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                case TRANSACTION_registerClient:
                    data.enforceInterface(DESCRIPTOR);
                    registerClient(IClient.Stub.asInterface(data.readStrongBinder()), data.readString(), data.readString(), data.readInt(), data.readInt());
                    reply.writeNoException();
                    return true;
                case TRANSACTION_registerProcessDeath:
                    data.enforceInterface(DESCRIPTOR);
                    registerProcessDeath(data.readStrongBinder(), data.readString());
                    reply.writeNoException();
                    return true;
                case TRANSACTION_doCommand:
                    data.enforceInterface(DESCRIPTOR);
                    doCommand(data.readString(), data.readString(), data.readString(), data.readInt());
                    reply.writeNoException();
                    return true;
                case TRANSACTION_checkApkAbility:
                    data.enforceInterface(DESCRIPTOR);
                    // The boolean travels as 1 or 0 after the no-exception marker, which
                    // Proxy.checkApkAbility reads in that order.
                    boolean result = checkApkAbility(data.readString(), data.readString(), data.readString());
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    return true;
                default:
                    // Unknown codes go to Binder's default handling, which also answers the
                    // platform's own transactions such as the interface query.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        /**
         * Client-side implementation that turns each call into a synchronous transaction on the
         * remote binder.
         */
        private static class Proxy implements ExecuteServiceAIDL {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void registerCallBack(String pkg, IAccountCallBack accountCallBack, IPayAndRechargeCallBack payCallBack, int orientation, ISinglePayCallBack singlePayCallBack) throws RemoteException {
                // Both parcels come from the pool and are recycled in finally, even when transact
                // or readException throws.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(pkg);
                    // A null callback is written as a null binder, which the Stub's asInterface
                    // turns back into null.
                    data.writeStrongBinder(accountCallBack == null ? null : accountCallBack.asBinder());
                    data.writeStrongBinder(payCallBack == null ? null : payCallBack.asBinder());
                    data.writeInt(orientation);
                    data.writeStrongBinder(singlePayCallBack == null ? null : singlePayCallBack.asBinder());
                    // Flags 0 makes the call synchronous: the thread blocks until the service
                    // replies.
                    remote.transact(TRANSACTION_registerCallBack, data, reply, 0);
                    // Rethrows an exception the service side wrote into the reply.
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void registerClient(IClient client, String pkg, String clientName, int pid, int sdkVersion) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeStrongBinder(client == null ? null : client.asBinder());
                    data.writeString(pkg);
                    data.writeString(clientName);
                    data.writeInt(pid);
                    data.writeInt(sdkVersion);
                    remote.transact(TRANSACTION_registerClient, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void registerProcessDeath(IBinder token, String pkg) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeStrongBinder(token);
                    data.writeString(pkg);
                    remote.transact(TRANSACTION_registerProcessDeath, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void doCommand(String commandKey, String jsonArg, String pkg, int sdkVersion) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(commandKey);
                    data.writeString(jsonArg);
                    data.writeString(pkg);
                    data.writeInt(sdkVersion);
                    remote.transact(TRANSACTION_doCommand, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean checkApkAbility(String ability, String pkg, String extra) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(ability);
                    data.writeString(pkg);
                    data.writeString(extra);
                    remote.transact(TRANSACTION_checkApkAbility, data, reply, 0);
                    reply.readException();
                    // Any non-zero int reads as true, matching the 1 or 0 the Stub writes.
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
