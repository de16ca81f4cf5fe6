package md.tv.moldova;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

// CLASS THAT DEFINES RIBBON MENU FUNCTION
public class RibbonMenuView extends LinearLayout {

	private boolean visible;
	private LinearLayout menu;

	public RibbonMenuView(Context context, AttributeSet attr) {

		super(context, attr);
		
		try {
			LayoutInflater.from(getContext()).inflate(R.layout.rbm_menu, this,
					true);
		} catch (Exception e) {
		}

		// MENU MUST EXIST IN RBM_MENU; SHOW, HIDE AND TOGGLE ALL USE IT WITHOUT A NULL CHECK.
		menu = (LinearLayout) findViewById(R.id.menu);

		visible = false;
	}

	// SHOW THE RIBBON MENU
	public void showMenu() {

		visible = true;
		menu.setVisibility(View.VISIBLE);

		menu.startAnimation(AnimationUtils.loadAnimation(getContext(),
				R.anim.rbm_in_from_left));
	}

	// HIDE THE RIBBON MENU
	public void hideMenu() {

		visible = false;
		menu.setVisibility(View.GONE);

		menu.startAnimation(AnimationUtils.loadAnimation(getContext(),
				R.anim.rbm_out_to_left));
	}

	// CHECKS IF VISIBLE
	public boolean isVisible() {

		return visible;
	}

	// TOGGLE MENU (IF VISIBLE MAKE IT INVISIBLE OR OTHERWISE)
	public void toggleMenu() {

		// DECIDES FROM THE VIEW'S OWN VISIBILITY, NOT THE VISIBLE FLAG; HIDEMENU SETS GONE AT
		// ONCE, SO THE TWO STAY IN STEP.
		if (menu.getVisibility() == View.GONE)
			showMenu();
		else
			hideMenu();
	}
}
