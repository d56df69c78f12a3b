/*
 * Carries one call, send(resultCode, resultData), over a binder. Stub receives it: it answers the
 * interface query with DESCRIPTOR and checks the token. It then reads the code, a presence flag
 * and, if the flag is non-zero, a Bundle, and calls send. Proxy writes the same fields in the same
 * order and transacts one-way, so the two layouts must change together.
 */
package app.ipc;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface that delivers a result code and data to a {@link ResultReceiverWrapper}.
 */
public interface IResultReceiver extends IInterface {
    String DESCRIPTOR = "android.support.v4.os.IResultReceiver";

    void send(int resultCode, Bundle resultData) throws RemoteException;

    /**
     * Local binder: a send transaction is read back from the parcel and passed to {@link #send}.
     */
    abstract class Stub extends Binder implements IResultReceiver {
        static final int TRANSACTION_send = IBinder.FIRST_CALL_TRANSACTION;

        public Stub() {
            // Lets queryLocalInterface in the same process return this object rather than a Proxy.
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            if (code != TRANSACTION_send) {
                return super.onTransact(code, data, reply, flags);
            }
            // Throws if the token differs from DESCRIPTOR, before any field is read.
            data.enforceInterface(DESCRIPTOR);
            int resultCode = data.readInt();
            // Flag 0 means Proxy was given a null Bundle, and then nothing more is read.
            Bundle resultData = data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null;
            send(resultCode, resultData);
            return true;
        }

        /**
         * Binder of another process: each send is written to a parcel and transacted one-way.
         */
        public static class Proxy implements IResultReceiver {
            private final IBinder remote;

            public Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void send(int resultCode, Bundle resultData) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(resultCode);
                    if (resultData != null) {
                        data.writeInt(1);
                        resultData.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // One-way with no reply parcel: the call returns without waiting for the
                    // receiver.
                    remote.transact(TRANSACTION_send, data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    // Runs even when transact throws, so the pooled parcel is always returned.
                    data.recycle();
                }
            }
        }
    }
}
