// Stand-in for a part of Google's measurement (analytics) service, which is not served here: the
// callback that a call hands to the service, as a binder.
package c.c.b.a.f.d;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public class b0 extends Binder implements IInterface {
    public IBinder asBinder() {
        return this;
    }
}
