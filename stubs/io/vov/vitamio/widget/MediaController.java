/*
 * Stand-in for the Vitamio player library, whose native decoders can't run on the JVM and which
 * no registry here serves. Only the members that the app calls.
 */
package io.vov.vitamio.widget;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TextView;

public class MediaController extends FrameLayout {

	private TextView fileName;

	public MediaController(Context context) {
		super(context);
		fileName = new TextView(context);
		// NO PLAY OR SEEK CONTROLS ARE BUILT, UNLIKE VITAMIO'S CONTROLLER.
		addView(fileName);
	}

	// SHOWS THE NAME OF WHAT PLAYS
	public void setFileName(String name) {
		fileName.setText(name);
	}
}
