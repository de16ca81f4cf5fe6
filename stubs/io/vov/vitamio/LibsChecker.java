/*
 * Stand-in for the Vitamio player library, whose native decoders can't run on the JVM and which
 * no registry here serves. Only the members that the app calls.
 */
package io.vov.vitamio;

import android.app.Activity;

public class LibsChecker {

	// THE STAND-IN HAS NO NATIVE LIBRARIES TO UNPACK, SO THEY ARE ALWAYS READY
	public static boolean checkVitamioLibs(Activity context) {
		return true;
	}
}
