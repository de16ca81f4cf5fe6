/*
 * EACH TEST GETS A FRESH Player FROM start() AND ACTS ON IT THROUGH KEY, TOUCH AND LIST-ITEM
 * EVENTS OR BUTTON CLICKS, THEN CHECKS VISIBILITY, TEXTS, TOASTS AND STARTED INTENTS. THE KEY AND
 * TOUCH HELPERS IDLE THE MAIN LOOPER AFTER DISPATCHING, SO WORK THE PLAYER POSTS RUNS BEFORE THE
 * ASSERTS. STATE NO VIEW SHOWS IS READ BY REFLECTION: THE STUB VIDEO VIEW'S path, THE PLAYER'S mc,
 * AND THE QUEUED COPIES OF ITS videoPositionThread.
 */
package md.tv.moldova;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.preference.CheckBoxPreference;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import io.vov.vitamio.widget.MediaController;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * The app's jobs, driven through Player as a user drives it. A landscape TV screen leaves room
 * between the two ribbons for flings.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land")
public class PlayerTest {

	/**
	 * KEPT SO A TEST CAN STILL DRIVE THE LIFECYCLE, AS oneSourceChannelPlaysItsUrl DOES WHEN IT
	 * DESTROYS THE ACTIVITY.
	 */
	private ActivityController<Player> controller;
	private Player player;

	@Before
	public void start() {
		// setup() TAKES THE ACTIVITY THROUGH CREATE, START AND RESUME AND MAKES IT VISIBLE BEFORE
		// ANY TEST TOUCHES ITS VIEWS.
		controller = Robolectric.buildActivity(Player.class).setup();
		player = controller.get();
	}

	@Test
	public void startsWithHintAndChannelList() {
		TextView hint = (TextView) player.findViewById(R.id.tv);
		assertEquals(View.VISIBLE, hint.getVisibility());
		assertEquals(player.getString(R.string.first), hint.getText().toString());
		assertFalse(channelRibbon().isVisible());
		assertFalse(sourceRibbon().isVisible());
		assertEquals(View.GONE, player.findViewById(R.id.menu).getVisibility());

		ListView list = (ListView) player.findViewById(R.id.rbm_listview);
		String[] titles = player.getResources().getStringArray(R.array.titles);
		// THE COUNT IS FIXED AT 26 WHILE THE LOOP FOLLOWS THE titles ARRAY, SO EACH TITLE MUST
		// MATCH ITS ROW IN ORDER AND EACH ROW MUST CARRY AN ICON.
		assertEquals(26, list.getAdapter().getCount());
		for (int i = 0; i < titles.length; i++) {
			View row = list.getAdapter().getView(i, null, list);
			assertEquals(titles[i], ((TextView) row.findViewById(R.id.tvTitle)).getText().toString());
			assertNotNull(((ImageView) row.findViewById(R.id.img)).getDrawable());
		}
	}

	@Test
	public void menuKeyFlingsBackAndExitOpenAndCloseTheRibbons() {
		// CHANNEL 0 HAS TWO SOURCES, SO CLICKING IT OPENS THE SOURCE RIBBON INSTEAD OF PLAYING; A
		// SECOND MENU PRESS THEN CLOSES BOTH.
		pressMenu();
		assertTrue(channelRibbon().isVisible());
		assertEquals(View.VISIBLE, player.findViewById(R.id.menu).getVisibility());
		clickChannel(0);
		assertTrue(sourceRibbon().isVisible());
		pressMenu();
		assertFalse(channelRibbon().isVisible());
		assertFalse(sourceRibbon().isVisible());

		// A FLING TOWARD THE RIGHT OPENS THE CHANNEL RIBBON; ONE TOWARD THE LEFT CLOSES BOTH
		// RIBBONS.
		fling(300, 700);
		assertTrue(channelRibbon().isVisible());
		clickChannel(0);
		fling(700, 300);
		assertFalse(channelRibbon().isVisible());
		assertFalse(sourceRibbon().isVisible());

		// BACK ONLY CLOSES WHAT IS OPEN, BOTH RIBBONS AT ONCE WHEN THE SOURCE RIBBON IS UP, AND
		// LEAVES THE ACTIVITY RUNNING.
		pressMenu();
		pressBack();
		assertFalse(channelRibbon().isVisible());
		pressMenu();
		clickChannel(0);
		pressBack();
		assertFalse(channelRibbon().isVisible());
		assertFalse(sourceRibbon().isVisible());
		assertFalse(player.isFinishing());

		pressMenu();
		clickChannel(0);
		player.findViewById(R.id.btnExit).performClick();
		assertFalse(channelRibbon().isVisible());
		assertFalse(sourceRibbon().isVisible());

		// WITH NO RIBBON OPEN, BACK FINISHES THE ACTIVITY.
		pressBack();
		assertTrue(player.isFinishing());
	}

