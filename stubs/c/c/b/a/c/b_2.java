// Stand-in for a part of Google's measurement (analytics) service, which is not served here: wraps
// an object, such as an activity, in a binder that a call can carry.
package c.c.b.a.c;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public class b_2<T> extends Binder implements IInterface {
    public final T a;

    public b_2(T object) {
        a = object;
    }

    public IBinder asBinder() {
        return this;
    }
}
