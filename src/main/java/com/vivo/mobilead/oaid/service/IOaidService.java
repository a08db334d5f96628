/*
 * Client side of a Binder interface that gets an identifier string and a support flag from another
 * process. Stub.asInterface returns the binder's own IOaidService when the binder is local, and
 * otherwise a Proxy around it. The codes differ from the other interfaces in these files: getOAID
 * sends 3 and isSupport sends 1. Each Proxy call writes an interface token, reads an exception
 * marker and a result, and recycles both Parcels. It falls back to the static sDefaultImpl only
 * when the call goes unhandled and that field is set.
 */
package com.vivo.mobilead.oaid.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import app.crypto.strings.CipherStringsKt;
import app.crypto.strings.XorStringDecoder;

public interface IOaidService extends IInterface {
    String getOAID() throws RemoteException;

    boolean isSupport() throws RemoteException;

    public static abstract class Stub extends Binder implements IOaidService {
        public static IOaidService asInterface(IBinder iBinder) {
            // Null in, null out; for any other binder the result is never null.
            if (iBinder == null) {
                return null;
            }
            IInterface localInterface = iBinder.queryLocalInterface(CipherStringsKt.decodeString(new byte[]{}, 180));
            if (localInterface != null && localInterface instanceof IOaidService) {
                return (IOaidService) localInterface;
            }
            return new Proxy(iBinder);
        }

        public static IOaidService getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }

        public static class Proxy implements IOaidService {
            public static IOaidService sDefaultImpl;
            private IBinder mRemote;

            public Proxy(IBinder iBinder) {
                this.mRemote = iBinder;
            }

            @Override // android.os.IInterface
            public IBinder asBinder() {
                return this.mRemote;
            }

            @Override // IOaidService
            public String getOAID() throws RemoteException {
                String oaid;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(XorStringDecoder.decodeString(new byte[]{}, 233));
                    // Falls back to the default implementation when the remote call is not handled.
                    if (this.mRemote.transact(3, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        // If code 3 goes unhandled and no default is set, the reply is still read
                        // here, and readException rethrows any exception the service wrote.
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

            @Override // IOaidService
            public boolean isSupport() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(XorStringDecoder.decodeString(new byte[]{101, 10, 103, 73, 40, 91, 46, 93, 115, 30, 109, 12, 34, 113, 4, 116, 4, 104, 13, 96, 5, 107, 31, 126, 12, 117, 49, 120, 60, 18, 91, 31, 118, 18, 83, 58, 94, 50, 123, 21, 97, 4, 118, 16, 113, 18, 119}, 6));
                    // Starts false so that a reply int of 0 leaves the answer false; any nonzero
                    // int, such as 1, sets it true.
                    boolean supported = false;
                    if (this.mRemote.transact(1, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                        if (reply.readInt() != 0) {
                            supported = true;
                        }
                        return supported;
                    }
                    // Used only when transact returned false and getDefaultImpl is non-null.
                    return Stub.getDefaultImpl().isSupport();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
