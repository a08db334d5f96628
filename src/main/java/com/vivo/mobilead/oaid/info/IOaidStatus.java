/*
 * Client side of a Binder interface that gets an identifier string and a support flag from another
 * process. Stub.asInterface returns the binder's own IOaidStatus when the binder is local, and
 * otherwise a Proxy. Each Proxy method writes an interface token and sends its transaction code: 1
 * for getOAID and 3 for isSupport. It then reads an exception marker and the result, and recycles
 * both Parcels. When a call is not handled and the static sDefaultImpl is set, that object's
 * method runs instead.
 */
package com.vivo.mobilead.oaid.info;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import app.crypto.strings.CipherStringsKt;
import app.crypto.strings.XorStringDecoder;

public interface IOaidStatus extends IInterface {
    String getOAID() throws RemoteException;

    boolean isSupport() throws RemoteException;

    public static abstract class Stub extends Binder implements IOaidStatus {
        public static IOaidStatus asInterface(IBinder iBinder) {
            // A null binder yields null; any other binder yields a non-null object, so callers
            // only need the null check.
            if (iBinder == null) {
                return null;
            }
            IInterface localInterface = iBinder.queryLocalInterface(XorStringDecoder.decodeString(new byte[]{}, 125));
            if (localInterface != null && localInterface instanceof IOaidStatus) {
                return (IOaidStatus) localInterface;
            }
            return new Proxy(iBinder);
        }

        public static IOaidStatus getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }

        public static class Proxy implements IOaidStatus {
            public static IOaidStatus sDefaultImpl;
            private IBinder mRemote;

            public Proxy(IBinder iBinder) {
                this.mRemote = iBinder;
            }

            @Override // android.os.IInterface
            public IBinder asBinder() {
                return this.mRemote;
            }

            @Override // IOaidStatus
            public String getOAID() throws RemoteException {
                String oaid;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(XorStringDecoder.decodeString(new byte[]{}, 73));
                    // Falls back to the default implementation when the remote call is not handled.
                    if (this.mRemote.transact(1, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        // readException rethrows any exception the service wrote into the reply,
                        // so it must come before the string is read.
                        reply.readException();
                        oaid = reply.readString();
                    } else {
                        oaid = Stub.getDefaultImpl().getOAID();
                    }
                    return oaid;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // IOaidStatus
            public boolean isSupport() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(CipherStringsKt.decodeString(new byte[]{101, 66, 100, 54, 86, 67, 53, 98, 77, 104, 120, 52, 72, 87, 115, 67, 89, 81, 82, 116, 67, 88, 111, 102, 98, 82, 116, 121, 69, 88, 82, 97, 69, 49, 99, 121, 82, 67, 49, 79, 75, 48, 73, 109, 98, 119, 70, 49, 69, 71, 73, 69, 90, 81, 90, 106, 10}, 27));
                    boolean supported = false;
                    // Code 3 must match the number the service gives isSupport. Code 1 is the one
                    // getOAID uses here, so sending 1 would reach that method instead.
                    if (this.mRemote.transact(3, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                        // The flag arrives as an int: 0 gives false, and any other value, such as
                        // 1, gives true.
                        if (reply.readInt() != 0) {
                            supported = true;
                        }
                        return supported;
                    }
                    // Reached only when transact returned false and a default implementation
                    // exists.
                    return Stub.getDefaultImpl().isSupport();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
