/*
 * Plays live TV streams picked from a slide-in channel list, either in a native video view or, for
 * some sources, as a plugin page in a WebView. onCreate builds the main list from the titles and
 * urls string arrays, paired by index with the images array. Tapping a row either plays it at once
 * through playTV or, for channels with two sources, calls Sources to fill a second list from which
 * the user picks one. playTV swaps visibility between the video view and the WebView, and for
 * native playback starts a handler-driven poll that hides the spinner once playback advances.
 * Horizontal flings and the menu key open or close the lists, and back closes them before
 * finishing the activity.
 */
package md.tv.moldova;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import io.vov.vitamio.LibsChecker;
import io.vov.vitamio.MediaPlayer;
import io.vov.vitamio.widget.MediaController;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class Player extends Activity implements View.OnClickListener {

	private RibbonMenuView menu;
	private RibbonMenuViewSource menu_source;
	private ListView rbmListView;
	private ListView rbm_source_ListView;

	private TVPlayer video_view;
	private WebView wvBrowser;
	/**
	 * Last playback position seen by the poll runnable, as returned by getCurrentPosition; each
	 * native playTV call resets it to 0 so a new stream is compared from a fresh start.
	 */
	long videoPosition = 0;
	Runnable videoPositionThread;
	/**
	 * Created while the activity is constructed on the main thread, so the poll runnable posted to
	 * it runs on the UI thread and may touch views.
	 */
	final Handler handler = new Handler();
	

	private GestureDetector gestureDetector;
	View.OnTouchListener gestureListener;
	/**
	 * Fling limits in pixels for distance and pixels per second for velocity, matching the units
	 * MotionEvent coordinates and fling velocities use; only onFling reads them.
	 */
	private static final int SWIPE_MIN_DISTANCE = 120;
	private static final int SWIPE_MAX_OFF_PATH = 250;
	private static final int SWIPE_THRESHOLD_VELOCITY = 200;

	private MediaController mc;

	private TextView tv;
	private ProgressBar progress;
	private FrameLayout frame;
	private ImageView btnSettings;
	private ImageView btnExit;
	int pos = 0;
	SimpleAdapter sAdapterURL;
	private static final String TITLE = "title";
	private static final String IMAGE = "image";
	SimpleAdapter sAdapter;
	String[] titles;
	String[] titles_menu2;
	String[] filename;
	String[] urls;
	String[] urls_menu2;
	int[] images_menu2;

	/**
	 * Kept in step with R.array.titles: row i of the main list shows titles[i] with images[i], so
	 * this array needs at least as many entries as there are titles. It holds 26 drawables, and
	 * position 25 is the last case Sources handles.
	 */
	int[] images = { R.drawable.plus2, R.drawable.acasa, R.drawable.accent,
			R.drawable.alt, R.drawable.busuioc, R.drawable.canal3,
			R.drawable.elita, R.drawable.euro, R.drawable.jurnal,
			R.drawable.moldova, R.drawable.muztv, R.drawable.n4,
			R.drawable.noroctv, R.drawable.prime, R.drawable.privesc,
			R.drawable.protv, R.drawable.publika, R.drawable.rtr,
			R.drawable.rentv, R.drawable.rutv, R.drawable.super_tv_set,
			R.drawable.sortv, R.drawable.sts_dixi, R.drawable.tnt,
			R.drawable.tv7, R.drawable.tv21 };

	ConnectionDetector internet;

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		// When the library check returns false, onCreate stops here, so no layout is set and every
		// view field stays null.
		if (!LibsChecker.checkVitamioLibs(this))
			return;
		setContentView(R.layout.main);

		// One touch listener is shared by the frame, video view, WebView and text view, so a fling
		// over any of them reaches MyGestureDetector.
		gestureDetector = new GestureDetector(this, new MyGestureDetector());
		gestureListener = new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				return gestureDetector.onTouchEvent(event);
			}
		};

		frame = (FrameLayout) findViewById(R.id.frame);
		frame.setOnTouchListener(gestureListener);
		frame.setOnClickListener(this);
		video_view = (TVPlayer) findViewById(R.id.video_view);
		video_view.setOnTouchListener(gestureListener);
		video_view.setOnClickListener(this);
		wvBrowser = (WebView) findViewById(R.id.web_view);
		wvBrowser.setOnTouchListener(gestureListener);
		wvBrowser.setOnClickListener(this);
		menu = (RibbonMenuView) findViewById(R.id.ribbonMenuView1);
		menu_source = (RibbonMenuViewSource) findViewById(R.id.ribbonMenuSourceView1);
		progress = (ProgressBar) findViewById(R.id.progress);

		tv = (TextView) findViewById(R.id.tv);
		tv.setOnTouchListener(gestureListener);
		tv.setOnClickListener(this);
		btnSettings = (ImageView) findViewById(R.id.btnSettings);
		btnSettings.setOnClickListener(this);

		btnExit = (ImageView) findViewById(R.id.btnExit);
		btnExit.setOnClickListener(this);

		internet = new ConnectionDetector(this);

		// titles and urls are parallel by index; urls[position] is played directly for rows that
		// are not in the two-source set below.
		titles = getResources().getStringArray(R.array.titles);
		urls = getResources().getStringArray(R.array.urls);

		// Exactly two labels, matching the two entries Sources puts into urls_menu2, images_menu2
		// and filename.
		titles_menu2 = new String[2];

		titles_menu2[0] = getString(R.string.source1);
		titles_menu2[1] = getString(R.string.source2);

		// Each map holds a TITLE and an IMAGE; SimpleAdapter binds from[k] to the view id to[k]
		// inside R.layout.row.
		ArrayList<Map<String, Object>> data = new ArrayList<Map<String, Object>>(
				titles.length);
		Map<String, Object> m;
		for (int i = 0; i < titles.length; i++) {
			m = new HashMap<String, Object>();
			m.put(TITLE, titles[i]);
			m.put(IMAGE, images[i]);
			data.add(m);
		}

		String[] from = { TITLE, IMAGE };
		int[] to = { R.id.tvTitle, R.id.img };

		sAdapter = new SimpleAdapter(this, data, R.layout.row, from, to);
		rbmListView = (ListView) findViewById(R.id.rbm_listview);

		rbmListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// These 15 positions are the same ones that have case labels in Sources, where
				// each gets two alternative URLs; a position listed here without a case would
				// leave the source arrays filled with null entries.
				if (position == 0 || position == 3 || position == 4
						|| position == 7 || position == 8 || position == 9
						|| position == 11 || position == 12 || position == 13
						|| position == 15 || position == 16 || position == 17
						|| position == 19 || position == 24 || position == 25) 
				{
					Sources(position);
					// When the source list is already open for another channel, it is hidden and
					// shown again after Sources has replaced its adapter.
					if (menu_source.isVisible()) {
						menu_source.hideMenu();
					}
					menu_source.showMenu();
				} else {
					// Other rows play urls[position] straight away, but only when the connection
					// detector reports connectivity; otherwise a toast appears and both lists stay
					// open.
					if (internet.isConnectingToInternet()) {
						playTV(urls[position], position, titles[position],
								false);
						menu.hideMenu();
						menu_source.hideMenu();
					} else {
						Toast.makeText(Player.this, getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
					}
				}
			}
		});

		rbmListView.setAdapter(sAdapter);
	}

	/**
	 * Rebuilds the two-row source list for one channel position; every call allocates new arrays,
	 * a new adapter and a new click listener that captures pozitie. Entry 0 is a direct stream or
	 * player URL and entry 1 an IPTV page, with images_menu2 giving the icon for each.
	 */
	public void Sources(final int pozitie) {

		rbm_source_ListView = (ListView) findViewById(R.id.rbm_source_listview);
		urls_menu2 = new String[2];
		images_menu2 = new int[2];
		filename = new String[2];

		// For example, pozitie 4 sets entry 0 to a .swf player URL with the flash icon, and the
		// click listener below then sends that entry to the WebView with flash true.
		switch (pozitie) {
		case 0:
			urls_menu2[0] = "http://83.218.202.202:1935/live/wt_2plus.stream/playlist.m3u8";
			urls_menu2[1] = "http://web.tvbox.md/iptv/2plus";
			images_menu2[0] = R.drawable.http;
			images_menu2[1] = R.drawable.iptv;
			filename[0] = "2Plus";
			filename[1] = "2Plus IPTV";
			break;
		case 3:
			urls_menu2[0] = "http://83.218.202.202:1935/live/wt_alt_tv.stream/playlist.m3u8";
			urls_menu2[1] = "http://web.tvbox.md/iptv/alttv";
			images_menu2[0] = R.drawable.http;
			images_menu2[1] = R.drawable.iptv;
			filename[0] = "Alt TV";
			filename[1] = "Alt TV IPTV";
			break;
		case 4:
			urls_menu2[0] = "http://www.radiotvonline.info/player/player59.swf?streamer=rtmp://46.55.25.186/live&file=direct.flv&volume=100&autostart=true";
			urls_menu2[1] = "http://web.tvbox.md/iptv/Busuioc_TV";
			images_menu2[0] = R.drawable.flash;
			images_menu2[1] = R.drawable.iptv;
			filename[0] = "Busuioc TV";
			filename[1] = "Busuioc TV IPTV";
			break;
		case 7:
			urls_menu2[0] = "http://83.218.202.202:1935/live/wt_euro_tv.stream/playlist.m3u8";
			urls_menu2[1] = "http://web.tvbox.md/iptv/eurotv";
			images_menu2[0] = R.drawable.http;
			images_menu2[1] = R.drawable.iptv;
			filename[0] = "Euro TV";
			filename[1] = "Euro TV IPTV";
			break;
		case 8:
			urls_menu2[0] = "http://ch0.jurnaltv.md/channel0.flv";
			urls_menu2[1] = "http://jurnaltvsd.web.tvbox.md";
			images_menu2[0] = R.drawable.http;
			images_menu2[1] = R.drawable.iptv;
			filename[0] = "Jurnal TV";
			filename[1] = "Jurnal TV IPTV";
			break;
		case 9:
			urls_menu2[0] = "http://stream.tvmd.info/player.swf?autostart=true&file=livestream&streamer=rtmp://212.0.211.109/live";
			urls_menu2[1] = "http://web.tvbox.md/iptv/moldova1";
			images_menu2[0] = R.drawable.flash;
			images_menu2[1] = R.drawable.iptv;
			filename[0] = "Moldova 1";
			filename[1] = "Moldova 1 IPTV";
			break;
		case 11:
			urls_menu2[0] = "http://83.218.202.202:1935/live/wt_n4.stream/playlist.m3u8";
			urls_menu2[1] = "http://web.tvbox.md/iptv/n4";
			images_menu2[0] = R.drawable.http;
			images_menu2[1] = R.drawable.iptv;
			filename[0] = "N4";
			filename[1] = "N4 IPTV";
			break;
		case 12:
			urls_menu2[0] = "http://www.radiotvonline.info/player/player59.swf?file=livestream_2.flv&type=rtmp&streamer=rtmp://live.noroc.tv/livepkgr/live&volume=100&autostart=true&backcolor=e8e8e8&frontcolor=333333&lightcolor=333333";
			urls_menu2[1] = "http://web.tvbox.md/iptv/noroctv";
			images_menu2[0] = R.drawable.flash;
			images_menu2[1] = R.drawable.iptv;
			filename[0] = "Noroc TV";
			filename[1] = "Noroc TV IPTV";
			break;
		case 13:
			urls_menu2[0] = "http://83.218.202.202:1935/live/wt_prime.stream/playlist.m3u8";
			urls_menu2[1] = "http://web.tvbox.md/iptv/prime";
			images_menu2[0] = R.drawable.http;
			images_menu2[1] = R.drawable.iptv;
			filename[0] = "Prime";
			filename[1] = "Prime IPTV";
			break;
		case 15:
			urls_menu2[0] = "http://assets.protv.md/design/mediaplayer/player_embed.swf?embed=live";
			urls_menu2[1] = "http://web.tvbox.md/iptv/protv";
			images_menu2[0] = R.drawable.flash;
			images_menu2[1] = R.drawable.iptv;
			filename[0] = "Pro TV";
			filename[1] = "Pro TV IPTV";
			break;
		case 16:
			urls_menu2[0] = "http://stream.tvmd.info/player.swf?autostart=true&file=livepublika1&streamer=rtmp://91.230.214.56/publika";
			urls_menu2[1] = "http://web.tvbox.md/iptv/publikatv";
			images_menu2[0] = R.drawable.flash;
			images_menu2[1] = R.drawable.iptv;
			filename[0] = "Publika";
			filename[1] = "Publika IPTV";
			break;
		case 17:
			urls_menu2[0] = "http://83.218.202.202:1935/live/wt_rossia_rtr.stream/playlist.m3u8";
			urls_menu2[1] = "http://web.tvbox.tv/media/russiartr";
			images_menu2[0] = R.drawable.http;
			images_menu2[1] = R.drawable.iptv;
			filename[0] = "RTR Moldova";
			filename[1] = "RTR Moldova IPTV";
			break;
		case 19:
			urls_menu2[0] = "http://www.radiotvonline.info/player/player59.swf?file=rutv_direct&type=rtmp&streamer=rtmp://217.12.116.122/live&volume=100&autostart=true&backcolor=e8e8e8&frontcolor=333333&lightcolor=333333";
			urls_menu2[1] = "http://web.tvbox.md/iptv/rutvmoldova";
			images_menu2[0] = R.drawable.flash;
			images_menu2[1] = R.drawable.iptv;
			filename[0] = "Ru TV Moldova";
			filename[1] = "Ru TV Moldova IPTV";
			break;
		case 24:
			urls_menu2[0] = "http://83.218.202.202:1935/live/wt_tv7.stream/playlist.m3u8";
			urls_menu2[1] = "http://web.tvbox.md/iptv/tv7";
			images_menu2[0] = R.drawable.http;
			images_menu2[1] = R.drawable.iptv;
			filename[0] = "TV 7 NTV";
			filename[1] = "TV 7 NTV IPTV";
			break;
		case 25:
			urls_menu2[0] = "http://83.218.202.202:1935/live/wt_tvc21.stream/playlist.m3u8";
			urls_menu2[1] = "http://web.tvbox.md/iptv/tvc21";
			images_menu2[0] = R.drawable.http;
			images_menu2[1] = R.drawable.iptv;
			filename[0] = "TVC 21";
			filename[1] = "TVC 21 IPTV";
			break;
		default:
			break;
		}

		String[] from = { TITLE, IMAGE };
		int[] to = { R.id.tvTitle, R.id.img };

		// The titles.length capacity is only a sizing hint; the list ends up holding two maps.
		ArrayList<Map<String, Object>> data = new ArrayList<Map<String, Object>>(
				titles.length);
		Map<String, Object> m;
		for (int i = 0; i < titles_menu2.length; i++) {
			m = new HashMap<String, Object>();
			m.put(TITLE, titles_menu2[i]);
			m.put(IMAGE, images_menu2[i]);
			data.add(m);
		}

		sAdapterURL = new SimpleAdapter(this, data, R.layout.row, from, to);

		rbm_source_ListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if (internet.isConnectingToInternet()) {

					// These six positions are exactly the cases whose entry 0 uses
					// R.drawable.flash. Their entry 0 goes to the WebView only when
					// isFlashAvalaible is true; entry 1, and both entries of every other channel,
					// play natively. For pozitie 9, position 0 without the plugin shows a toast
					// and returns with both lists still open.
					if (pozitie == 4 || pozitie == 9 || pozitie == 12
							|| pozitie == 15 || pozitie == 16 || pozitie == 19) {
						if (position == 0) {
							if (isFlashAvalaible()) {
								playTV(urls_menu2[position], pozitie,
										filename[position], true);
							} else {
								Toast.makeText(Player.this, getString(R.string.no_flash), Toast.LENGTH_SHORT).show();
								return;
							}
						} else {
							playTV(urls_menu2[position], pozitie,
									filename[position], false);
						}
					} else {
						playTV(urls_menu2[position], pozitie,
								filename[position], false);
					}

					menu.hideMenu();
					menu_source.hideMenu();
				} else {
					Toast.makeText(Player.this, getString(R.string.no_internet), Toast.LENGTH_SHORT)
							.show();
				}
			}
		});

		rbm_source_ListView.setAdapter(sAdapterURL);
	}

	/**
	 * flash true shows url in the WebView; false plays it in the video view. filename is the name
	 * the media controller displays once the stream is running.
	 */
	public void playTV(final String url, final int position,
			final String filename, boolean flash) {

		// The text view is hidden on both branches.
		tv.setVisibility(View.GONE);
		if (flash) {

			// Stops the native stream so it does not keep playing while the web page is shown.
			if (video_view.isPlaying()) {
				video_view.stopPlayback();
			}

			progress.setVisibility(ProgressBar.GONE);
			video_view.setVisibility(View.GONE);
			wvBrowser.setVisibility(View.VISIBLE);

			wvBrowser.requestFocus();
			wvBrowser.setClickable(true);
			wvBrowser.clearCache(true);
			wvBrowser.setVerticalScrollBarEnabled(false);
			wvBrowser.setHorizontalScrollBarEnabled(false);
			wvBrowser.getSettings().setPluginsEnabled(true);
			wvBrowser.getSettings().setJavaScriptEnabled(true);
			// Alerts from the page are confirmed at once and reported as handled, so no dialog
			// appears and the page script continues.
			wvBrowser.setWebChromeClient(new WebChromeClient() {
				@Override
				public boolean onJsAlert(WebView view, String url,
						String message, JsResult result) {
					result.confirm();
					return true;
				}
			});
			// Any load error replaces the page with the bundled error.html asset.
			wvBrowser.setWebViewClient(new WebViewClient() {
				@Override
				public void onReceivedError(WebView view, int errorCode,
						String description, String failingUrl) {
					wvBrowser.loadUrl("file:///android_asset/error.html");
				}
			});
			// Alpha 1 out of 255 gives an almost fully transparent black background.
			wvBrowser.setBackgroundColor(Color.argb(1, 0, 0, 0));
			wvBrowser.loadUrl(url);
		} else {
			// The spinner stays visible until the poll sees the position change or playback stop.
			progress.setVisibility(ProgressBar.VISIBLE);
			// Loading about:blank stops whatever page was still running in the WebView before it
			// is hidden.
			wvBrowser.loadUrl("about:blank");
			video_view.setVisibility(View.VISIBLE);
			wvBrowser.setVisibility(View.GONE);

			videoPosition = 0;
			// A new controller is made for every stream; the poll runnable reads the mc field when
			// it runs, so it always labels the current controller.
			mc = new MediaController(this);
			video_view.setMediaController(mc);
			if (video_view.isPlaying()) {
				video_view.stopPlayback();
			}

			video_view.setVideoPath(url);
			video_view.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
				public void onPrepared(MediaPlayer player) {
					// The previous stream's poll is dropped first, so only one runs. This runnable
					// reschedules itself every 1000 ms. The spinner is hidden once the position moves
					// or playback is not running. For example, a position that goes from 0 to 1000
					// hides it.
					handler.removeCallbacks(videoPositionThread);
					videoPositionThread = new Runnable() {
						public void run() {
							try {
								long position = video_view
										.getCurrentPosition();
								if (videoPosition != position
										|| !video_view.isPlaying()) {
									progress.setVisibility(ProgressBar.GONE);
									// The name is set on each tick in which the position changes
									// or playback is not running, not only the first.
									mc.setFileName(filename);
								}
								videoPosition = position;
								handler.postDelayed(videoPositionThread, 1000);
							} catch (IllegalArgumentException e) {
								Log.d("tv", e.getMessage(), e);
							}
						}
					};
					handler.postDelayed(videoPositionThread, 0);
				}
			});

			video_view.start();
		}
	}

	/**
	 * Returns true only when the package manager finds the package named in the call;
	 * NameNotFoundException means it is not installed.
	 */
	public boolean isFlashAvalaible() {

		boolean is_flash_installed = false;
		try {
			ApplicationInfo ai = getPackageManager().getApplicationInfo(
					"com.adobe.flashplayer", 0);

			if (ai != null) {
				is_flash_installed = true;
			}
		} catch (PackageManager.NameNotFoundException e) {
			is_flash_installed = false;
		}
		return is_flash_installed;
	}

	/**
	 * Looks up a public no-argument WebView method by name at run time and invokes it on
	 * wvBrowser, so the call compiles even where the method is missing from the compile-time API.
	 * Lookup and invocation failures are logged and ignored, and nothing happens while wvBrowser
	 * is null.
	 */
	private void callHiddenWebViewMethod(String name) {
		if (wvBrowser != null) {
			try {
				Method method = WebView.class.getMethod(name);
				method.invoke(wvBrowser);
			} catch (NoSuchMethodException e) {
				Log.e("No such method: " + name, e.toString());
			} catch (IllegalAccessException e) {
				Log.e("Illegal Access: " + name, e.toString());
			} catch (InvocationTargetException e) {
				Log.e("Invocation Target Exception: " + name, e.toString());
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		// The WebView's onResume is invoked by name each time the activity resumes, matching the
		// onPause call below.
		callHiddenWebViewMethod("onResume");
	}

	@Override
	protected void onPause() {
		super.onPause();

		callHiddenWebViewMethod("onPause");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops any pending poll so the runnable stops being posted after the activity is
		// destroyed.
		handler.removeCallbacks(videoPositionThread);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		// The menu key toggles the main list and closes the source list. It returns false,
		// reporting the key as not handled, and skips super.onKeyDown.
		case KeyEvent.KEYCODE_MENU:
			menu.toggleMenu();
			if (menu_source.isVisible()) {
				menu_source.hideMenu();
			}
			return false;
		}

		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Only the settings and exit buttons act; clicks from the frame, video view, WebView and text
	 * view fall through the switch.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnSettings: {
			Intent intent = new Intent(this, PreferencesActivity.class);
			startActivity(intent);
			break;
		}
		case R.id.btnExit:
			menu.hideMenu();
			if (menu_source.isVisible()) {
				menu_source.hideMenu();
			}
			break;
		}
	}

	@Override
	public void onBackPressed() {
		// Back closes the open lists before leaving. Example: with only the source list visible
		// and the main list hidden, neither list condition holds, so the activity finishes.
		if (menu.isVisible() && menu_source.isVisible()) {
			menu.hideMenu();
			menu_source.hideMenu();
		} else if (menu.isVisible()) {
			menu.hideMenu();
		} else {
			finish();
		}

		return;
	}

	/**
	 * Handles horizontal flings only: right to left closes the lists and left to right opens the
	 * main list.
	 */
	class MyGestureDetector extends GestureDetector.SimpleOnGestureListener {

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
				float velocityY) {

			// Any exception thrown by the checks is swallowed. Example: a start x of 400, end x of
			// 250, vertical drift of 30 and velocityX of -600 gives 150 > 120 and 600 > 200, so it
			// counts as a right-to-left swipe.
			try {
				// horizontal swipe
				if (Math.abs(e1.getY() - e2.getY()) > SWIPE_MAX_OFF_PATH) {
					return false;
				}

				// right to left swipe
				if (e1.getX() - e2.getX() > SWIPE_MIN_DISTANCE
						&& Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
					if (menu.isVisible() && menu_source.isVisible()) {
						menu.hideMenu();
						menu_source.hideMenu();
					} else if (menu.isVisible()) {
						menu.hideMenu();
					}
				}
				// left to right swipe
				else if (e2.getX() - e1.getX() > SWIPE_MIN_DISTANCE
						&& Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
					// Only the main list opens; the source list appears only after a two-source
					// row is tapped.
					if (!menu.isVisible()) {
						menu.showMenu();
					}
				}
			} catch (Exception e) {
			}
			// Every path returns false, so the fling is never reported as consumed.
			return false;
		}
	}
}
