// Stand-in for a part of Google's measurement (analytics) service, which is not served here:
// writes a call's binders into its parcel.
package c.c.b.a.f.d;

import android.os.IInterface;
import android.os.Parcel;

public class q {
    public static void a(Parcel parcel, IInterface value) {
        parcel.writeStrongBinder(value == null ? null : value.asBinder());
    }
}
