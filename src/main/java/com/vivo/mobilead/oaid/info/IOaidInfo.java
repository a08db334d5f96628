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
        public static IOaidInfo asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface iInterafce = iBinder.queryLocalInterface(CipherStringsKt.decodeString(new byte[]{}, 31));
            if (iInterafce != null && iInterafce instanceof IOaidInfo) {
                return (IOaidInfo) iInterafce;
            }
            return new Proxy2(iBinder);
        }

        public static IOaidInfo getDefaultImpl() {
            return Proxy2.sDefaultImpl;
        }

        public static class Proxy2 implements IOaidInfo {
            public static IOaidInfo sDefaultImpl;
            private IBinder mRemote;

            public Proxy2(IBinder iBinder) {
                this.mRemote = iBinder;
            }

            @Override // android.os.IInterface
            public IBinder asBinder() {
                return this.mRemote;
            }

            @Override // IOaidInfo
            public String getOAID() throws RemoteException {
                String stringDecoder;
                Parcel parcelObtain = Parcel.obtain();
                Parcel parcelObtain2 = Parcel.obtain();
                try {
                    parcelObtain.writeInterfaceToken(XorStringDecoder.decodeString(new byte[]{}, 236));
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
        }
    }
}