	@Test
	public void flingOffTheHorizontalLeavesTheMenuClosed() {
		// A 400 PIXEL SIDEWAYS MOVE WITH AN EQUAL DRIFT DOWN IS A DIAGONAL, WHICH MUST NOT OPEN
		// THE RIBBON.
		fling(300, 700, 400);
		assertFalse(channelRibbon().isVisible());
	}

	@Test
	public void oneSourceChannelPlaysItsUrl() {
		pressMenu();
		// CHANNEL 1 HAS ONE SOURCE, SO ITS CLICK PLAYS urls[1] AT ONCE WITHOUT THE SOURCE RIBBON.
		clickChannel(1);

		assertEquals(player.getResources().getStringArray(R.array.urls)[1], playingPath());
		assertEquals(View.VISIBLE, player.findViewById(R.id.video_view).getVisibility());
		assertEquals(View.VISIBLE, player.findViewById(R.id.progress).getVisibility());
		assertEquals(View.GONE, player.findViewById(R.id.tv).getVisibility());
		assertFalse(channelRibbon().isVisible());
		assertFalse(sourceRibbon().isVisible());

		// THE STUB ANNOUNCES PREPARATION ON A LATER LOOPER PASS, SO ONLY AFTER IDLING IS THE
		// PROGRESS VIEW HIDDEN AND THE CONTROLLER NAMED.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals(View.GONE, player.findViewById(R.id.progress).getVisibility());
		assertEquals("Acasa TV", controllerName());

		// SWITCHING CHANNELS KEEPS ONE POSITION POLL; CLOSING THE PLAYER ENDS IT
		clickChannel(2);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		// TWO QUEUED COPIES WOULD MEAN THE SECOND CHANNEL STARTED A POLL WITHOUT REMOVING THE
		// FIRST.
		assertEquals(1, pendingPolls());
		controller.pause().stop().destroy();
		assertEquals(0, pendingPolls());
	}

	@Test
	public void withoutNetworkNothingPlays() {
		ConnectivityManager connectivity = (ConnectivityManager) player
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// WITH NO ACTIVE NETWORK BOTH A ONE-SOURCE CHANNEL AND A PICKED SOURCE MUST TOAST
		// no_internet, LEAVE path NULL AND KEEP THEIR RIBBON OPEN.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		pressMenu();

		clickChannel(1);
		assertEquals(player.getString(R.string.no_internet), ShadowToast.getTextOfLatestToast());
		assertNull(playingPath());
		assertTrue(channelRibbon().isVisible());

		// CLEARED SO THE NEXT CHECK CANNOT PASS ON THE TOAST THE FIRST CLICK LEFT.
		ShadowToast.reset();
		clickChannel(0);
		clickSource(1);
		assertEquals(player.getString(R.string.no_internet), ShadowToast.getTextOfLatestToast());
		assertNull(playingPath());
		assertTrue(sourceRibbon().isVisible());
	}

