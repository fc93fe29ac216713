package app.pellero.receiver;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

// Interface for AIDL interaction.
public interface ReceiverService extends IInterface {

    int receive(Bundle bundle) throws RemoteException;

    /**
     * Binder stub class for the ReceiverService interface.
     */
    public static abstract class ReceiverServiceStub extends Binder implements ReceiverService {

        /**
         * Casts an IBinder object to a ReceiverService interface.
         *
         * @param binder The IBinder object to be cast.
         * @return The casted ReceiverService interface.
         */
        public static ReceiverService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            // The same descriptor string must be written as the interface token in receive(). A
            // non-null match means the binder lives in this process, so the local object is
            // returned and no IPC happens.
            IInterface iface = binder.queryLocalInterface("com.facebook.ppml.receiver.IReceiverService");
            if (iface != null && iface instanceof ReceiverService) {
                return (ReceiverService) iface;
            }
            // Otherwise every call goes through transact on the remote binder.
            return new ReceiverServiceProxy(binder);
        }

        /**
         * Gets the default implementation of ReceiverService interface.
         *
         * @return The default implementation.
         */
        public static ReceiverService getDefaultImpl() {
            return ReceiverServiceProxy.defaultImpl;
        }

        /**
         * Proxy class for the ReceiverService interface.
         * Provides the implementation of the interface methods using IPC.
         */
        public static class ReceiverServiceProxy implements ReceiverService {
            /**
             * Fallback used by receive() when transact returns false, meaning the remote side did
             * not handle the call.
             */
            public static ReceiverService defaultImpl;
            public IBinder remote;

            /**
             * Constructor for the proxy.
             *
             * @param remote The IBinder object for IPC communication.
             */
            public ReceiverServiceProxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public int receive(Bundle bundle) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.facebook.ppml.receiver.IReceiverService");
                    // The leading 1 or 0 flag lets the receiver tell a null bundle from an empty
                    // one. The flag must come before the bundle data.
                    if (bundle != null) {
                        data.writeInt(1);
                        bundle.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // Transaction code 1 is the receive call.
                    boolean status = remote.transact(1, data, reply, 0);
                    if (!status && ReceiverServiceStub.getDefaultImpl() != null) {
                        return ReceiverServiceStub.getDefaultImpl().receive(bundle);
                    }
                    // This must run before readInt so that an exception thrown remotely is
                    // rethrown here and no result is read.
                    reply.readException();
                    return reply.readInt();
                } finally {
                    // Both parcels come from a pool and are returned on every path, including the
                    // fallback return and thrown exceptions.
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }
        }
    }
}
