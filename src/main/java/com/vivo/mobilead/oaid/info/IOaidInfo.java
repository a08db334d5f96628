/*
 * Fetches one identifier string from another process over Binder. Stub.asInterface returns the
 * binder's own IOaidInfo when the binder lives in this process, and otherwise wraps it in a Proxy.
 * The Proxy sends transaction code 1 with an interface token. It reads an exception marker and
 * then a string from the reply. If the call is not handled and the shared static sDefaultImpl is
 * set, that object answers instead.
 */
package com.vivo.mobilead.oaid.info;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import app.crypto.strings.CipherStringsKt;
import app.crypto.strings.XorStringDecoder;

public interface IOaidInfo extends IInterface {
    String getOAID() throws RemoteException;

    public static abstract class Stub extends Binder implements IOaidInfo {
        /**
         * A null binder yields null, so callers must check the result before calling getOAID.
         */
        public static IOaidInfo asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface localInterface = iBinder.queryLocalInterface(CipherStringsKt.decodeString(new byte[]{}, 31));
            if (localInterface != null && localInterface instanceof IOaidInfo) {
                return (IOaidInfo) localInterface;
            }
            return new Proxy(iBinder);
        }

        public static IOaidInfo getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }

        public static class Proxy implements IOaidInfo {
            /**
             * Static, so one default serves every Proxy of this interface, and getDefaultImpl
             * reads it. While it is null, the reply is read even when transact reports the call as
             * unhandled.
             */
            public static IOaidInfo sDefaultImpl;
            private IBinder mRemote;

            public Proxy(IBinder iBinder) {
                this.mRemote = iBinder;
            }

            @Override // android.os.IInterface
            public IBinder asBinder() {
                return this.mRemote;
            }

            @Override // IOaidInfo
            public String getOAID() throws RemoteException {
                String oaid;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(XorStringDecoder.decodeString(new byte[]{}, 236));
                    // Falls back to the default implementation when the remote call is not handled.
                    if (this.mRemote.transact(1, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                        oaid = reply.readString();
                    } else {
                        oaid = Stub.getDefaultImpl().getOAID();
                    }
                    return oaid;
                } finally {
                    // Both Parcels are recycled on every path, including when transact or
                    // readException throws.
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
