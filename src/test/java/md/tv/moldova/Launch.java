/*
 * SETS UP Player UNDER ROBOLECTRIC AND PRINTS WHAT IT READS FROM THE VIEWS, ASSERTING NOTHING.
 */
package md.tv.moldova;

import android.view.KeyEvent;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: opens Player as the launcher does, presses Menu, and prints what the screen shows.
 * Run with mvn -q test -Dtest=Launch.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

	@Test
	public void start() {
		Player player = Robolectric.buildActivity(Player.class).setup().get();
		// ONLY KEY DOWN IS SENT AND NO LOOPER IDLE FOLLOWS, UNLIKE PlayerTest.pressMenu, WHICH
		// SENDS DOWN AND UP AND THEN IDLES.
		player.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));

		System.out.println("Hint: " + ((TextView) player.findViewById(R.id.tv)).getText());
		System.out.println("Channel ribbon open: "
				+ ((RibbonMenuView) player.findViewById(R.id.ribbonMenuView1)).isVisible());
		ListView list = (ListView) player.findViewById(R.id.rbm_listview);
		ListAdapter adapter = list.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			// EACH ROW IS BUILT FRESH FROM THE ADAPTER WITH NO RECYCLED VIEW, SO ROWS OFF SCREEN
			// PRINT TOO; NUMBERING STARTS AT 1.
			TextView title = (TextView) adapter.getView(i, null, list).findViewById(R.id.tvTitle);
			System.out.println((i + 1) + ". " + title.getText());
		}
	}
}
