/*
 * Stand-in for the Vitamio player library, whose native decoders can't run on the JVM and which
 * no registry here serves. Only the members that the app calls. It plays without decoding: the
 * position is the time that has passed since start.
 */
package io.vov.vitamio.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.SurfaceView;

import io.vov.vitamio.MediaPlayer;

public class VideoView extends SurfaceView {

	private String path;
	private MediaPlayer.OnPreparedListener onPrepared;
	private long startedAt = -1;

	public VideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	// KEEPS THE PATH AND PREPARES IT ON THE MAIN LOOPER'S NEXT PASS
	public void setVideoPath(String path) {
		this.path = path;
		// PREPARATION IS ANNOUNCED FOR ANY PATH, EVEN AN UNREACHABLE ONE; VITAMIO WOULD REPORT AN
		// ERROR THERE INSTEAD.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (onPrepared != null)
					onPrepared.onPrepared(new MediaPlayer());
			}
		});
	}

	public void setOnPreparedListener(MediaPlayer.OnPreparedListener l) {
		onPrepared = l;
	}

	// THE STAND-IN DRAWS NO CONTROLS; THE APP HANDS THE CONTROLLER ITS NAME ITSELF
	public void setMediaController(MediaController controller) {
	}

	public void start() {
		startedAt = SystemClock.uptimeMillis();
	}

	public boolean isPlaying() {
		return startedAt >= 0;
	}

	public void stopPlayback() {
		startedAt = -1;
		path = null;
	}

	public long getCurrentPosition() {
		return isPlaying() ? SystemClock.uptimeMillis() - startedAt : 0;
	}
}
