/*
 * A VIDEO VIEW THAT READS ITS SIZING RULE FROM THE DEFAULT SHARED PREFERENCES ON EACH MEASURE
 * PASS.
 */
package md.tv.moldova;

import android.content.Context;
import android.preference.PreferenceManager;
import android.util.AttributeSet;

import io.vov.vitamio.widget.VideoView;

// CLASS THAT DEFINES THE VIDEO VIEW, SIZED BY THE ASPECT OPTION OF THE SETTINGS SCREEN
public class TVPlayer extends VideoView {

	public TVPlayer(Context context, AttributeSet attrs) {

		super(context, attrs);
	}

	// WITH ASPECT ON THE VIDEO KEEPS ITS PROPORTIONS, OTHERWISE IT FILLS ALL THE ROOM GIVEN
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		// A MISSING aspect KEY COUNTS AS ON; OFF TAKES EACH SPEC'S SIZE WHATEVER ITS MODE, SO 960
		// BY 540 STAYS 960 BY 540.
		if (PreferenceManager.getDefaultSharedPreferences(getContext())
				.getBoolean("aspect", true))
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		else
			setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec),
					MeasureSpec.getSize(heightMeasureSpec));
	}
}
