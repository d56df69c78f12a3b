/*
 * Wraps a result-callback binder so it can travel in a Parcel and be rebuilt in another process.
 * When the wrapper is written with no receiver set, it creates a LocalReceiver whose send calls
 * onReceiveResult, so a subclass that overrides that method gets results sent from the other side.
 * When it is read back, it keeps the in-process interface object if the binder answers the
 * descriptor, and otherwise uses a proxy. On either side, send forwards to the held receiver.
 */
package app.ipc;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import androidx.annotation.RestrictTo;

/**
 * Parcelable receiver that carries an {@link IResultReceiver} binder across processes.
 */

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
@SuppressLint("BanParcelableUsage")
public class ResultReceiverWrapper implements Parcelable {

    /**
     * Null until writeToParcel creates a LocalReceiver or the Parcel constructor reads a binder;
     * send does nothing while it is null.
     */
    public IResultReceiver receiver;

    /**
     * Local binder that forwards incoming results to {@link #onReceiveResult}.
     */
    public class LocalReceiver extends IResultReceiver.Stub {
        @Override
        public void send(int resultCode, Bundle resultData) {
            ResultReceiverWrapper.this.onReceiveResult(resultCode, resultData);
        }
    }

    /**
     * Deliver a result to this receiver.
     */
    public void onReceiveResult(int resultCode, Bundle resultData) {
    }

    /**
     * Reads the receiver binder, using the local interface when it lives in this process.
     */
    public ResultReceiverWrapper(Parcel in) {
        IBinder binder = in.readStrongBinder();
        if (binder == null) {
            receiver = null;
        } else {
            IInterface local = binder.queryLocalInterface(IResultReceiver.DESCRIPTOR);
            // queryLocalInterface returns an object only in the process that owns the stub, so a
            // same-process send calls onReceiveResult directly instead of going through a binder
            // transaction.
            receiver = (local != null && local instanceof IResultReceiver) ? (IResultReceiver) local : new IResultReceiver.Stub.Proxy(binder);
        }
    }

    public void send(int resultCode, Bundle resultData) {
        // Copied to a local so the null check and the call use the same value even if
        // writeToParcel assigns the field meanwhile.
        IResultReceiver receiver = this.receiver;
        if (receiver != null) {
            try {
                receiver.send(resultCode, resultData);
            } catch (RemoteException e) {
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The lock makes the check-and-create atomic, so repeated or concurrent writes of one
        // wrapper share a single LocalReceiver binder.
        synchronized (this) {
            if (receiver == null) {
                receiver = new LocalReceiver();
            }

            dest.writeStrongBinder(receiver.asBinder());
        }
    }


    public static final Creator<ResultReceiverWrapper> CREATOR = new Creator<ResultReceiverWrapper>() {
        @Override
        public ResultReceiverWrapper createFromParcel(Parcel in) {
            return new ResultReceiverWrapper(in);
        }

        @Override
        public ResultReceiverWrapper[] newArray(int size) {
            return new ResultReceiverWrapper[size];
        }
    };
}
