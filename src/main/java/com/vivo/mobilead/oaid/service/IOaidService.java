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
            if (iBinder == null) {
                return null;
            }
            IInterface iInterafce = iBinder.queryLocalInterface(CipherStringsKt.decodeString(new byte[]{}, 180));
            if (iInterafce != null && iInterafce instanceof IOaidService) {
                return (IOaidService) iInterafce;
            }
            return new Proxy2(iBinder);
        }

        public static IOaidService getDefaultImpl() {
            return Proxy2.sDefaultImpl;
        }

        public static class Proxy2 implements IOaidService {
            public static IOaidService sDefaultImpl;
            private IBinder mRemote;

            public Proxy2(IBinder iBinder) {
                this.mRemote = iBinder;
            }

            @Override // android.os.IInterface
            public IBinder asBinder() {
                return this.mRemote;
            }

            @Override // IOaidService
            public String getOAID() throws RemoteException {
                String stringDecoder;
                Parcel parcelObtain = Parcel.obtain();
                Parcel parcelObtain2 = Parcel.obtain();
                try {
                    parcelObtain.writeInterfaceToken(XorStringDecoder.decodeString(new byte[]{}, 233));
                    // Falls back to the default implementation when the remote call is not handled.
                    if (this.mRemote.transact(3, parcelObtain, parcelObtain2, 0) || Stub.getDefaultImpl() == null) {
                        parcelObtain2.readException();
                        stringDecoder = parcelObtain2.readString();
                    } else {
                        stringDecoder = Stub.getDefaultImpl().getOAID();
                    }
                    return stringDecoder;
                } finally {
                    parcelObtain2.recycle();
                    parcelObtain.recycle();
                }
            }

            @Override // IOaidService
            public boolean isSupport() throws RemoteException {
                Parcel parcelObtain = Parcel.obtain();
                Parcel parcelObtain2 = Parcel.obtain();
                try {
                    parcelObtain.writeInterfaceToken(XorStringDecoder.decodeString(new byte[]{101, 10, 103, 73, 40, 91, 46, 93, 115, 30, 109, 12, 34, 113, 4, 116, 4, 104, 13, 96, 5, 107, 31, 126, 12, 117, 49, 120, 60, 18, 91, 31, 118, 18, 83, 58, 94, 50, 123, 21, 97, 4, 118, 16, 113, 18, 119}, 6));
                    boolean z = false;
                    if (this.mRemote.transact(1, parcelObtain, parcelObtain2, 0) || Stub.getDefaultImpl() == null) {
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