	@Test
	public void twoSourceChannelPlaysThePickedSource() {
		pressMenu();
		clickChannel(0);
		ListView sources = (ListView) player.findViewById(R.id.rbm_source_listview);
		assertEquals(2, sources.getAdapter().getCount());
		assertEquals(player.getString(R.string.source1), rowTitle(sources, 0));
		assertEquals(player.getString(R.string.source2), rowTitle(sources, 1));

		// BOTH SOURCES ARE CHECKED AGAINST LITERAL STRINGS, NOT THE urls ARRAY.
		clickSource(0);
		assertEquals("http://83.218.202.202:1935/live/wt_2plus.stream/playlist.m3u8", playingPath());
		assertFalse(sourceRibbon().isVisible());

		pressMenu();
		clickChannel(0);
		clickSource(1);
		assertEquals("http://web.tvbox.md/iptv/2plus", playingPath());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals("2Plus IPTV", controllerName());
	}

	@Test
	@SuppressWarnings("deprecation")
	public void flashSourceNeedsTheFlashPlayer() throws Exception {
		pressMenu();
		clickChannel(0);
		clickSource(0);
		// THE STUB COUNTS AS PLAYING ONCE start() HAS RUN, SO THE LATER FALSE PROVES THE WEB
		// SOURCE STOPPED IT.
		assertTrue(((TVPlayer) player.findViewById(R.id.video_view)).isPlaying());

		pressMenu();
		// SOURCE 0 OF CHANNEL 4 NEEDS THE PACKAGE INSTALLED BELOW; WITHOUT IT THE CLICK ONLY
		// TOASTS no_flash AND BOTH RIBBONS STAY OPEN.
		clickChannel(4);
		clickSource(0);
		assertEquals(player.getString(R.string.no_flash), ShadowToast.getTextOfLatestToast());
		assertTrue(channelRibbon().isVisible());
		assertTrue(sourceRibbon().isVisible());

		// REGISTERING A PACKAGE UNDER THIS NAME WITH THE SHADOW PACKAGE MANAGER LETS THE SAME
		// CLICK GO THROUGH.
		PackageInfo flash = new PackageInfo();
		flash.packageName = "com.adobe.flashplayer";
		shadowOf(player.getPackageManager()).installPackage(flash);
		clickSource(0);

		// ON SUCCESS THE WEB VIEW TAKES OVER: THE VIDEO IS HIDDEN AND STOPPED AND urls[4] IS
		// LOADED.
		WebView web = (WebView) player.findViewById(R.id.web_view);
		TVPlayer video = (TVPlayer) player.findViewById(R.id.video_view);
		assertEquals(View.VISIBLE, web.getVisibility());
		assertEquals(View.GONE, video.getVisibility());
		assertFalse(video.isPlaying());
		assertEquals(player.getResources().getStringArray(R.array.urls)[4],
				shadowOf(web).getLastLoadedUrl());
		assertFalse(sourceRibbon().isVisible());

		// A LOAD ERROR SENT THROUGH THE PLAYER'S OWN WebViewClient MUST SWAP IN THE BUNDLED ERROR
		// PAGE.
		shadowOf(web).getWebViewClient().onReceivedError(web, WebViewClient.ERROR_CONNECT,
				"refused", shadowOf(web).getLastLoadedUrl());
		assertEquals("file:///android_asset/error.html", shadowOf(web).getLastLoadedUrl());
		// OPENING THE ASSET THROWS IF error.html IS NOT BUNDLED, SO THE PAGE LOADED ABOVE MUST
		// EXIST.
		player.getAssets().open("error.html").close();
	}

