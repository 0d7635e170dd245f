/*
 * Defines a Binder interface for three string queries and its two sides. The receiving side, Stub,
 * maps transaction codes 1, 2 and 3 to getPackageName, getActivityName and getSessionId in
 * onTransact. The calling side, RemoteSsoProxy, writes the interface token, sends the matching
 * code and then reads an exception marker and a string in that order. The descriptor string, the
 * codes and the read/write order must agree on both sides, or calls fail or return the wrong
 * value. asInterface decides which side a caller gets.
 */
package com.sina.sso;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface RemoteSSO extends IInterface {

    public static abstract class Stub extends Binder implements RemoteSSO {

        public Stub() {
        }

        /**
         * Returns null for a null binder. When the binder belongs to this process,
         * queryLocalInterface yields the Stub itself and calls skip parceling. Otherwise it is
         * wrapped in a proxy.
         */
        public static RemoteSSO asInterface(IBinder ibinder) {
            RemoteSSO iremotesso;
            if(ibinder == null) {
                iremotesso = null;
            } else {
                IInterface iinterface = ibinder.queryLocalInterface("com.sina.sso.RemoteSSO");
                if(iinterface != null && (iinterface instanceof RemoteSSO)) {
                    iremotesso = (RemoteSSO)iinterface;
                } else {
                    iremotesso = new RemoteSsoProxy(ibinder);
                }
            }
            return iremotesso;
        }

        @Override
        public boolean onTransact(int i, Parcel parcel, Parcel parcel1, int j) throws RemoteException {
            boolean flag;
            flag = true;
            switch (i) {
                // Descriptor queries get the interface name back without a token check.
                case INTERFACE_TRANSACTION:
                    parcel1.writeString("com.sina.sso.RemoteSSO");
                    break;
                case 1:
                    // Rejects the call with a SecurityException unless the request starts with the
                    // token the proxy wrote.
                    parcel.enforceInterface("com.sina.sso.RemoteSSO");
                    String s = getPackageName();
                    // The no-exception marker goes before the string because the proxy calls
                    // readException before readString.
                    parcel1.writeNoException();
                    parcel1.writeString(s);
                    break;
                case 2:
                    parcel.enforceInterface("com.sina.sso.RemoteSSO");
                    String s1 = getActivityName();
                    parcel1.writeNoException();
                    parcel1.writeString(s1);
                    break;
                case 3:
                    parcel.enforceInterface("com.sina.sso.RemoteSSO");
                    String s2 = getSessionId();
                    parcel1.writeNoException();
                    parcel1.writeString(s2);
                    break;
                default:
                    flag = super.onTransact(i, parcel, parcel1, j);
            }
            return flag;
        }

        // Client side: forwards each call to the remote binder.
        private static class RemoteSsoProxy implements RemoteSSO {
            /**
             * The binder every call is sent through, also returned by asBinder.
             */
            private IBinder remote;

            RemoteSsoProxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public String getPackageName() throws RemoteException {
                // Both parcels come from a pool and are recycled in finally, even when transact or
                // readException throws.
                Parcel parcel = Parcel.obtain();
                Parcel parcel1 = Parcel.obtain();
                try {
                    parcel.writeInterfaceToken("com.sina.sso.RemoteSSO");
                    // Code 1 must match case 1 in onTransact. Flag 0 makes the call wait for the
                    // reply.
                    remote.transact(1, parcel, parcel1, 0);
                    // Rethrows any exception the remote side reported, before the string is read.
                    parcel1.readException();
                    return parcel1.readString();
                } finally {
                    parcel1.recycle();
                    parcel.recycle();
                }
            }

            @Override
            public String getActivityName() throws RemoteException {
                Parcel parcel = Parcel.obtain();
                Parcel parcel1 = Parcel.obtain();
                try {
                    parcel.writeInterfaceToken("com.sina.sso.RemoteSSO");
                    // Code 2 corresponds to getActivityName in onTransact.
                    remote.transact(2, parcel, parcel1, 0);
                    parcel1.readException();
                    return parcel1.readString();
                } finally {
                    parcel1.recycle();
                    parcel.recycle();
                }
            }

            @Override
            public String getSessionId() throws RemoteException {
                Parcel parcel = Parcel.obtain();
                Parcel parcel1 = Parcel.obtain();
                try {
                    parcel.writeInterfaceToken("com.sina.sso.RemoteSSO");
                    // Code 3 corresponds to getSessionId in onTransact.
                    remote.transact(3, parcel, parcel1, 0);
                    parcel1.readException();
                    return parcel1.readString();
                } finally {
                    parcel1.recycle();
                    parcel.recycle();
                }
            }
        }
    }

    /**
     * Reached through transaction code 3, though it is declared first here.
     */
    public abstract String getSessionId() throws RemoteException;

    public abstract String getPackageName() throws RemoteException;

    public abstract String getActivityName() throws RemoteException;
}
