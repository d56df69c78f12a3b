/*
 * Checks that a ResultReceiverWrapper written to a parcel and read back still delivers send calls
 * to the original's onReceiveResult. Recorder stores the last code and Bundle it receives. One
 * test reads the same-process binder back and expects a LocalReceiver. The other hides that binder
 * behind a plain Binder that forwards transactions, so reading it back must yield a Proxy, which
 * is then tried with a Bundle and with null.
 */
package app.ipc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ResultReceiverWrapperTest {

    static class Recorder extends ResultReceiverWrapper {
        int code = -1;
        Bundle data;

        Recorder() {
            // Builds the wrapper from a parcel whose only content is a null strong binder.
            super(parcelWith(null));
        }

        @Override
        public void onReceiveResult(int resultCode, Bundle resultData) {
            code = resultCode;
            data = resultData;
        }
    }

    static Parcel parcelWith(IBinder binder) {
        Parcel parcel = Parcel.obtain();
        parcel.writeStrongBinder(binder);
        // Rewinds so the reader starts at the binder just written.
        parcel.setDataPosition(0);
        return parcel;
    }

    static ResultReceiverWrapper readBack(Parcel parcel) {
        parcel.setDataPosition(0);
        return ResultReceiverWrapper.CREATOR.createFromParcel(parcel);
    }

    @Test
    public void sendThroughParcelReachesOnReceiveResult() {
        Recorder original = new Recorder();
        Parcel parcel = Parcel.obtain();
        original.writeToParcel(parcel, 0);
        ResultReceiverWrapper copy = readBack(parcel);
        assertTrue(copy.receiver instanceof ResultReceiverWrapper.LocalReceiver);

        Bundle bundle = new Bundle();
        copy.send(7, bundle);
        assertEquals(7, original.code);
        assertEquals(bundle, original.data);
    }

    @Test
    public void binderOfAnotherProcessIsReachedThroughProxy() {
        Recorder original = new Recorder();
        original.writeToParcel(Parcel.obtain(), 0);
        IBinder target = original.receiver.asBinder();
        // no local interface: the wrapper must wrap it in a proxy that transacts
        Binder foreign = new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
                // Passes each transaction unchanged to the real Stub, so the data crosses the
                // Proxy's parcel layout.
                return target.transact(code, data, reply, flags);
            }
        };
        ResultReceiverWrapper copy = readBack(parcelWith(foreign));
        assertTrue(copy.receiver instanceof IResultReceiver.Stub.Proxy);

        Bundle bundle = new Bundle();
        bundle.putString("k", "v");
        copy.send(3, bundle);
        assertEquals(3, original.code);
        assertEquals("v", original.data.getString("k"));

        // A null Bundle must arrive as null, through the presence flag written as 0.
        copy.send(4, null);
        assertEquals(4, original.code);
        assertEquals(null, original.data);
    }
}
