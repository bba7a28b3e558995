// Stand-in for a part of Google's measurement (analytics) service, which is not served here: the
// connection, which sends each call to the service's binder.
package c.c.b.a.f.d;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class f0 implements IInterface {
    public final IBinder binder;

    public f0(IBinder binder) {
        this.binder = binder;
    }

    public IBinder asBinder() {
        return binder;
    }

    public Parcel a() {
        return Parcel.obtain();
    }

    public void a(int code, Parcel data) throws RemoteException {
        try {
            binder.transact(code, data, null, IBinder.FLAG_ONEWAY);
        } finally {
            data.recycle();
        }
    }
}
