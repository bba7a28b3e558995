// Stand-in for a part of Google's measurement (analytics) service, which is not served here: the
// client that holds the connection to the service and the calls queued for it.
package c.c.b.a.f.d;

import android.os.IInterface;
import android.os.RemoteException;

public class i0 {
    /** The connection to the service. */
    public IInterface i_2;

    /** A call for the service; c_4 is the time it was made. */
    public abstract class a_2 {
        public final long c_4;

        public a_2(boolean report) {
            c_4 = System.currentTimeMillis();
        }

        public abstract void a() throws RemoteException;
    }

    public static class b_2 {
        public final i0 this$0;

        public b_2(i0 client) {
            this$0 = client;
        }
    }
}
