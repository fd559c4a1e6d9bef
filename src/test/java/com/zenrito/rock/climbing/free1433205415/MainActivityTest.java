/*
 * Drives MainActivity under Robolectric. Each test builds a fresh activity and reaches its web
 * view, its web and chrome clients, and the JavaScript object registered as "Android". Effects are
 * checked through shadows (loaded URLs, started intents, dialogs, toasts, visibility) and through
 * log lines that the ad classes write under the tags AdMob, MoPub and StartApp. idle advances the
 * main looper's clock so delayed work runs before assertions.
 */
package com.zenrito.rock.climbing.free1433205415;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.VideoView;

import com.google.android.gms.ads.AdView;
import com.keyes.youtube.OpenYouTubePlayerActivity;
import com.mopub.mobileads.MoPubView;
import com.startapp.android.publish.banner.Banner;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/**
	 * The base URL the assertions expect the app to load. The tests fail if the app's configured
	 * site differs.
	 */
	private static final String SITE = "http://localhost/climbing/";
	private static final String PACKAGE = "com.zenrito.rock.climbing.free1433205415";

	/**
	 * setup() takes the activity through create, start, resume and visible, so the first page load
	 * has already been requested.
	 */
	private MainActivity start() {
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	private static void idle(int seconds) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}

	private static WebView web(MainActivity activity) {
		return activity.findViewById(R.id.fbwebView);
	}

	/**
	 * The cast fails if the object registered under "Android" is not a JavascriptBridge.
	 */
	private static MainActivity.JavascriptBridge bridge(MainActivity activity) {
		return (MainActivity.JavascriptBridge) shadowOf(web(activity)).getJavascriptInterface("Android");
	}

	/**
	 * Matches by prefix, so "interstitial show" matches a show for any unit id.
	 */
	private static boolean logged(String tag, String start) {
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			if (item.msg.startsWith(start)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * getNextStartedActivity takes intents in the order they were started and removes each one, so
	 * consecutive calls see consecutive intents, and null when none is left.
	 */
	private static Intent started(MainActivity activity) {
		return shadowOf(activity).getNextStartedActivity();
	}

	/**
	 * Fails unless the next started intent is a chooser, then returns the intent wrapped inside
	 * it.
	 */
	private static Intent chosen(MainActivity activity) {
		Intent chooser = started(activity);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
	}

	private static AlertDialog dialog() {
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/**
	 * Idling after the click lets posted dialog work run before the test looks at the dialog
	 * again.
	 */
	private static void press(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Banners added in code are appended at the end of mainView, so the last child is the newest
	 * one.
	 */
	private static View lastBanner(MainActivity activity) {
		ViewGroup main = activity.findViewById(R.id.mainView);
		return main.getChildAt(main.getChildCount() - 1);
	}

	/**
	 * Registers a fake activity that answers text/plain ACTION_SEND, so the package manager can
	 * resolve the share intents the tests trigger.
	 */
	private static void installShareTarget(MainActivity activity) {
		ResolveInfo info = new ResolveInfo();
		info.activityInfo = new android.content.pm.ActivityInfo();
		info.activityInfo.packageName = "org.example.share";
		info.activityInfo.name = "org.example.share.Share";
		shadowOf(activity.getPackageManager())
				.addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("text/plain"), info);
	}

	/**
	 * The expected URL is built from the default locale, the SDK release and the package's install
	 * time. wifi=no matches Robolectric's default active network, which is mobile rather than
	 * Wi-Fi. No AdView exists right after launch; after two seconds the banner is attached and the
	 * exit interstitial is requested.
	 */
	@Test
	public void launchLoadsTheSiteWithItsQueryThenTheDefaultAds() throws Exception {
		MainActivity activity = start();
		long installed = activity.getPackageManager().getPackageInfo(PACKAGE, 0).firstInstallTime;

		assertEquals(SITE + "index.php?src=app&lang=" + Locale.getDefault().getLanguage() + "&v=1&sdk="
				+ Build.VERSION.RELEASE + "&framework=1&ytube=1&otube=1&wifi=no&package=" + PACKAGE
				+ "&install=" + installed, shadowOf(web(activity)).getLastLoadedUrl());
		WebView loading = activity.findViewById(R.id.loadingWebview);
		assertEquals("file:///android_asset/loading.html", shadowOf(loading).getLastLoadedUrl());
		assertFalse(lastBanner(activity) instanceof AdView);

		idle(2);
		assertTrue(lastBanner(activity) instanceof AdView);
		assertTrue(logged("AdMob", "interstitial load admob-exit-unit"));
	}

	@Test
	public void launchWithoutNetworkSaysSo() {
		ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network makes the app see no connection, so it shows the
		// internetConnection alert.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		MainActivity activity = start();
		assertEquals(activity.getString(R.string.internetConnection), shadowOf(dialog()).getMessage());
	}

	@Test
	public void pageNavigationKeepsTheSiteInsideAndFollowsLoading() {
		MainActivity activity = start();
		WebView web = web(activity);
		WebViewClient client = shadowOf(web).getWebViewClient();

		client.shouldOverrideUrlLoading(web, "http://www.localhost/climbing/news.php");
		assertEquals("http://www.localhost/climbing/news.php", shadowOf(web).getLastLoadedUrl());
		for (String outside : new String[] { "https://example.org/", "mailto:a@example.org" }) {
			client.shouldOverrideUrlLoading(web, outside);
			Intent view = started(activity);
			assertEquals(Intent.ACTION_VIEW, view.getAction());
			assertEquals(Uri.parse(outside), view.getData());
		}
		// A host lookup failure replaces the page with the bundled missing.html.
		client.onReceivedError(web, WebViewClient.ERROR_HOST_LOOKUP, "lookup", SITE);
		assertEquals("file:///android_asset/missing.html", shadowOf(web).getLastLoadedUrl());

		View loadingFrame = activity.findViewById(R.id.frameLayoutLoading);
		View mainFrame = activity.findViewById(R.id.frameLayout1);
		client.onPageStarted(web, SITE + "news.php", null);
		assertEquals(View.VISIBLE, loadingFrame.getVisibility());
		assertEquals(View.GONE, mainFrame.getVisibility());
		client.onPageFinished(web, SITE + "news.php");
		// Page finish injects a script tag pointing at postload.js under the site URL.
		assertTrue(shadowOf(web).getLastLoadedUrl().contains("s.src = '" + SITE + "postload.js'"));
		// The main frame stays hidden at 900 ms and is visible after another second, so its reveal
		// is delayed by between 0.9 and 1.9 seconds after finish.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
		assertEquals(View.GONE, mainFrame.getVisibility());
		idle(1);
		assertEquals(View.VISIBLE, mainFrame.getVisibility());
		assertEquals(View.GONE, loadingFrame.getVisibility());

		WebChromeClient chrome = shadowOf(web).getWebChromeClient();
		ProgressBar bar = activity.findViewById(R.id.progressbar_Horizontal);
		chrome.onProgressChanged(web, 40);
		assertEquals(40, bar.getProgress());
		assertEquals(View.VISIBLE, bar.getVisibility());
		// Progress 100 hides the bar that any lower value shows.
		chrome.onProgressChanged(web, 100);
		assertEquals(View.GONE, bar.getVisibility());
	}

	@Test
	public void backKeyGoesBackAndShowsAnAdAfterTheFirstBacks() {
		MainActivity activity = start();
		shadowOf(web(activity)).setCanGoBack(true);
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);

		// The first back only navigates. The second also shows the normal interstitial, so goBack
		// has run twice in total.
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, back));
		assertFalse(logged("AdMob", "interstitial show"));
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertEquals(2, shadowOf(web(activity)).getGoBackInvocations());
		assertTrue(logged("AdMob", "interstitial show admob-interstitial-unit"));
	}

	@Test
	public void exitShowsTheExitAdThenTheClosingDialog() {
		MainActivity activity = start();
		// The two seconds let the exit interstitial load before back is pressed.
		idle(2);
		activity.onBackPressed();
		assertTrue(logged("AdMob", "interstitial show admob-exit-unit"));
		AlertDialog afterAd = dialog();
		assertEquals(activity.getString(R.string.closingActivity), shadowOf(afterAd).getTitle());
		// Pressing the negative button keeps the app open and uses up the exit ad. The next back,
		// checked by comparing instances, brings a new dialog at once, and its positive button
		// finishes the activity.
		press(afterAd, DialogInterface.BUTTON_NEGATIVE);

		// No exit network is left: the closing dialog comes at once
		activity.onBackPressed();
		assertTrue(dialog() != afterAd);
		press(dialog(), DialogInterface.BUTTON_POSITIVE);
		assertTrue(activity.isFinishing());

		MainActivity mopub = start();
		// A MoPub exit network shows its ad together with the areYouSure dialog. The network name
		// "leadbolt", tested next, leads straight to finishing without a dialog.
		bridge(mopub).adsSetExit("mopub", false);
		mopub.onBackPressed();
		assertTrue(logged("MoPub", "interstitial show mopub-exit-unit"));
		assertEquals(mopub.getString(R.string.areYouSure), shadowOf(dialog()).getMessage());

		MainActivity leadbolt = start();
		bridge(leadbolt).adsSetExit("leadbolt", false);
		leadbolt.onBackPressed();
		assertTrue(leadbolt.isFinishing());
	}

	/**
	 * Each switch hides the previous banner. MoPub uses the layout's adview, while AdMob and
	 * StartApp banners are appended last. "none" hides them all, and the empty name brings back a
	 * visible AdView as the last child.
	 */
	@Test
	public void bannerNetworkFollowsThePage() {
		MainActivity activity = start();
		MainActivity.JavascriptBridge js = bridge(activity);

		js.adsSetBannerNetwork("mopub");
		MoPubView mopub = activity.findViewById(R.id.adview);
		assertEquals(View.VISIBLE, mopub.getVisibility());
		js.adsSetBannerNetwork("admob");
		assertEquals(View.GONE, mopub.getVisibility());
		View admob = lastBanner(activity);
		assertTrue(admob instanceof AdView);
		js.adsSetBannerNetwork("startapp");
		assertEquals(View.GONE, admob.getVisibility());
		View startapp = lastBanner(activity);
		assertTrue(startapp instanceof Banner);
		js.adsSetBannerNetwork("none");
		assertEquals(View.GONE, startapp.getVisibility());
		js.adsSetBannerNetwork("");
		assertTrue(lastBanner(activity) instanceof AdView);
		assertEquals(View.VISIBLE, lastBanner(activity).getVisibility());
	}

	@Test
	public void interstitialsFollowTheAdSettings() {
		MainActivity activity = start();
		MainActivity.JavascriptBridge js = bridge(activity);

		// Placement 1 is the interstitial, so the shown ad logs the new id, id-x.
		js.adsSetNetworkId("admob", "id-x", 1);
		js.adsPreload();
		js.adsDisplay();
		assertTrue(logged("AdMob", "interstitial show id-x"));

		js.adsDisplay("startapp");
		assertTrue(logged("StartApp", "interstitial show"));

		// After adsAftercontentFirst videos, the after-content network with the page's keywords
		js.adsSetCloseContent("mopub");
		// The page's keywords are appended to the built-in ones, so the leading comma gives
		// "wifi:no,package:…,age:30". The first video brings no ad; the second loads and shows the
		// after-content MoPub interstitial.
		js.adsSetKeywords(",age:30");
		js.sendMessage("youtube://v1");
		assertFalse(logged("MoPub", "interstitial show"));
		js.sendMessage("youtube://v2");
		assertTrue(logged("MoPub", "interstitial load mopub-interstitial-unit keywords wifi:no,package:"
				+ PACKAGE + ",age:30"));
		assertTrue(logged("MoPub", "interstitial show mopub-interstitial-unit"));
	}

	@Test
	public void messagesFromThePage() {
		MainActivity activity = start();
		MainActivity.JavascriptBridge js = bridge(activity);

		js.sendMessage("https://example.org/more");
		assertEquals(Uri.parse("https://example.org/more"), started(activity).getData());

		for (String video : new String[] { "youtube://abc123", "youtube://https://www.youtube.com/watch?v=abc123" }) {
			js.sendMessage(video);
			Intent player = started(activity);
			assertEquals(OpenYouTubePlayerActivity.class.getName(), player.getComponent().getClassName());
			assertEquals(Uri.parse("ytv://abc123"), player.getData());
		}

		js.sendMessage("email");
		assertArrayEquals(new String[] { activity.getString(R.string.companyEmail) },
				chosen(activity).getStringArrayExtra(Intent.EXTRA_EMAIL));

		js.sendMessage("rate");
		assertEquals(activity.getString(R.string.voteMsg), shadowOf(dialog()).getMessage());
		js.sendMessage("rate://Nice?");
		assertEquals("Nice?", shadowOf(dialog()).getMessage());

		installShareTarget(activity);
		js.sendMessage("share");
		assertEquals(activity.getString(R.string.app_name) + " - " + activity.getString(R.string.eMailDetails)
				+ PACKAGE + " ", chosen(activity).getStringExtra(Intent.EXTRA_TEXT));
		js.sendMessage("share://Title##data##Text");
		assertEquals("Text - Title ", chosen(activity).getStringExtra(Intent.EXTRA_TEXT));
	}

	/**
	 * Page calls arrive off the main thread. The effects show only after the main looper idles, so
	 * the bridge must post its work to the main thread rather than act directly.
	 */
	@Test
	public void pageCallsOnTheBridgeThreadRunOnTheMainThread() throws Exception {
		MainActivity activity = start();
		MainActivity.JavascriptBridge js = bridge(activity);

		onBridgeThread(() -> js.adsSetExit("admob", true));
		onBridgeThread(() -> js.sendMessage("youtube://v1"));
		onBridgeThread(() -> js.sendMessage("youtube://v2"));
		onBridgeThread(() -> js.sendMessage("rate"));
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(logged("AdMob", "interstitial load admob-exit-unit"));
		assertTrue(logged("AdMob", "interstitial show admob-interstitial-unit"));
		assertEquals(activity.getString(R.string.voteMsg), shadowOf(dialog()).getMessage());
	}

	/**
	 * join makes sure the call has returned before the test idles the looper.
	 */
	private static void onBridgeThread(Runnable call) throws InterruptedException {
		Thread thread = new Thread(call);
		thread.start();
		thread.join();
	}

	@Test
	public void storeImageSavesIntoPicturesAndTellsTheUser() throws Exception {
		byte[] image = { (byte) 0x89, 'P', 'N', 'G', 1, 2, 3 };
		// Port 0 picks a free loopback port. Only /pic.png answers 200 with the bytes; any other
		// path gets 404, with -1 meaning no body.
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", exchange -> {
			boolean found = exchange.getRequestURI().getPath().equals("/pic.png");
			exchange.sendResponseHeaders(found ? 200 : 404, found ? image.length : -1);
			if (found) {
				exchange.getResponseBody().write(image);
			}
			exchange.close();
		});
		server.start();
		try {
			MainActivity activity = start();
			String base = "http://127.0.0.1:" + server.getAddress().getPort();

			bridge(activity).storeImage(base + "/pic.png");
			waitForToasts(1);
			File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "pic.png");
			assertArrayEquals(image, Files.readAllBytes(saved.toPath()));
			assertEquals(activity.getString(R.string.imageSaved), ShadowToast.getTextOfLatestToast());

			bridge(activity).storeImage(base + "/gone.png");
			waitForToasts(2);
			assertEquals(activity.getString(R.string.imageNotSaved), ShadowToast.getTextOfLatestToast());
		} finally {
			server.stop(0);
		}
	}

	/**
	 * The download runs on a real thread, so this polls up to 200 × 25 ms, about 5 s, idling the
	 * looper so the posted toast can show. A timeout is not an error here; the next assertion
	 * fails instead.
	 */
	private static void waitForToasts(int count) throws InterruptedException {
		for (int i = 0; i < 200 && ShadowToast.shownToastCount() < count; i++) {
			Thread.sleep(25);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	@Test
	public void addAlarmStartsTheInstalledAlarmClock() {
		MainActivity activity = start();
		ComponentName clock = new ComponentName("com.android.deskclock", "com.android.deskclock.AlarmClock");
		// Adding the desk clock component lets the app's lookup find an alarm clock to start.
		shadowOf(activity.getPackageManager()).addActivityIfNotPresent(clock);
		bridge(activity).addAlarm("07:00");
		assertEquals(clock, started(activity).getComponent());
	}

	@Test
	public void pageSettingsApplyToTheNextLoad() {
		MainActivity activity = start();
		WebView web = web(activity);
		bridge(activity).setUserAgent("RockAgent/1.0");
		assertEquals("RockAgent/1.0", web.getSettings().getUserAgentString());
		// The post-load URL is not used until the next onPageFinished, whereas the user agent
		// takes effect at once.
		bridge(activity).setPostloadScriptURL(SITE + "other.js");
		shadowOf(web).getWebViewClient().onPageFinished(web, SITE + "news.php");
		assertTrue(shadowOf(web).getLastLoadedUrl().contains("s.src = '" + SITE + "other.js'"));
	}

	@Test
	public void toolbarButtonsDoWhatTheySay() {
		MainActivity activity = start();
		installShareTarget(activity);

		activity.findViewById(R.id.btnHome).performClick();
		assertEquals(SITE + "index.php", shadowOf(web(activity)).getLastLoadedUrl());
		// Two clicks on search toggle between showMenu and hideMenu.
		activity.findViewById(R.id.btnSearch).performClick();
		assertEquals("javascript:(showMenu())", shadowOf(web(activity)).getLastLoadedUrl());
		activity.findViewById(R.id.btnSearch).performClick();
		assertEquals("javascript:(hideMenu())", shadowOf(web(activity)).getLastLoadedUrl());
		activity.findViewById(R.id.btnPrint).performClick();
		assertEquals(SITE + "print.php", shadowOf(web(activity)).getLastLoadedUrl());
		activity.findViewById(R.id.btnOptions).performClick();
		assertEquals(SITE + "options.php", shadowOf(web(activity)).getLastLoadedUrl());

		activity.findViewById(R.id.btnPictures).performClick();
		assertEquals(Uri.parse(SITE + "send.php?page=pictures&lang=" + Locale.getDefault().getLanguage()),
				started(activity).getData());
		activity.findViewById(R.id.btnEmailSuggest).performClick();
		Intent suggest = chosen(activity);
		assertEquals(activity.getString(R.string.eMailDetails) + PACKAGE, suggest.getStringExtra(Intent.EXTRA_TEXT));
		assertEquals("message/rfc822", suggest.getType());
		activity.findViewById(R.id.btnEmail).performClick();
		assertEquals("message/rfc822", chosen(activity).getType());
		activity.findViewById(R.id.btnShare).performClick();
		assertEquals("text/plain", chosen(activity).getType());
		// btnBack finishes the activity and starts MainActivity again, whereas justExit, tested
		// next, only finishes it.
		activity.findViewById(R.id.btnBack).performClick();
		assertTrue(activity.isFinishing());
		assertEquals(MainActivity.class.getName(), started(activity).getComponent().getClassName());

		MainActivity other = start();
		other.findViewById(R.id.justExit).performClick();
		assertTrue(other.isFinishing());
	}

	@Test
	public void fullscreenVideoPlaysAndGivesTheMainLayoutBack() {
		MainActivity activity = start();
		WebChromeClient chrome = shadowOf(web(activity)).getWebChromeClient();
		ViewGroup content = activity.findViewById(android.R.id.content);
		View main = activity.findViewById(R.id.mainView);
		boolean[] hidden = { false };
		WebChromeClient.CustomViewCallback callback = () -> hidden[0] = true;

		// Showing the custom view swaps it into content as child 0, hides mainView and starts the
		// video. Completion puts mainView back and calls the callback.
		VideoView video = showVideo(activity, chrome, callback);
		assertEquals(video.getParent(), content.getChildAt(0));
		assertEquals(View.GONE, main.getVisibility());
		shadowOf(video).getOnCompletionListener().onCompletion(new MediaPlayer());
		assertEquals(main, content.getChildAt(0));
		assertEquals(View.VISIBLE, main.getVisibility());
		assertTrue(hidden[0]);

		// Back and the chrome client's onHideCustomView must each restore mainView in the same
		// way.
		activity.onBackPressed();
		showVideo(activity, chrome, callback);
		activity.onBackPressed();
		assertEquals(main, content.getChildAt(0));
		assertEquals(View.VISIBLE, main.getVisibility());

		// The web view leaves fullscreen by itself
		showVideo(activity, chrome, callback);
		chrome.onHideCustomView();
		assertEquals(main, content.getChildAt(0));
		assertEquals(View.VISIBLE, main.getVisibility());
	}

	private static VideoView showVideo(MainActivity activity, WebChromeClient chrome,
			WebChromeClient.CustomViewCallback callback) {
		FrameLayout frame = new FrameLayout(activity);
		VideoView video = new VideoView(activity);
		frame.addView(video);
		// Makes the video the frame's focused child, the shape in which the custom view is handed
		// over in this test.
		frame.requestChildFocus(video, video);
		chrome.onShowCustomView(frame, callback);
		assertEquals(org.robolectric.shadows.ShadowVideoView.START, shadowOf(video).getCurrentVideoState());
		return video;
	}

	/**
	 * Robolectric resets app state between tests, but the launch count persists across start()
	 * calls within this test. The prompt therefore appears on the third launch only.
	 */
	@Test
	public void ratePromptComesOnTheConfiguredLaunch() {
		for (int launch = 1; launch < 3; launch++) {
			start();
			assertNull(dialog());
		}
		MainActivity third = start();
		assertEquals(third.getString(R.string.voteTitleMessage), shadowOf(dialog()).getTitle());
		assertEquals(third.getString(R.string.myCustomMessage), shadowOf(dialog()).getMessage());
	}

	@Test
	public void ratingDialogOpensTheStorePageOrWaits() {
		MainActivity activity = start();
		activity.findViewById(R.id.btnRating).performClick();
		// With no store app installed, the positive button opens the urlGooglePlay page with the
		// package appended.
		press(dialog(), DialogInterface.BUTTON_POSITIVE);
		assertEquals(Uri.parse(activity.getString(R.string.urlGooglePlay) + PACKAGE), started(activity).getData());

		activity.findViewById(R.id.btnRating).performClick();
		AlertDialog later = dialog();
		press(later, DialogInterface.BUTTON_NEGATIVE);
		assertFalse(later.isShowing());
		assertNull(started(activity));

		// With a store app, only the store opens
		PackageInfo store = new PackageInfo();
		store.packageName = "com.android.vending";
		store.applicationInfo = new ApplicationInfo();
		store.applicationInfo.packageName = store.packageName;
		store.applicationInfo.nonLocalizedLabel = "Store";
		shadowOf(activity.getPackageManager()).installPackage(store);
		activity.findViewById(R.id.btnRating).performClick();
		press(dialog(), DialogInterface.BUTTON_POSITIVE);
		assertEquals(Uri.parse("market://details?id=" + PACKAGE), started(activity).getData());
		assertNull(started(activity));
	}
}
