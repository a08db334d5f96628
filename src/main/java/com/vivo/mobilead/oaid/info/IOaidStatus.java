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
            if (iBinder == null) {
                return null;
            }
            IInterface iInterafce = iBinder.queryLocalInterface(XorStringDecoder.decodeString(new byte[]{}, 125));
            if (iInterafce != null && iInterafce instanceof IOaidStatus) {
                return (IOaidStatus) iInterafce;
            }
            return new Proxy2(iBinder);
        }

        public static IOaidStatus getDefaultImpl() {
            return Proxy2.sDefaultImpl;
        }

        public static class Proxy2 implements IOaidStatus {
            public static IOaidStatus sDefaultImpl;
            private IBinder mRemote;

            public Proxy2(IBinder iBinder) {
                this.mRemote = iBinder;
            }

            @Override // android.os.IInterface
            public IBinder asBinder() {
                return this.mRemote;
            }

            @Override // IOaidStatus
            public String getOAID() throws RemoteException {
                String stringDecoder;
                Parcel parcelObtain = Parcel.obtain();
                Parcel parcelObtain2 = Parcel.obtain();
                try {
                    parcelObtain.writeInterfaceToken(XorStringDecoder.decodeString(new byte[]{}, 73));
                    // Falls back to the default implementation when the remote call is not handled.
                    if (this.mRemote.transact(1, parcelObtain, parcelObtain2, 0) || Stub.getDefaultImpl() == null) {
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

            @Override // IOaidStatus
            public boolean isSupport() throws RemoteException {
                Parcel parcelObtain = Parcel.obtain();
                Parcel parcelObtain2 = Parcel.obtain();
                try {
                    parcelObtain.writeInterfaceToken(CipherStringsKt.decodeString(new byte[]{101, 66, 100, 54, 86, 67, 53, 98, 77, 104, 120, 52, 72, 87, 115, 67, 89, 81, 82, 116, 67, 88, 111, 102, 98, 82, 116, 121, 69, 88, 82, 97, 69, 49, 99, 121, 82, 67, 49, 79, 75, 48, 73, 109, 98, 119, 70, 49, 69, 71, 73, 69, 90, 81, 90, 106, 10}, 27));
                    boolean z = false;
                    if (this.mRemote.transact(3, parcelObtain, parcelObtain2, 0) || Stub.getDefaultImpl() == null) {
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
