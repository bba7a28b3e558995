/*
 * Checks the parcel that one measurement call sends to the service. A local Binder subclass plays
 * the service, and an f0 connection wrapping it is set on an i0 client. The call is built from
 * that client, an activity and a b0 callback, and running it must transact code 31 carrying the
 * wrapped activity, the callback and a current timestamp. Binder.transact on a local binder calls
 * onTransact on the same thread, so the fields can be checked as soon as a() returns.
 */
package c.c.b.a.f.d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MeasurementCallTest {

    /** The measurement service's side: reads back what each call carried. */
    static class Service extends Binder {
        /**
         * Each field keeps what the last transaction carried, and stays 0 or null until one
         * arrives.
         */
        int code;
        IBinder activity;
        IBinder callback;
        long time;

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
            // Values are read in the order the call wrote them: two strong binders, then a long.
            // Binder.transact rewinds the parcel to position 0 before calling this, so reading
            // starts at the first value, and returning true marks the code as handled.
            this.code = code;
            activity = data.readStrongBinder();
            callback = data.readStrongBinder();
            time = data.readLong();
            return true;
        }
    }

    @Test
    public void sendsActivityCallbackAndTimeAsCall31() throws Exception {
        Service service = new Service();
        i0 client = new i0();
        // The connection is set by hand so calls reach this binder; f0 transacts one way and
        // recycles the parcel only after onTransact has read it.
        client.i_2 = new f0(service);
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        b0 callback = new b0();
        // Taken before the call so that the timestamp check has a lower bound.
        long before = System.currentTimeMillis();

        new z(new i0.b_2(client), activity, callback).a();

        assertEquals(31, service.code);
        // The activity travels wrapped in a b_2 whose field a holds it; the cast and both
        // assertSame checks rely on the in-process parcel returning the very binder objects
        // written.
        assertSame(activity, ((c.c.b.a.c.b_2<?>) service.activity).a);
        assertSame(callback, service.callback);
        // If before is 1000 and the carried time is 1003, the check passes as long as the clock
        // read here is at least 1003.
        assertTrue(service.time >= before && service.time <= System.currentTimeMillis());
    }
}
