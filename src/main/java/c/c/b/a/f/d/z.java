/*
 * Builds a Parcel from the f0 held by h's outer instance. It writes the wrapped activity, the
 * callback and c_4 into it, then passes it with code 31 to that object's a method.
 */
package c.c.b.a.f.d;

import android.app.Activity;
import android.os.Parcel;
import android.os.RemoteException;

public final class z extends i0.a_2 {
    public final i0.b_2 h;
    public final Activity f;
    public final b0 g;

    public z(i0.b_2 dv, Activity activity, b0 callback) {
        // i0.a_2 is an inner class of i0, so its enclosing instance is passed explicitly
        dv.this$0.super(true);
        this.h = dv;
        f = activity;
        g = callback;
    }

    @Override
    public final void a() throws RemoteException {
        c.c.b.a.c.b_2 wrappedActivity = new c.c.b.a.c.b_2<>(f);
        b0 callback = g;

        f0 localP = (f0) h.this$0.i_2;
        Parcel parcel = localP.a();
        q.a(parcel, wrappedActivity);
        q.a(parcel, callback);
        parcel.writeLong(c_4);
        localP.a(31, parcel);
    }
}
