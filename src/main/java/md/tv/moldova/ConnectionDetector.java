/*
 * ASKS THE SYSTEM CONNECTIVITY SERVICE FOR THE ACTIVE NETWORK ON EVERY CALL, USING THE CONTEXT
 * KEPT AT CONSTRUCTION.
 */
package md.tv.moldova;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

// CLASS THAT TELLS WHETHER THE DEVICE HAS A CONNECTED NETWORK
public class ConnectionDetector {

	private Context context;

	public ConnectionDetector(Context context) {

		this.context = context;
	}

	// CHECKS IF THE ACTIVE NETWORK IS CONNECTED
	public boolean isConnectingToInternet() {

		ConnectivityManager connectivity = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = connectivity.getActiveNetworkInfo();
		// NO ACTIVE NETWORK GIVES NULL, WHICH COUNTS AS OFFLINE INSTEAD OF FAILING.
		return info != null && info.isConnected();
	}
}
