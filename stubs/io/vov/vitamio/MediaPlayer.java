/*
 * Stand-in for the Vitamio player library, whose native decoders can't run on the JVM and which
 * no registry here serves. Only the members that the app calls.
 */
package io.vov.vitamio;

public class MediaPlayer {

	public interface OnPreparedListener {
		void onPrepared(MediaPlayer mp);
	}
}