	@Test
	public void sourceRibbonStaysOnScreenUntilItsSlideOutEnds() {
		pressMenu();
		clickChannel(0);
		View sourceMenu = player.findViewById(R.id.menu_source);
		// EXIT MARKS THE RIBBON CLOSED AT ONCE, BUT ITS VIEW STAYS VISIBLE UNTIL THE IDLE LETS THE
		// SLIDE-OUT FINISH.
		player.findViewById(R.id.btnExit).performClick();
		assertFalse(sourceRibbon().isVisible());
		assertEquals(View.VISIBLE, sourceMenu.getVisibility());
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.GONE, sourceMenu.getVisibility());
	}

	@Test
	public void settingsButtonOpensTheAspectOption() {
		player.findViewById(R.id.btnSettings).performClick();
		// ROBOLECTRIC ONLY RECORDS THE INTENT; THE SETTINGS SCREEN IS THEN BUILT FROM THAT SAME
		// INTENT.
		Intent intent = shadowOf(player).getNextStartedActivity();
		assertEquals(PreferencesActivity.class.getName(), intent.getComponent().getClassName());

		PreferencesActivity settings = Robolectric.buildActivity(PreferencesActivity.class, intent)
				.setup().get();
		@SuppressWarnings("deprecation")
		CheckBoxPreference aspect = (CheckBoxPreference) settings.findPreference("aspect");
		assertEquals(settings.getString(R.string.aspect_title), aspect.getTitle().toString());
		// CHECKED BY DEFAULT, MATCHING THE true TVPlayer USES WHEN aspect IS UNSET.
		assertTrue(aspect.isChecked());
	}

	private RibbonMenuView channelRibbon() {
		return (RibbonMenuView) player.findViewById(R.id.ribbonMenuView1);
	}

	private RibbonMenuViewSource sourceRibbon() {
		return (RibbonMenuViewSource) player.findViewById(R.id.ribbonMenuSourceView1);
	}

	private String playingPath() {
		// NULL BEFORE ANY setVideoPath AND AFTER stopPlayback.
		return ReflectionHelpers.getField(player.findViewById(R.id.video_view), "path");
	}

	private String controllerName() {
		MediaController mc = ReflectionHelpers.getField(player, "mc");
		// CHILD 0 IS THE NAME TextView THE STUB CONTROLLER ADDS IN ITS CONSTRUCTOR.
		return ((TextView) mc.getChildAt(0)).getText().toString();
	}

	private int pendingPolls() {
		// WALKS THE MAIN QUEUE'S PRIVATE LINKED LIST OF PENDING MESSAGES, COUNTING THOSE WHOSE
		// CALLBACK IS THIS VERY RUNNABLE BY IDENTITY.
		Runnable poll = ReflectionHelpers.getField(player, "videoPositionThread");
		int count = 0;
		for (Message m = ReflectionHelpers.getField(Looper.getMainLooper().getQueue(), "mMessages");
				m != null; m = ReflectionHelpers.getField(m, "next")) {
			if (m.getCallback() == poll)
				count++;
		}
		return count;
	}

	private static String rowTitle(ListView list, int position) {
		View row = list.getAdapter().getView(position, null, list);
		return ((TextView) row.findViewById(R.id.tvTitle)).getText().toString();
	}

	private void clickChannel(int position) {
		// UNLIKE THE KEY AND TOUCH HELPERS, THIS DOES NOT IDLE THE LOOPER AFTERWARD.
		shadowOf((ListView) player.findViewById(R.id.rbm_listview)).performItemClick(position);
	}

	private void clickSource(int position) {
		shadowOf((ListView) player.findViewById(R.id.rbm_source_listview)).performItemClick(position);
	}

	private void pressMenu() {
		// DOWN THEN UP, AS A REAL PRESS ARRIVES, THEN AN IDLE SO POSTED WORK RUNS BEFORE THE
		// CALLER ASSERTS.
		player.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		player.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU));
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void pressBack() {
		player.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		player.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void fling(float fromX, float toX) {
		fling(fromX, toX, 0);
	}

	// A SWIPE ACROSS THE MIDDLE OF THE SCREEN IN 50 MS, DRIFTING BY dy VERTICALLY
	private void fling(float fromX, float toX, float dy) {
		// FOUR MOVES AT 10 MS STEPS COVER FIFTHS OF THE PATH; FROM 300 TO 700 THEY FALL AT 380,
		// 460, 540 AND 620 BEFORE THE UP AT 700.
		long t = SystemClock.uptimeMillis();
		float y = 100;
		player.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, y, 0));
		for (int i = 1; i <= 4; i++) {
			player.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE,
					fromX + (toX - fromX) * i / 5, y + dy * i / 5, 0));
		}
		player.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, toX, y + dy, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}
}
