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
            IInterface iInterafce = iBinder.queryLocalInterface(XorStringDecoder.decodeString(new byte[]{}, 184));
            if (iInterafce != null && iInterafce instanceof IOaidQuery) {
                return (IOaidQuery) iInterafce;
            }
            return new Proxy2(iBinder);
        }

        public static IOaidQuery getDefaultImpl() {
            return Proxy2.sDefaultImpl;
        }

        public static class Proxy2 implements IOaidQuery {
            public static IOaidQuery sDefaultImpl;
            private IBinder mRemote;

            public Proxy2(IBinder iBinder) {
                this.mRemote = iBinder;
            }

            @Override // android.os.IInterface
            public IBinder asBinder() {
                return this.mRemote;
            }

            @Override // IOaidQuery
            public String getOaid() throws RemoteException {
                String stringDecoder;
                Parcel parcelObtain = Parcel.obtain();
                Parcel parcelObtain2 = Parcel.obtain();
                try {
                    parcelObtain.writeInterfaceToken(CipherStringsKt.decodeString(new byte[]{}, 223));
                    // Falls back to the default implementation when the remote call is not handled.
                    if (this.mRemote.transact(1, parcelObtain, parcelObtain2, 0) || Stub.getDefaultImpl() == null) {
                        parcelObtain2.readException();
                        stringDecoder = parcelObtain2.readString();
                    } else {
                        stringDecoder = Stub.getDefaultImpl().getOaid();
                    }
                    return stringDecoder;
                } finally {
                    parcelObtain2.recycle();
                    parcelObtain.recycle();
                }
            }

            @Override // IOaidQuery
            public boolean isSupport() throws RemoteException {
                Parcel parcelObtain = Parcel.obtain();
                Parcel parcelObtain2 = Parcel.obtain();
                try {
                    parcelObtain.writeInterfaceToken(XorStringDecoder.decodeString(new byte[]{39, 72, 37, 11, 126, 17, 117, 28, 111, 65, 46, 94, 59, 85, 49, 84, 34, 75, 40, 77, 99, 2, 107, 15, 99, 77, 2, 114, 23, 121, 61, 88, 46, 71, 36, 65, 8, 108, 9, 103, 19, 122, 28, 117, 16, 98, 49, 84, 38, 80, 57, 90, 63}, 68));
                    boolean z = false;
                    if (this.mRemote.transact(2, parcelObtain, parcelObtain2, 0) || Stub.getDefaultImpl() == null) {
                        parcelObtain2.readException();
                        if (parcelObtain2.readInt() != 0) {
                            z = true;
                        }
                        return z;
                    }
                    return Stub.getDefaultImpl().isSupport();
                } finally {
                    parcelObtain2.recycle();
                    parcelObtain.recycle();
                }
            }
        }
    }
}
