package md.tv.moldova;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

// CLASS THAT DEFINES RIBBON MENU FUNCTION TOGGLE SOURCE
public class RibbonMenuViewSource extends LinearLayout {

	private boolean visible;
	private LinearLayout menu;

	public RibbonMenuViewSource(Context context, AttributeSet attr) {
		super(context, attr);

		try {
			LayoutInflater.from(getContext()).inflate(R.layout.rbm_menu_source,
					this, true);
		} catch (Exception e) {
		}
		// MENU MUST EXIST IN RBM_MENU_SOURCE; EVERY METHOD BELOW USES IT WITHOUT A NULL CHECK.
		menu = (LinearLayout) findViewById(R.id.menu_source);
		visible = false;
	}

	// SHOW THE RIBBON MENU
	public void showMenu() {

		visible = true;
		menu.setVisibility(View.VISIBLE);

		menu.startAnimation(AnimationUtils.loadAnimation(getContext(),
				R.anim.rbm_in_from_right));
	}

	// HIDE THE RIBBON MENU
	public void hideMenu() {

		visible = false;

		Animation anim = AnimationUtils.loadAnimation(getContext(),
				R.anim.rbm_out_to_right);

		// VISIBILITY DROPS TO GONE ONLY WHEN THE OUT ANIMATION ENDS, SO THE SLIDE STAYS ON SCREEN;
		// ISVISIBLE ALREADY RETURNS FALSE MEANWHILE.
		anim.setAnimationListener(new Animation.AnimationListener() {

			public void onAnimationEnd(Animation animation) {

				menu.setVisibility(View.GONE);
			}

			public void onAnimationRepeat(Animation animation) {
			}

			public void onAnimationStart(Animation animation) {
			}
		});

		menu.startAnimation(anim);
	}

	// CHECKS IF VISIBLE
	public boolean isVisible() {

		return visible;
	}

	// TOGGLE MENU (IF VISIBLE MAKE IT INVISIBLE OR OTHERWISE)
	public void toggleMenu() {

		// READS THE VISIBLE FLAG, SO A TOGGLE DURING THE OUT ANIMATION SHOWS THE MENU AGAIN.
		if (!visible)
			showMenu();
		else
			hideMenu();
	}
}
