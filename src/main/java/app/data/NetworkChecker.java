/*
 * Reports whether the device has an active network that is connected or connecting, through the
 * context's ConnectivityManager; a null network info counts as offline.
 */
package app.data;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkChecker  {

	public Context context;

	public NetworkChecker(Context context)
	{
		super();
        this.context=context;
	}
	public boolean isOnline() {
		ConnectivityManager cm = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		if (netInfo != null && netInfo.isConnectedOrConnecting()) {
			return true;
		}
		return false;
	}

}
