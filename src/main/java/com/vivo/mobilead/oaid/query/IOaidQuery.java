/*
 * Client side of a Binder interface that asks another process for a support flag and an identifier
 * string. Stub.asInterface hands back the binder's own IOaidQuery when it lives in this process,
 * and otherwise wraps it in a Proxy. Proxy methods write an interface token and call transact with
 * code 1 for getOaid or 2 for isSupport. They then read an exception marker and the result, and
 * recycle both Parcels. Unhandled calls go to the static sDefaultImpl when it is set.
 */
package com.vivo.mobilead.oaid.query;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import app.crypto.strings.CipherStringsKt;
import app.crypto.strings.XorStringDecoder;

public interface IOaidQuery extends IInterface {
    boolean isSupport() throws RemoteException;

    String getOaid() throws RemoteException;

    public static abstract class Stub extends Binder implements IOaidQuery {
        public static IOaidQuery asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface localInterface = iBinder.queryLocalInterface(XorStringDecoder.decodeString(new byte[]{}, 184));
            if (localInterface != null && localInterface instanceof IOaidQuery) {
                return (IOaidQuery) localInterface;
            }
            return new Proxy(iBinder);
        }

        public static IOaidQuery getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }

        public static class Proxy implements IOaidQuery {
            /**
             * Static, so one default serves every Proxy of this interface, and getDefaultImpl
             * reads it. While it is null, the reply is read even when transact reports the call as
             * unhandled.
             */
            public static IOaidQuery sDefaultImpl;
            private IBinder mRemote;

            public Proxy(IBinder iBinder) {
                this.mRemote = iBinder;
            }

            @Override // android.os.IInterface
            public IBinder asBinder() {
                return this.mRemote;
            }

            @Override // IOaidQuery
            public String getOaid() throws RemoteException {
                String oaid;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(CipherStringsKt.decodeString(new byte[]{}, 223));
                    // Falls back to the default implementation when the remote call is not handled.
                    if (this.mRemote.transact(1, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        // Must precede readString, because it consumes the exception marker and
                        // rethrows any exception the service reported.
                        reply.readException();
                        oaid = reply.readString();
                    } else {
                        oaid = Stub.getDefaultImpl().getOaid();
                    }
                    return oaid;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // IOaidQuery
            public boolean isSupport() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(XorStringDecoder.decodeString(new byte[]{39, 72, 37, 11, 126, 17, 117, 28, 111, 65, 46, 94, 59, 85, 49, 84, 34, 75, 40, 77, 99, 2, 107, 15, 99, 77, 2, 114, 23, 121, 61, 88, 46, 71, 36, 65, 8, 108, 9, 103, 19, 122, 28, 117, 16, 98, 49, 84, 38, 80, 57, 90, 63}, 68));
                    boolean supported = false;
                    // Code 2 must match the number the service assigns to isSupport. The codes
                    // differ between the interfaces in these files; for example, IOaidStatus sends
                    // 3 for the same method name.
                    if (this.mRemote.transact(2, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                        // Nonzero ints such as 1 map to true; 0 leaves the result false.
                        if (reply.readInt() != 0) {
                            supported = true;
                        }
                        return supported;
                    }
                    return Stub.getDefaultImpl().isSupport();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
