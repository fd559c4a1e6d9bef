/*
 * Runs a web app inside a WebView and places ads from several networks around it, with the page
 * steering those ads through a JavaScript bridge. onCreate loads AdConfig and builds the page URL
 * with a query string of language, version, SDK, network parameters and install data. It shows a
 * local loading page, then loads the main page, and a delayed task loads the banner and the exit
 * ad. Page scripts call JavascriptBridge, which posts to the UI thread and reaches loadAdNetwork,
 * displayAd and loadBannerNetwork. Those methods share exitNetwork and interstitialNetwork, which
 * record what is preloaded for each placement. Back-press and video counters, the adsCanShow
 * cooldown and the MoPub listener callbacks decide when an ad or the exit dialog appears.
 */
package com.zenrito.rock.climbing.free1433205415;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.webkit.JavascriptInterface;
import android.webkit.URLUtil;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;
import android.widget.VideoView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.youtube.player.YouTubeStandalonePlayer;
import com.keyes.youtube.OpenYouTubePlayerActivity;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;
import com.mopub.mobileads.MoPubView;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.banner.Banner;
import com.tjeannin.apprate.AppRate;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Both web views in this class enable JavaScript, so the lint warning for that call is suppressed
 * for the whole class.
 */
@SuppressLint("SetJavaScriptEnabled")
public class MainActivity extends Activity implements MoPubInterstitial.InterstitialAdListener {

	// Test flags passed to the AdMob interstitial holders
	static boolean testModeExit = true;

	/**
	 * Passed as the test flag when displayAd has to issue a new interstitial load because the
	 * previous request is already out.
	 */
	static boolean testMode = false;

	/**
	 * Used only when displayAd reloads the exit AdMob holder.
	 */
	static boolean testModeDefault = true;
	/**
	 * Passed as the last argument of every AdMob holder load except the exit reload in displayAd.
	 */
	static boolean testModeBanner = false;

	// Config object
	AdConfig config;

	// Banner related
	public String bannerNetwork = "";

	// Interstitial ad related
	public String interstitialNetwork = "";

	// Exit ad related
	public String exitNetwork = "";
	/**
	 * Comma-separated key:value list such as "wifi:no,package:p,mcc:123,mnc:45", rebuilt by
	 * buildNetworkParams. MoPub ads receive it as keywords, and onCreate turns it into URL
	 * parameters.
	 */
	public String networkParams = "";
	/**
	 * Appended to networkParams exactly as given, with no separator added, so a value meant as
	 * extra pairs must start with its own comma.
	 */
	public String keywords = "";

	/**
	 * Set when a back press at the root starts the exit-ad flow; showExitDialog clears it. While
	 * it is set, the MoPub dismiss and fail callbacks open the exit dialog, and a loaded exit ad
	 * is shown.
	 */
	public boolean exitPending = false;
	/**
	 * Set when displayAd asks for the MoPub interstitial before it is ready, so
	 * onInterstitialLoaded shows it as soon as the load completes.
	 */
	public boolean interstitialMopubPending = false;
	/**
	 * Read by onInterstitialLoaded as a second condition for showing the MoPub exit ad once it
	 * loads.
	 */
	public boolean exitAdRequested = false;
	/**
	 * Set by onInterstitialFailed when the exit MoPub ad reports a failure.
	 */
	public boolean exitMopubFailed = false;
	/**
	 * Set when the normal MoPub interstitial fails and cleared when it is shown; displayAd forces
	 * a refresh while it is set.
	 */
	public boolean interstitialFailed = false;

	// Admob Ad
	public InterstitialAdHolder exitAdmob;
	/**
	 * Both AdMob holders are created lazily by loadAdNetwork and released in onDestroy.
	 */
	public InterstitialAdHolder interstitialAdmob;
	/**
	 * Holds the most recent AdMob banner; loadBannerNetwork replaces it on every switch to admob.
	 */
	AdView bannerAdView;

	// MoPub Helpers
	MoPubBannerHelper mopubHelper;
	/**
	 * Looked up again by id each time it is needed, because MoPubBannerHelper inflates the view
	 * only when MoPub is first chosen.
	 */
	private MoPubView mopubBanner;
	/**
	 * The normal interstitial is recreated on every load, but the exit one is created once and
	 * reused. The listener callbacks compare the ad they receive against these two fields.
	 */
	MoPubInterstitial interstitialMopubAd;
	MoPubInterstitial exitMopubAd;

	// StartApp ad helper class
	StartAppBannerHolder startAppHelper;
	/**
	 * Network name queued by the back-press and content counters; displayAd is called with it,
	 * then it is cleared back to empty.
	 */
	public String pendingAdNetwork = "";
	/**
	 * True only when the adsContentSet resource is "1". When false, the counters below stay at
	 * zero and no counter-driven ads run.
	 */
	private boolean adsContentSet = false;
	/**
	 * Counts closed fullscreen videos and opened YouTube videos; displayAd resets it to 0 after
	 * any display attempt.
	 */
	private int contentClickCount = 0;
	/**
	 * One-shot threshold: the ad fires when the counter first equals it, and the value is then
	 * zeroed so it cannot match again.
	 */
	private int adsAfterContentFirst;
	/**
	 * A value of 0 disables cadence checks; any other value shows an ad whenever the counter is a
	 * multiple of it.
	 */
	private int adsAfterContentCadence;
	/**
	 * Counts back presses that navigate web history; displayAd resets it to 0.
	 */
	private int backClickCount = 0;
	/**
	 * One-shot threshold for back presses, zeroed once it has fired.
	 */
	private int adsAfterBackFirst;
	/**
	 * Back-press cadence; 0 disables it.
	 */
	private int adsAfterBackCadence;
	/**
	 * Turned false for config.adsDelayMillis after each displayed ad. While false, normal ad
	 * requests are dropped and exit requests go straight to the dialog.
	 */
	private boolean adsCanShow = true;

	// Startapp Ad
	private StartAppAd startAppAd = new StartAppAd(this);


	/**
	 * Set to this in onCreate; dialog listeners cast it back to Activity to finish.
	 */
	Context context;
	/**
	 * Shown by loadMainPage and hidden in PageLoadClient.onPageFinished.
	 */
	ProgressBar progressBarTop;
	/**
	 * Driven by VideoChromeClient.onProgressChanged; it is assigned in onCreate, after the first
	 * page load has started.
	 */
	ProgressBar progressBarHorizontal;
	/**
	 * Assigned in loadMainPage. Until then it is null, which is why onCreate applies the user
	 * agent only after that call.
	 */
	private WebView mainWebView;
	/**
	 * Shows the bundled loading page while the main page and its post-load script run.
	 */
	private WebView loadingWebView;

	/**
	 * Holds the full start URL built in onCreate; btnPictures later overwrites it with its own
	 * URL.
	 */
	String webUrl;
	/**
	 * When non-empty, PageLoadClient injects this script after each page and covers the page with
	 * the loading screen until the reveal delay passes.
	 */
	String postLoadScriptUrl = "";
	/**
	 * True when the debug resource equals "true", ignoring case.
	 */
	boolean debugMode;

	/**
	 * Assigned in both loadLoadingPage and loadMainPage, so it holds the settings of whichever
	 * view was set up last.
	 */
	private WebSettings webSettings;

	// Video
	private VideoView videoView;
	/**
	 * Kept so the normal layout can be restored after setContentView has switched to the
	 * fullscreen video layout.
	 */
	private LinearLayout mainLayout;
	/**
	 * Non-null while a custom fullscreen view is being handled; onBackPressed checks it before any
	 * web navigation.
	 */
	private FrameLayout fullscreenLayout;
	/**
	 * Must be told when fullscreen ends, so the WebView can leave its fullscreen state.
	 */
	private WebChromeClient.CustomViewCallback customViewCallback;
	/**
	 * Cleared when a startapp banner is unloaded.
	 */
	private View customView;
	/**
	 * Local guess at the page menu state, flipped on each btnSearch call; it is never read back
	 * from the page.
	 */
	boolean menuHidden = true;
	/**
	 * Last valid URL whose load started while a post-load script was set.
	 */
	String lastPageUrl = "";

	/**
	 * Method used to load the appropriate ad network.
	 *
	 * @param adNetwork Network name used to load the ad
	 * @param placement Placement value for loading
	 */
	public void loadAdNetwork(String adNetwork, String placement) {
		// Avoid reloading of same network
		if ((placement.equals("exit") && !this.exitNetwork.equals(adNetwork))
				|| (!placement.equals("exit") && !this.interstitialNetwork.equals(adNetwork))) {

			// Skip just_a_dummy_network
			if (!adNetwork.equals("just_a_dummy_network")) {

				// AdMob
				if (adNetwork.equals("admob")) {
					// This branch is reached only when the placement's recorded network differs
					// from adNetwork. The name is stored after the load starts, so a second call
					// with the same name does nothing until displayAd clears the record.
					if (placement.equals("exit")) {
						if (exitAdmob == null) {
							// The holder is reused for every later exit load.
							exitAdmob = new InterstitialAdHolder();
						}

						// Loads the exit unit; the holder's interstitial is checked later in
						// displayAd and onBackPressed.
						exitAdmob.load(this, config.admobExitUnitId, testModeExit, testModeBanner);
						exitNetwork = "admob";
					}
					else {
						if (interstitialAdmob == null) {
							interstitialAdmob = new InterstitialAdHolder();
						}

						// Loads the interstitial unit into the reused normal holder.
						interstitialAdmob.load(this, config.admobInterstitialUnitId, testModeExit, testModeBanner);
						interstitialNetwork = "admob";
					}
				}

				// StartApp
				else if (adNetwork.equals("startapp")) {
					// Constructing the holder initialises StartApp with the ids from config. No ad
					// is fetched here; displayAd shows and reloads through startAppAd.
					if (startAppHelper == null) {
						startAppHelper = new StartAppBannerHolder();
					}

					if (placement.equals("exit")) {
						this.exitNetwork = "startapp";
					}

					else {
						this.interstitialNetwork = "startapp";
					}
				}

				// MoPub
				else if (adNetwork.equals("mopub")) {
					if (placement.equals("exit")) {
						if (exitMopubAd == null) {
							// Created only once, with the exit unit id; later loads reuse it and
							// only refresh its keywords.
							exitMopubAd = new MoPubInterstitial(this, config.mopubExitUnitId);
						}

						// Pass network params as keywords
						exitMopubAd.setKeywords(networkParams);
						// Routes callbacks to this activity's onInterstitial methods, which tell
						// the exit ad from the normal one by reference.
						exitMopubAd.setInterstitialAdListener(this);
						exitMopubAd.load();
						exitNetwork = "mopub";
					}
					else {
						// A new object on every load, so the reference comparison in the callbacks
						// matches only the most recent request.
						interstitialMopubAd = new MoPubInterstitial(this, config.mopubInterstitialUnitId);

						// Pass network params as keywords
						interstitialMopubAd.setKeywords(networkParams);
						interstitialMopubAd.setInterstitialAdListener(this);
						interstitialMopubAd.load();
						interstitialNetwork = "mopub";
					}
				}

				// LeadBolt
				else if (adNetwork.equals("leadbolt")) {
					// No ad object exists for this network; only the placement names are recorded.
					this.interstitialNetwork = "leadbolt";

					if (placement.equals("exit")) {
						this.exitNetwork = "leadbolt";
					}
					else {
						this.interstitialNetwork = "leadbolt";
					}
				}
			}
		}
	}

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // The superclass call must come first, before the window feature request and
        // setContentView below.
        super.onCreate(savedInstanceState);

		// Debug mode is read from a string resource rather than from a build flag.
		debugMode = getString(R.string.debug).equalsIgnoreCase("true");
		// Starting value only; the page can replace it through setPostloadScriptURL.
		postLoadScriptUrl = getString(R.string.postLoadScript);

        if (savedInstanceState == null || savedInstanceState != null) {
            // Load configuration
            config = new AdConfig();
            // Every ad path reads config, so it is loaded before any ad call. Callbacks that may
            // run without it check config for null.
            config.load(this);

            // Only creates the helper; the MoPub banner view is inflated the first time MoPub is
            // chosen for banners.
            mopubHelper = new MoPubBannerHelper();

            // Set proper layout according configuration.
            String config_layout = getString(R.string.defaultLayout);
            // Android requires window features to be requested before content is set, and throws
            // otherwise, so this must stay above setContentView.
            requestWindowFeature(Window.FEATURE_LEFT_ICON);
            // The layout is chosen at runtime by its resource name from the defaultLayout string,
            // so that string must name an existing layout.
            setContentView(getResources().getIdentifier(config_layout, "layout", getPackageName()));

			// The icon can only be set once the left-icon feature has been requested and content
			// exists.
			setFeatureDrawableResource(Window.FEATURE_LEFT_ICON, R.drawable.ic_launcher);

			// Assigned before the network check so the offline alert has a context.
			context = this;
            try {
                // Offline starts show an alert and return at once. Nothing below runs: the web
                // views, the progress bar, the chrome client, the ad counters or the rating
                // prompt.
                if (!isNetworkAvailable()) {
                    AlertDisplayer.showAlert(context, "", getString(R.string.internetConnection));
                    return;
                } else {

					final String domain = getString(R.string.domain);
					String subDir = getString(R.string.subDir);
					int version;

					// The resource holds seconds, so "3" becomes 3000 ms. A value of 0 loads the
					// banner immediately and the exit ad after 5 s.
					showAdAfterDelay(Integer.valueOf(getString(R.string.secondsToLoadDefaultAds)) * 1000);

					// The versionCode is sent as v so the server can tell app builds apart.
					version = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
					String extrasUrl = getString(R.string.webExtrasUrl);

					// Query string appended to the web url
					String query;
					// A forced language wins over the device locale. For example, "fr" with
					// versionCode 12 gives "lang=fr&v=12".
					if (getString(R.string.forceLanguage).length() > 0) {
						webUrl = getString(R.string.webUrl, domain, subDir);
						query = "lang=" + getString(R.string.forceLanguage) + "&v=" + String.valueOf(version);

					} else {
						webUrl = getString(R.string.webUrl, domain, subDir);
						query = "lang=" + Locale.getDefault().getLanguage() + "&v=" +
								String.valueOf(version);

					}
					// Every load reports the Android release, the framework version and two fixed
					// flags.
					query += "&sdk=" + Build.VERSION.RELEASE;
					query += "&framework=" + getString(R.string.frameworkVersion);
					query += "&ytube=1";
					query += "&otube=1";

					// setKeywords may have filled networkParams earlier, so it is rebuilt only
					// when empty.
					if (networkParams.length() == 0) {
						buildNetworkParams();
					}

					// Turns the key:value list into URL pairs, so "wifi:yes,package:p" becomes
					// "&wifi=yes&package=p". Any colon or comma inside a keyword is converted too.
					query += '&' + networkParams.replace(",", "&").replace(":", "=");

					//add extras parameter appended with param string
					if (!extrasUrl.isEmpty()) {
						// The extras string is put in front of the other parameters, joined by an
						// ampersand.
						query = extrasUrl + '&' + query;
					}

					InstallTracker tracker = new InstallTracker();
					// Install data is always the last parameter.
					query += "&install=" + tracker.getInstallInfo(this);

					// Joins with "?" when the URL has no query yet, and with "&" when the webUrl
					// format already has one.
					if (!webUrl.contains("?")) {
						webUrl += "?";
						webUrl += query;
					} else {
						webUrl += "&" + query;
					}

					// The loading page is set up first, so the loading frame has content if
					// PageLoadClient.onPageStarted switches to it.
					loadLoadingPage();
					loadMainPage(webUrl);

					// Must follow loadMainPage because mainWebView is assigned there. An empty
					// resource keeps the WebView default.
					String userAgent = getString(R.string.defaultUserAgent);
					if (userAgent.length() > 0) {
						mainWebView.getSettings().setUserAgentString(userAgent);
					}

					//default network on app boot
					if (config.startupNetwork != null && config.startupNetwork.length() > 0) {
						// A startup network goes through displayAd with the normal placement,
						// which loads it first if it is not yet recorded.
						displayAd(config.startupNetwork, "normal");
					}
				}
			} catch (Exception e) {
				// Any failure in the block above ends here, such as a missing package info or a
				// non-numeric delay. The code below still runs afterwards.
				AlertDisplayer.showAlert(context, "Ooops!",
						"Something failed. Please restart the application.");
			}

			// Looked up here rather than in loadMainPage, so progress events that arrive before
			// this line have no bar to update.
			progressBarHorizontal = (ProgressBar) this.findViewById(R.id.progressbar_Horizontal);
			// Installed after the first loadUrl; fullscreen video and the progress bar depend on
			// this client.
			mainWebView.setWebChromeClient(new VideoChromeClient());

			// Counter-driven ads are on only when the resource is exactly "1".
			adsContentSet = getString(R.string.adsContentSet).equals("1");

			if (adsContentSet) {
				// These resources must hold integers: parseInt throws NumberFormatException
				// otherwise, and this code is outside the try block above.
				adsAfterContentFirst = Integer.parseInt(getString(R.string.adsAftercontentFirst));
				adsAfterContentCadence = Integer.parseInt(getString(R.string.adsAftercontentCadency));

				adsAfterBackFirst = Integer.parseInt(getString(R.string.adsAfterbackFirst));
				adsAfterBackCadence = Integer.parseInt(getString(R.string.adsAfterbackCadency));
			}
			// The buttons get no listeners here; the whole builder is handed to AppRate below.
			AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this)
			.setMessage(getString(R.string.myCustomMessage))
			.setIcon(R.drawable.ic_launcher)
			.setTitle(getString(R.string.voteTitleMessage))
			.setPositiveButton(getString(R.string.positiveButton), null)
			.setNegativeButton(getString(R.string.negativeButton), null)
			.setNeutralButton(getString(R.string.neutralButton), null);
			// No minimum number of days applies; only the launch count from resources sets when
			// the prompt may first appear.
			new AppRate(this)
			.setCustomDialog(dialogBuilder)
			.setMinDaysUntilPrompt(0L)
			.setMinLaunchesUntilPrompt(Integer.parseInt(getString(R.string.launchesToFirstAppRate)))
			.init();
		}
	}

	/**
	 * Method used to launch appropriate ad network.
	 *
	 * @param adNetwork Network name used to launch the ad
	 * @param placement Placement value for launching
	 */
	public void displayAd(String adNetwork, String placement) {
		// Without config nothing happens at all, not even the exit dialog.
		if (config != null) {
			// During the cooldown an exit request still gets the confirmation dialog, while a
			// normal request is dropped silently.
			if (!adsCanShow && placement.equals("exit")) {
				showExitDialog();
			}

			if (adsCanShow) {

				// Check if proper network is loaded
				if (placement.equals("exit")) {
					// Makes sure the placement has this network loaded. A load started here is not
					// ready yet, so the branches below fall to their not-loaded cases.
					if (!this.exitNetwork.equals(adNetwork)) {
						loadAdNetwork(adNetwork, "exit");
					}
				}
				else {
					if (!this.interstitialNetwork.equals(adNetwork)) {
						loadAdNetwork(adNetwork, "normal");
					}
				}

				// Skip just_a_dummy_network
				if (!adNetwork.equals("just_a_dummy_network")) {

					// AdMob
					if (adNetwork.equals("admob")) {
						if (placement.equals("exit")) {
							// exitAdmob is non-null here, because either loadAdNetwork just
							// created it or an earlier exit load recorded admob.
							if (exitAdmob.interstitialAd.isLoaded()) {

								exitAdmob.interstitialAd.show();
							}
							else if (!exitAdmob.adRequested) {
								// When no request is out, the holder's showWhenLoaded flag is set;
								// when one is out, a fresh load is issued instead.
								exitAdmob.showWhenLoaded = true;
							}
							else {
								exitAdmob.load(this, config.admobInterstitialUnitId, testMode, testModeDefault);
							}
							// Clearing the record makes the next exit request for admob call
							// loadAdNetwork again.
							this.exitNetwork = "";
						}
						else {
							// A ready ad is shown; otherwise the holder's pendingShow flag is
							// cleared, or the holder is loaded again if a request is already out.
							if (interstitialAdmob.interstitialAd.isLoaded()) {
								interstitialAdmob.interstitialAd.show();
							}
							else if (!interstitialAdmob.adRequested) {
								interstitialAdmob.pendingShow = false;
							}
							else {
								interstitialAdmob.load(this, config.admobInterstitialUnitId, testMode, testModeBanner);
							}

							// Clearing the record makes the next normal request reload this
							// network.
							this.interstitialNetwork = "";
						}
					}

					// MoPub
					else if (adNetwork.equals("mopub")) {
						if (placement.equals("exit")) {
							this.exitNetwork = "";
						}
						else {
							// If the ad is not ready, the pending flag lets onInterstitialLoaded
							// show it later. If the last attempt failed, forceRefresh starts
							// another fetch.
							if (interstitialMopubAd.isReady())
							{
								interstitialMopubAd.show();
								interstitialMopubPending = false;
								interstitialFailed = false;
							}
							else {
								interstitialMopubPending = true;
								if (interstitialFailed)
								{
									interstitialMopubAd.forceRefresh();
								}
							}
							// Cleared whether or not the ad was shown, so the next request creates
							// a fresh MoPub interstitial.
							this.interstitialNetwork = "";
						}
					}

					// StartApp
					else if (adNetwork.equals("startapp")) {
						// Shows the current StartApp ad and then loads the next one right away.
						startAppAd.showAd();
						startAppAd.loadAd();
						if (placement.equals("exit")) {
							// The exit dialog opens right behind the StartApp ad, so the user is
							// still asked before leaving.
							showExitDialog();
						}
					}

					// Leadbolt needs no action here
					else if (adNetwork.equals("leadbolt")) {
					}
					else {
						// Any network name not handled above still leads to the confirmation
						// dialog on exit.
						if (placement.equals("exit")) {
							showExitDialog();
						}
					}
				}

				// Both counters restart after every display attempt, including the dummy network.
				// For example, a cadence of 3 counts three new events from here.
				contentClickCount = 0;
				backClickCount = 0;

				// For example, adsDelayMillis 30000 blocks ads for 30 s. The Handler binds to the
				// calling thread's looper, so this needs the UI thread, which is why the bridge
				// posts there.
				if (config.adsDelayMillis > 0) {
					adsCanShow = false;
					final Handler handler = new Handler();
					handler.postDelayed(new Runnable() {
						@Override
						public void run() {
							adsCanShow = true;
						}
					}, config.adsDelayMillis);
				}
			}
		}
	}

    /** {@inheritDoc} */
    @Override
    public void onResume() {
        super.onResume();

        // StartApp receives the activity's resume event.
        startAppAd.onResume();
    }

	/**
	 * Method used to set the exit ad network.
	 *
	 * @param network Network name to be set
	 */
	public void setExitNetwork(String network) {
		// An empty name leaves the current default exit network unchanged.
		if (config != null && network.length() != 0) {
			config.defaultExitNetwork = config.updateNetwork(network, 1, config.defaultExitNetwork);
		}
	}

	/**
	 * Method used to set the network shown after content.
	 */
	public void setCloseContent(String value) {
		// An empty value puts the current default back, so updateNetwork is called with the same
		// name.
		if (value.length() == 0) {
			value = config.defaultInterstitialNetwork;
		}

		config.defaultInterstitialNetwork = config.updateNetwork(value, 1, config.defaultInterstitialNetwork);
	}

    /**
     * Finishes the activity when the exit network is leadbolt.
     *
     */
    public void finishIfLeadbolt(String network) {
        // onBackPressed calls this only with "mobilecore" or "leadbolt". Only "leadbolt" finishes
        // the activity; "mobilecore" leaves it running with exitPending set.
        if (!network.equals("mobilecore")) {
			if (network.equals("leadbolt")) {
				finish();
			}
		}
    }

    public void loadBannerNetwork(String adNetwork) {
        // Without config nothing happens. An empty name with no banner loaded recurses once with
        // the default; because the default is required to be non-empty, the recursion takes one of
        // the named branches.
        if(config != null) {

            // If no network is given and none is loaded...
            if (adNetwork.length() == 0 && this.bannerNetwork.length() == 0 &&
                    config.defaultBannerNetwork.length() > 0) {

                // load default network for this placement
                this.loadBannerNetwork(config.defaultBannerNetwork);
            }

            else if (adNetwork.equals("none")) {
                // "none" removes the current banner and clears the record, so a later empty call
                // loads the default again.
                this.unloadBannerNetwork(this.bannerNetwork);
                this.bannerNetwork = "";
            }

            // Skip just_a_dummy_network
            else if(!adNetwork.equals("just_a_dummy_network")) {
				// Switching to admob replaces any other banner; asking for admob while it is
				// already shown does nothing.
				if (adNetwork.equals("admob")) {
					if(!this.bannerNetwork.equals("admob")) {
						// Remove the old ad.
						this.unloadBannerNetwork(this.bannerNetwork);

						this.bannerNetwork = adNetwork;

						// load AdMob banner
						bannerAdView = new AdView(this);
						bannerAdView.setAdSize(AdSize.BANNER);
						bannerAdView.setAdUnitId(config.admobBannerUnitId);

						LinearLayout layout = (LinearLayout) findViewById(R.id.mainView);
						// The new banner is appended at the end of mainView.
						layout.addView(bannerAdView);

						AdRequest adRequest = new AdRequest.Builder().build();
						bannerAdView.loadAd(adRequest);
					}
				}
				else if (adNetwork.equals("mopub")) {
					if(!bannerNetwork.equals("mopub")) {
						//Remove the old ad.
						unloadBannerNetwork(bannerNetwork);

						// Keywords must exist before they are passed to the banner.
						if (networkParams.length() == 0) {
							buildNetworkParams();
						}

						// Add the banner view once
						if (!mopubHelper.bannerAdded) {
							// The MoPub view is inflated and added only once; later switches back
							// to MoPub find the same view by id.
							mopubHelper.addBannerView();
						}
						this.bannerNetwork = adNetwork;

						// The view was added by MoPubBannerHelper, so it can be looked up by its
						// layout id.
						mopubBanner = (MoPubView)findViewById(R.id.adview);
						mopubBanner.setVisibility(View.VISIBLE);

						// Pass network params as keywords
						mopubBanner.setKeywords(networkParams);
						mopubBanner.setAdUnitId(config.mopubBannerUnitId);
						mopubBanner.loadAd();
					}
				}

				else if (adNetwork.equals("startapp")) {
					// Unlike admob and mopub, this branch unloads the current banner even when
					// startapp is already shown.
					this.unloadBannerNetwork(bannerNetwork);
					this.bannerNetwork = adNetwork;

					if (startAppHelper == null) {
						startAppHelper = new StartAppBannerHolder();
					}

					if (!startAppHelper.bannerLoaded) {
						// showBanner runs only while bannerLoaded is false.
						startAppHelper.showBanner(this);
					}
				}
				else if (adNetwork.equals("leadbolt")) {
					if (!bannerNetwork.equals("leadolt")) {
					}
				}
			}
		}
	}

	/**
	 * Method to remove the given banner network.
	 *
	 * @param network Network name that needs to be cleared
	 */
	public void unloadBannerNetwork(String network) {
		// An empty name means no banner is loaded, so nothing is removed.
		if (network.length() != 0) {
			if (network.equals("admob")) {
				// bannerAdView refers to the last admob banner created; it is disabled, hidden and
				// destroyed.
				bannerAdView.setEnabled(false);
				bannerAdView.setVisibility(View.GONE);
				bannerAdView.destroy();
			}
			else if (network.equals("mopub")) {
				// Looked up by id because the field may not be set yet.
				mopubBanner = (MoPubView) findViewById(R.id.adview);
				mopubBanner.setVisibility(View.GONE);
				mopubBanner.destroy();
			}
			else if (network.equals("startapp")) {
				if (startAppHelper != null) {
					// A StartApp banner is only hidden; its view stays in the layout.
					startAppHelper.banner.setVisibility(View.GONE);
				}
				customView = null;
			}
		}
	}

	/** {@inheritDoc} */
	@Override
	public void onInterstitialClicked(MoPubInterstitial ad) {

		// A click clears the exit state, so dismissing the clicked ad later does not open the exit
		// dialog.
		if (exitPending) {
			exitPending = false;
		}
	}

	/** {@inheritDoc} */
	@Override
	public void onInterstitialFailed(MoPubInterstitial ad, MoPubErrorCode errorCode) {

		// Fall back to the exit dialog
		if (exitPending) {
			// When the exit ad cannot load during an exit, the user still gets the confirmation
			// dialog.
			showExitDialog();
		}

		// Reference comparison tells the two MoPub objects apart; only the latest normal
		// interstitial can match.
		if (ad == interstitialMopubAd) {
			Log.d("myApp", "LISTENED: Interstitial Ad Failed to fetch ad or timeout.");
			interstitialFailed = true;
		}

		if (ad == exitMopubAd) {
			Log.d("myApp", "LISTENED: Exit Ad Failed to fetch ad or timeout.");
			exitMopubFailed = true;
		}
	}

	/** {@inheritDoc} */
	@Override
	public void onInterstitialShown(MoPubInterstitial ad) {
	}

	/** {@inheritDoc} */
	@Override
	public void onInterstitialDismissed(MoPubInterstitial ad) {
		// Closing an exit ad leads to the confirmation dialog, unless the ad was clicked first.
		if (exitPending) {
			showExitDialog();
		}
	}

	/**
	 * Method used to load the banner and the exit ad after a set delay.
	 *
	 * @param delayInMillis delay in millisec for showing ad.
	 */
	public void showAdAfterDelay(int delayInMillis) {

		// For example, 0 loads the banner now and waits 5000 ms before the exit ad, while 3000
		// waits 3 s and then loads both.
		int delayMisc;
		if (delayInMillis == 0) {
			loadBannerNetwork("");
			delayMisc = 5000;
		}
		else {
			delayMisc = delayInMillis;
		}
		final int delayMillis = delayInMillis;

		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// With a zero delay the banner was already loaded above, so only the exit ad
				// remains for the timer.
				if (config != null && delayMillis != 0) {
					loadBannerNetwork("");
				}

				// An empty record means no exit ad is preloaded yet, so the default exit network
				// is loaded.
				if (exitNetwork.length() == 0) {
					loadAdNetwork(config.defaultExitNetwork, "exit"); // Load exit ad
				}
			}
		}, delayMisc);
	}

	/**
	 * Method used to run through proper steps to build network parameters.
	 *
	 */
	public void buildNetworkParams() {
		// Rebuilt from scratch each time, so a changed keyword set replaces the old one.
		networkParams = "";
		TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		// TelephonyManager returns the operator as MCC digits followed by MNC digits, and an empty
		// string when there is no operator.
		String networkOperator = tm.getNetworkOperator();

		ConnectivityManager connManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo mWifi = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		// Every result starts with the wifi pair, so networkParams is never empty after a build.
		if (mWifi.isConnected()) {
			networkParams += "wifi:yes";
		}
		else {
			networkParams += "wifi:no";
		}

		networkParams += ","+"package:" + getApplicationContext().getPackageName();

		// The first three digits are the MCC and the rest is the MNC; a three-digit string gets
		// MNC 999. For example, "12345" gives mcc:123,mnc:45, and parseInt turns "12305" into
		// mnc:5.
		if (networkOperator != null && networkOperator.length() > 2) {
			int mcc = Integer.parseInt(networkOperator.substring(0, 3));
			int mnc = networkOperator.length() > 3 ? Integer.parseInt(networkOperator.substring(3)) : 999;

			networkParams += ",mcc:" + mcc + ",mnc:" + mnc;
		}

		if (keywords.length() > 0) {
			// Keywords go last, after the operator codes.
			networkParams += keywords;
		}
	}

	/**
	 * Method to set our keywords for adnetworks
	 *
	 */
	public void setKeywords(String keywords) {
		this.keywords = keywords;
		// Rebuilding at once means the next MoPub load and banner switch use the new keywords. Ads
		// already loaded keep the old ones.
		buildNetworkParams();
	}

	/** Called before the activity is destroyed. */
	@Override
	protected void onDestroy() {
		// MoPub and AdMob objects are released before the superclass tears the activity down.
		Log.d("App", "OnDestroy Method.");
		if(mopubBanner != null) mopubBanner.destroy();
		if (interstitialMopubAd != null) interstitialMopubAd.destroy();
		if (exitMopubAd != null) exitMopubAd.destroy();

		if (exitAdmob != null) exitAdmob.release();
		if (interstitialAdmob != null) interstitialAdmob.release();
		if (bannerAdView != null) bannerAdView.destroy();

		super.onDestroy();
	}

	// Back key handling
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back presses with web history are counted here and handled by the web view;
		// onBackPressed never sees them.
		boolean value;
		if ((keyCode == KeyEvent.KEYCODE_BACK) && mainWebView.canGoBack()) {

			if (adsContentSet) {
				backClickCount++;

				// For example, with first 2 and cadence 3: press 2 shows an ad, and displayAd
				// resets the count. Press 2 after that preloads, and press 3 shows again.
				if (adsAfterBackCadence != 0 && backClickCount % adsAfterBackCadence == 0) {
					pendingAdNetwork = config.defaultInterstitialNetwork;
					this.displayAd(pendingAdNetwork, "normal");

					// The first threshold is spent once any back-press ad has been shown.
					adsAfterBackFirst = 0;
				}
				else if (adsAfterBackFirst == backClickCount) {
					pendingAdNetwork = config.defaultInterstitialNetwork;
					this.displayAd(pendingAdNetwork, "normal");

					adsAfterBackFirst = 0;
				}
				else if (adsAfterBackCadence != 0) {
					// One press before the cadence fires, whatever pendingAdNetwork holds is
					// preloaded, so the ad can be ready on the next press.
					if (backClickCount % adsAfterBackCadence == adsAfterBackCadence - 1) {
						loadAdNetwork(pendingAdNetwork, "normal");
					}
				}
			}
			// Web navigation happens whether or not an ad was triggered.
			mainWebView.goBack();
			value = true;
		}
		else {
			// Every key that is not a back with history refreshes a MoPub banner.
			if (bannerNetwork.equals("mopub")) {
				mopubBanner.forceRefresh();
			}

			// Default handling, which for the back key leads to onBackPressed.
			value = super.onKeyDown(keyCode, event);
		}
		return value;
	}

	// Back button click
	@Override
	public void onBackPressed() {
		// Fullscreen video takes priority over web navigation and the exit flow.
		if (fullscreenLayout != null) {

			// A fullscreen view without a video was never switched in, so the state is only
			// dropped.
			if (videoView == null) {
				fullscreenLayout = null;
			}
			else {
				// The same teardown as onHideCustomView, plus stopping playback, and it ends by
				// counting a content event.
				videoView.stopPlayback();
				fullscreenLayout.setVisibility(View.GONE);
				videoView.setVisibility(View.GONE);
				fullscreenLayout.removeView(videoView);
				videoView = null;
				fullscreenLayout.setVisibility(View.GONE);
				// Tells the WebView fullscreen has ended, before the normal layout is restored.
				customViewCallback.onCustomViewHidden();
				this.setContentView(mainLayout);
				mainLayout.setVisibility(View.VISIBLE);
				fullscreenLayout = null;

				// For example, with cadence 4 and first 1, closing the first video makes the count
				// 1. The first threshold matches, so the default network is queued and the
				// threshold is zeroed.
				if (adsContentSet) {
					contentClickCount++;

					if (adsAfterContentCadence != 0 && contentClickCount % adsAfterContentCadence == 0) {
						pendingAdNetwork = config.defaultInterstitialNetwork;
					}
					else if (adsAfterContentFirst == contentClickCount) {
						pendingAdNetwork = config.defaultInterstitialNetwork;
						adsAfterContentFirst = 0;
					}
				}

				// The queued network is shown only after the layout has been restored.
				if (pendingAdNetwork.length() > 0) {
					this.displayAd(pendingAdNetwork, "normal");
					pendingAdNetwork = "";
				}
			}
		}

		else if (mainWebView.canGoBack()) {
			// Web history is handled before any exit ad, although onKeyDown normally takes this
			// case first.
			mainWebView.goBack();
		}
		else {
			// The exit-ad flow needs a default exit network and no cooldown; otherwise the plain
			// confirmation dialog below opens.
			if(config.defaultExitNetwork.length() > 0 && adsCanShow) {
				// The first press sets exitPending and finishes only for "leadbolt". Later presses
				// do nothing while exitPending stays true.
				if (config.defaultExitNetwork.equals("mobilecore") || config.defaultExitNetwork.equals("leadbolt")) {
					if (exitPending == false) {
						exitPending = true;
						this.finishIfLeadbolt(config.defaultExitNetwork);
					}
				}

				else if (exitPending && config.defaultExitNetwork.equals("leadbolthtml")) {
					// This dialog has an extra Back button that returns to the page instead of
					// exiting.
					showExitDialogWithBack();
				}

				// Normal Dialog
				else if (exitPending == false) {
					// Setting this first lets the MoPub callbacks open the exit dialog when the ad
					// is dismissed or fails.
					exitPending = true;

						// A loaded AdMob exit ad is shown at once; otherwise displayAd shows it,
						// flags it, or reloads it.
						if (config.defaultExitNetwork.equals("admob")) {
							if (exitAdmob != null &&
								exitAdmob.interstitialAd != null &&
								exitAdmob.interstitialAd.isLoaded()) {
								exitAdmob.showWhenLoaded = true;
								exitAdmob.interstitialAd.show();
							}
							else {
								displayAd(config.defaultExitNetwork, "exit");
							}
						}
						else {
							// Any exit network other than admob first tries a ready MoPub exit ad.
							if (exitMopubAd != null &&
								exitMopubAd.isReady()) {
								exitMopubAd.show();
							}
							else {
								displayAd(config.defaultExitNetwork, "exit");
							}
						}
						// The default is cleared after one attempt, so later back presses at the
						// root skip ads and go straight to the plain dialog.
						config.defaultExitNetwork = "";
				}
			}
			else {
				// Plain confirmation; its No button only closes the dialog.
				new AlertDialog.Builder(this)
						.setIcon(android.R.drawable.ic_dialog_alert)
						.setTitle(getString(R.string.closingActivity))
						.setMessage(getString(R.string.areYouSure))
						.setPositiveButton(getString(R.string.yesButtonText),
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										((Activity)context).finish();
									}

								})
						.setNegativeButton(getString(R.string.noButtonText), null)
						.show();
			}
		}
	}

	/**
	 * Shows the exit confirmation dialog.
	 */
	public void showExitDialog() {
		// Clearing exitPending first keeps the MoPub callbacks from opening a second dialog.
		exitPending = false;
        new AlertDialog.Builder(this)
            .setIcon(android.R.drawable.ic_dialog_alert)
            .setTitle(getString(R.string.closingActivity))
            .setMessage(getString(R.string.areYouSure))
            .setPositiveButton(getString(R.string.yesButtonText),
             new DialogInterface.OnClickListener() {
                 @Override
                 public void onClick(DialogInterface dialog, int which) {
                    ((Activity)context).finish();
                    
                 }
            
             })
            .setNegativeButton(getString(R.string.noButtonText), null)
            .show();
		}
	
	public void justExit(View v)
	{
		// Finishes without any confirmation.
		finish();
	}

	/**
	 * Method used to handle back navigation with leadbolt html.
	 *
	 */
	public void showExitDialogWithBack() {
		// Clears exitPending so the MoPub callbacks do not reopen a dialog while this one is
		// showing.
		exitPending = false;
		new AlertDialog.Builder(this)
				.setIcon(android.R.drawable.ic_dialog_alert)
				.setTitle(getString(R.string.closingActivity))
				.setMessage(getString(R.string.areYouSure))
				.setPositiveButton(getString(R.string.yesButtonText),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								((Activity)context).finish();

							}

						})
				.setNeutralButton(getString(R.string.noButtonText), null)
				.setNegativeButton("Back", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Back returns to the page instead of exiting: the exit frame is hidden
						// and the main frame is shown again.
						exitPending = false;

						FrameLayout frameExit = (FrameLayout) findViewById(R.id.frameLayoutExit);
						FrameLayout frame = (FrameLayout) findViewById(R.id.frameLayout1);

						frameExit.setVisibility(View.GONE);
						String bannerS = bannerNetwork;
						// The record is cleared first because loadBannerNetwork skips admob or
						// mopub when it is already recorded.
						bannerNetwork = "";
						loadBannerNetwork(bannerS);
						frame.setVisibility(View.VISIBLE);
					}
				})
				.show();
	}

    private void openAlarmClock()
    {
    	// Stays false unless a row of the table below names an installed activity.
    	boolean success = false;
    	
    	PackageManager pm = getPackageManager();
    	// The launcher intent only gets an explicit component when a matching clock is found.
    	Intent i = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
    	
    	// Each row holds a label, a package and an activity class. Rows are tried in order and the
    	// first installed one wins.
    	String[][] alarmclocks = { { "HTC", "com.htc.android.worldclock", "com.htc.android.worldclock.WorldClockTabControl" },
   								   { "Standard", "com.android.deskclock", "com.android.deskclock.AlarmClock" },
   								   { "Froyo", "com.google.android.deskclock", "com.android.deskclock.DeskClock" },
   								   { "Motorola", "com.motorola.blur.alarmclock", "com.motorola.blur.alarmclock.AlarmClock" },
   								   { "Sony Ericsson", "com.sonyericsson.alarm", "com.sonyericsson.alarm.Alarm" },
   								   { "Samsung", "com.sec.android.app.clockpackage", "com.sec.android.app.clockpackage.ClockPackage" } };
    	
    	for (int i2 = 0; i2 < alarmclocks.length; i2++)
   		{   
   			String pkg = alarmclocks[i2][1];
   			String cls = alarmclocks[i2][2];
   			   			
   			try
   			{
   				ComponentName cn = new ComponentName(pkg, cls);
   				   				
   				// getActivityInfo throws NameNotFoundException when the component is missing, so
   				// this line serves only as a probe.
   				pm.getActivityInfo(cn, PackageManager.GET_META_DATA);
   				
   				i.setComponent(cn);
   				   				  				
   				success = true;
   				
   				break;
   				
   			} catch (PackageManager.NameNotFoundException e) {
   				Log.d("DEVLOG", "Alarm clock " + alarmclocks[i2][0] + " not found");
   			}
   		}
    	
    	// If no row matches, nothing is launched and nothing is reported to the page.
    	if (success)
    	{
	   		// The clock is started in a new task.
	   		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	      	startActivity(i);
    	}
   	}
    
    private void loadMainPage(String url) {
        // The top bar stays visible until PageLoadClient.onPageFinished hides it.
        progressBarTop = (ProgressBar) this.findViewById(R.id.progressBar12);
        progressBarTop.setVisibility(View.VISIBLE);

		// Initiate web display for main Web browser view and load webpage mention
		// in the webUrl variable
		mainWebView = (WebView)findViewById(R.id.fbwebView);

		mainWebView.setBackgroundColor(Color.TRANSPARENT);

		// Turn on JavaScript for interactive webpage experience
		mainWebView.getSettings().setJavaScriptEnabled(true);
		// Page scripts reach JavascriptBridge as window.Android. A new bridge and a new client are
		// installed on every call.
		mainWebView.addJavascriptInterface(new JavascriptBridge(this), "Android");

		// Use DOM storage for our post load scripts
		mainWebView.getSettings().setDomStorageEnabled(true);
		mainWebView.getSettings().setPluginState(WebSettings.PluginState.ON);

		// The settings are kept in the shared field, which loadLoadingPage may overwrite.
		webSettings = mainWebView.getSettings();

		// modify web viewing area to Narrow Columns
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);

		// Use built in zoom control for the webpage
		webSettings.setBuiltInZoomControls(true);


		// turn on the plugin settings for the web scurfing
		mainWebView.getSettings().setPluginState(WebSettings.PluginState.ON);

		// loadUrl returns before any callback, and the callbacks arrive on this UI thread, so the
		// client set on the next line still sees this load.
		mainWebView.loadUrl(url);

		mainWebView.setWebViewClient(new PageLoadClient());
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void loadLoadingPage() {
        // Uses its own client so every link stays inside the loading view.
        loadingWebView = (WebView) findViewById(R.id.loadingWebview);

        // Turn on JavaScript for interactive webpage experience
        loadingWebView.getSettings().setJavaScriptEnabled(true);

        webSettings = loadingWebView.getSettings();

        // modify web viewing area to Narrow Columns
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);

        // Use built in zoom control for the webpage
        webSettings.setBuiltInZoomControls(true);

        // Bundled asset, shown while the main page loads.
        loadingWebView.loadUrl("file:///android_asset/loading.html");

        loadingWebView.setWebViewClient(new LoadingPageClient());
    }

    /**
     * Shows the main frame and hides the loading frame, the reverse of showLoadingScreen; it is
     * run after the reveal delay.
     */
    private void showMainContent(String url) {

        FrameLayout frameLoading = (FrameLayout) findViewById(R.id.frameLayoutLoading);
        FrameLayout main = (FrameLayout) findViewById(R.id.frameLayout1);

        main.setVisibility(View.VISIBLE);
        frameLoading.setVisibility(View.GONE);
    }

    /**
     * Hides the main page behind the loading frame while a new page starts and its script is
     * injected.
     */
    private void showLoadingScreen() {

        FrameLayout frameLoading = (FrameLayout) findViewById(R.id.frameLayoutLoading);
        FrameLayout main = (FrameLayout) findViewById(R.id.frameLayout1);

        main.setVisibility(View.GONE);
        frameLoading.setVisibility(View.VISIBLE);
    }

	public void btnSearch(View v) {
		try {
            // Calls page functions showMenu and hideMenu alternately, trusting menuHidden rather
            // than asking the page. Errors are silently ignored.
            if (menuHidden) {
			    mainWebView.loadUrl("javascript:(showMenu())");
                menuHidden = false;
            }
            else {
                mainWebView.loadUrl("javascript:(hideMenu())");
                menuHidden = true;
            }
		}
		catch(Exception e)
		{
		}
	}
	
	public void btnRating(View v){
		try {
			// A null message makes showRatingDialog use the default vote text.
			showRatingDialog(null, null);
		}
		catch (Exception e)	{
		}
	}

	public void onRateClicked(View v, String message){
		try {
			showRatingDialog(null, message);
		}
		catch (Exception e)	{
		}
	}
	
	protected void showRatingDialog(String title, String message){
		// Falls back to the voteMsg resource when no custom text is given.
		if(message==null)
		{
			message = getString(R.string.voteMsg);
		}
		
		android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
		builder.setMessage(message)
				.setCancelable(false)
				.setTitle(R.string.voteTitleMessage)
				.setIcon(R.drawable.ic_launcher)
				.setPositiveButton(getString(R.string.voteUs), new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int id)
					{
						// With a store app present, the market details page opens and the method
						// returns. Without one, the web store URL built from resources opens
						// instead.
						if(isMarketInstalled(context)) {
							try {
								Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName()));
								// NO_HISTORY keeps the store page from staying in the back stack
								// after the user leaves it.
								intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
								startActivity(intent);
							}
							finally{
								dialog.cancel();
							}
							return;
						}
						else{
							dialog.cancel();
						}
				
						Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.urlGooglePlay) + getString(R.string.nomPaquet)));
						startActivity(intent);
						dialog.cancel();
				
					}
				})
				.setNegativeButton(getString(R.string.laterMsg), new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int id)
					{
						// Choosing Later also clears exitPending, so a pending exit does not
						// reopen the dialog.
						exitPending = false;
						dialog.cancel();
					}
				});
								
		android.app.AlertDialog alert = builder.create();
		alert.show();
	}

    public static boolean isMarketInstalled(Context context)
    {
        final PackageManager packageManager = context.getPackageManager();
        // True only when the package is installed and its label is not "Market".
        boolean result = false;
        try {
            PackageInfo pi = packageManager.getPackageInfo("com.android.vending", PackageManager.GET_ACTIVITIES);
            String label = (String) pi.applicationInfo.loadLabel(packageManager);
            result = ((label != null) && !(label.equals("Market")));
        } catch (PackageManager.NameNotFoundException e) {
            result = false;
        }
        return result;
    }

    // For sharing the entire data with share option
    public void shareText(View v, String params) {

        // params takes three forms. An empty value uses the default text. "Title##data##Look"
        // gives subject "Title" and text "Look - Title ". Any other value becomes the subject
        // after the app name.
        List<Intent> targets = new ArrayList<>();
        String subject = "";
        String text;

        Intent intent = new Intent(android.content.Intent.ACTION_SEND);
        intent.setType("text/plain");

        if (params.length() == 0) {
            text = getString(R.string.app_name) + " - " + getString(R.string.eMailDetails) +
                    getString(R.string.nomPaquet) + " ";
        } else if(params.contains("##data##")){
            String[] value = params.split("##data##");
            subject = value[0];
            text = value[1] + " " + "-" + " " + subject + " ";
        } else {
            subject = params;
            text = getString(R.string.app_name) + " - " + subject + " ";
        }
        // Get a list of applications that can handle the share_text intent.

        List<ResolveInfo> resInfo = v.getContext().getPackageManager().queryIntentActivities(intent, 0);

        // One explicit intent is built per app that can take plain-text shares, so each app can
        // get its own text.
        for (ResolveInfo resolveInfo : resInfo) {
            String packageName = resolveInfo.activityInfo.packageName;

            Intent targetedShare = new Intent(Intent.ACTION_SEND);
            targetedShare.setType("text/plain");

            //if Facebook included and params has data , then share URL Instead of text
            if (packageName.contains("facebook")) {
                if (subject.length() == 0) {
                    targetedShare.putExtra(Intent.EXTRA_TEXT, getString(R.string.urlGooglePlay) +
                            getString(R.string.nomPaquet));
                } else {
                    targetedShare.putExtra(Intent.EXTRA_TEXT, subject);
                }
            } else {
                targetedShare.putExtra(Intent.EXTRA_TEXT, text);
            }

            targetedShare.setPackage(packageName);
            targets.add(targetedShare);
        }

        // Create a chooser intent for the user to choose the share target app and display it.
        Intent chooserIntent = Intent.createChooser(targets.remove(0), getString(R.string.shareBy));
        // The first target is the chooser's base intent and the rest are added as initial intents,
        // so every app keeps its own text.
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, targets.toArray(new Parcelable[] {}));
        startActivity(chooserIntent);
    }

	// For sharing our application from the button present there. Option present in the View.
	public void btnShare(View v) {
		// An empty value shares the default app text.
		shareText(v, "");
	}
	
	public void btnHome(View v) {
		try {

			final String domain = getString(R.string.domain);
			String subDir = getString(R.string.subDir);

			progressBarTop = (ProgressBar) this.findViewById(R.id.progressBar12);
			// Loads the bare webUrl format, without the query string that onCreate appends.
			loadMainPage(getString(R.string.webUrl, domain, subDir));
		}
		catch(Exception e)
		{
		}
	}

    public void btnPictures(View v) {
        try {

            final String domain = getString(R.string.domain);
            String subDir = getString(R.string.subDir);

            // The language is added with "&", so the urlSend format must already contain a query.
            // The result also replaces the webUrl field.
            if (getString(R.string.forceLanguage).length() > 0) {
                webUrl = getString(R.string.urlSend, domain, subDir);
                webUrl += "&lang=" + getString(R.string.forceLanguage);
            } else {
                webUrl = getString(R.string.urlSend, domain, subDir);
                webUrl += "&lang=" + Locale.getDefault().getLanguage();
            }

            // Opens externally; if that throws, the catch loads the same URL in the web view.
            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(webUrl));
            startActivity(i);
        }
        catch(Exception e)
        {
            loadMainPage(webUrl);
        }
    }
	
	public void btnEmailSuggest(View v)
	{
		Intent intent = new Intent(Intent.ACTION_SEND);
		// One empty recipient is passed, so the user fills in the address.
		intent.putExtra(Intent.EXTRA_EMAIL, new String[] {""});
		intent.putExtra(Intent.EXTRA_SUBJECT, getString (R.string.eMailSubject));
		intent.putExtra(Intent.EXTRA_TEXT, getString (R.string.eMailDetails) + getString(R.string.nomPaquet));
		intent.setType("message/rfc822");
		// The chooser lists the apps that handle the message/rfc822 type.
		startActivity(Intent.createChooser(intent, getString (R.string.emailClient)));
	}
	
	public void btnEmail(View v)
	{
		Intent email = new Intent(Intent.ACTION_SEND);
		email.setType("message/rfc822");
		email.putExtra(Intent.EXTRA_EMAIL, new String[]{getString (R.string.companyEmail)});
		email.putExtra(Intent.EXTRA_SUBJECT, getString (R.string.eMailSubject));
		email.putExtra(Intent.EXTRA_TEXT, getString (R.string.bodyEmail));

		try {
			// When no app can send, a toast shows the emailClient text instead.
			startActivity(Intent.createChooser(email, getString (R.string.sendEmail)));
		} catch (ActivityNotFoundException ex) {
			Toast.makeText(this, getString (R.string.emailClient), Toast.LENGTH_SHORT).show();
		}		
	}
	
	public void btnBack(View v) {
		try {

			// Restarts the activity with its original intent: finish, then start again.
			Intent intent = getIntent();
			finish();
			startActivity(intent);

		} catch (Throwable ex) {
			throw ex;
		}
	}
	
	public void btnPrint(View v) {
		try {

			final String domain = getString(R.string.domain);
			String subDir = getString(R.string.subDir);

			progressBarTop = (ProgressBar) this.findViewById(R.id.progressBar12);
			// Progress bar lookup is repeated here, although loadMainPage also finds it.
			loadMainPage(getString(R.string.urlPrinter, domain, subDir));
		}
		catch(Exception e)
		{
		}
	}
	
	public void btnOptions(View v) {
		try {

			final String domain = getString(R.string.domain);
			String subDir = getString(R.string.subDir);

			// Loads the options URL built from the same domain and subDir as the other buttons.
			loadMainPage(getString(R.string.urlOptions, domain, subDir));
		}
		catch(Exception e)
		{
		}
	}
	
	public boolean isNetworkAvailable() {
	    ConnectivityManager connectivityManager 
	          = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
	    // A null active network means offline; a connection still being set up counts as
	    // available.
	    NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
	    return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
	}

	/** {@inheritDoc} */
	@Override
	public void onInterstitialLoaded(MoPubInterstitial ad) {
		// A normal ad is shown on load only if displayAd asked for it earlier; an exit ad only
		// while the exit flow is pending.
		if (ad.isReady())
		{
			if (ad == interstitialMopubAd)
			{
				if (interstitialMopubPending) {
					ad.show();
					// Clearing the record makes the next normal request create a fresh
					// interstitial.
					this.interstitialNetwork = "";
				}
			}
			if (ad == exitMopubAd) {
				if (exitPending || exitAdRequested) {
					ad.show();
				}
			}
		}
	}

	private boolean isAppPage(String url) {
		Uri uri = Uri.parse(url);
		String scheme = uri.getScheme();
		String host = uri.getHost();
		String appHost = Uri.parse(getString(R.string.webUrl, getString(R.string.domain),
				getString(R.string.subDir))).getHost();
		// Relative or malformed URLs, and an empty app host, count as external.
		if (scheme == null || host == null || appHost == null || appHost.isEmpty()) {
			return false;
		}
		if (!scheme.equalsIgnoreCase("http") && !scheme.equalsIgnoreCase("https")) {
			return false;
		}
		host = host.toLowerCase(Locale.US);
		appHost = appHost.toLowerCase(Locale.US);
		return host.equals(appHost) || host.endsWith("." + appHost);
	}

	private boolean canHandleIntent(Intent intent) {
		// An intent counts as handled when at least one activity resolves for it.
		List<ResolveInfo> resolve = getPackageManager().queryIntentActivities(intent, 0);
		if (resolve == null || resolve.isEmpty()) {
			return false;
		}
		return true;
	}

	public void openYoutubeVideo(String videoId) {
		try {
			new URL(videoId);
			Uri uri = Uri.parse(videoId);
			videoId = uri.getQueryParameter("v");
		} catch (MalformedURLException e) {
			// Not a URL: the value is already the video id
		}
		Intent i;

		String apiKey = getResources().getString(R.string.youTubeApiID);
		if (apiKey != null && !apiKey.isEmpty() ) {
			// Arguments: start at 0 ms, autoplay on, lightbox mode off.
			i = YouTubeStandalonePlayer.createVideoIntent(this, apiKey, videoId, 0, true, false);
			// A null intent means neither player is started.
			if (i != null) {
				if (canHandleIntent(i)) {
					startActivityForResult(i, 1);
				} else {
					startActivity(new Intent(null, Uri.parse("ytv://" + videoId), this, OpenYouTubePlayerActivity.class));
				}
			}
		}
		else {
			startActivity(new Intent(null, Uri.parse("ytv://" + videoId), this, OpenYouTubePlayerActivity.class));
		}

		// Same counting as closing a fullscreen video; the queued ad is shown as soon as the video
		// has been started.
		if (adsContentSet) {
			contentClickCount++;

			if (adsAfterContentCadence != 0 && (contentClickCount % adsAfterContentCadence) == 0) {
				pendingAdNetwork = config.defaultInterstitialNetwork;
			}
			else if (adsAfterContentFirst == contentClickCount) {
				pendingAdNetwork = config.defaultInterstitialNetwork;
				adsAfterContentFirst = 0;
			}
		}
		if (pendingAdNetwork.length() > 0) {
			this.displayAd(pendingAdNetwork, "normal");
			pendingAdNetwork = "";
		}

	}

	// Main page client; loads the local html file to display a missing page on errors.
	private class PageLoadClient extends WebViewClient {

		/**
		 * The reveal task for the current page, kept so a new page start can cancel it.
		 */
		Runnable hideRunnable = null;
		Handler  hideHandler  = null;
		/**
		 * Read when the client is created, so "2" gives a 2000 ms wait before revealing the page.
		 */
		int resultDelay = Integer.valueOf(getString(R.string.secondsBeforeShowResult)) * 1000;

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Pages on the app host load in this view; everything else goes to an external
                // app, and a URL with no handler is only logged.
                if (isAppPage(url)) {
                    view.loadUrl(url);
                } else {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (ActivityNotFoundException e) {
                        Log.d("App", "No activity found for " + url);
                    }
                }
                // Returning true means the WebView never navigates on its own; any in-app load was
                // already done above.
                return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Covering and revealing happen only when a post-load script is set. A pending reveal
            // from the previous page is cancelled, so it cannot uncover this one too early.
            if (postLoadScriptUrl.length() > 0 && URLUtil.isValidUrl(url)) {
                if(hideRunnable != null && hideHandler != null) {
                    // Prevent any pending call from defeating the new one
                    hideHandler.removeCallbacks(hideRunnable);
                }
                // A zero delay never covers the page.
                if (resultDelay > 0) {
                    showLoadingScreen();
                }
                lastPageUrl = url;
            }
        }

        @Override
        public void onPageFinished(WebView view, final String url) {
            super.onPageFinished(view, url);
            if (postLoadScriptUrl.length() > 0 && URLUtil.isValidUrl(url)) {

                // Adds a synchronous script tag through a javascript: URL. The script URL is
                // placed inside single quotes.
                view.loadUrl("javascript:" +
                        "var s = document.createElement('script');" +
                        "s.src = '" + postLoadScriptUrl + "';" +
                        "s.async = false;" +
                        "document.documentElement.appendChild (s);");

                hideHandler = new Handler();
                hideRunnable = new Runnable() {
                    @Override
                    public void run() {
                        showMainContent(url);
                    }
                };

                // For example, with resultDelay 2000 the page stays covered for 2 s after it
                // finishes, giving the injected script time to run.
                hideHandler.postDelayed(hideRunnable, resultDelay);
            }

            // Runs for every finished load, whether or not a script is set.
            progressBarTop.setVisibility(View.GONE);
        }

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			// Any load error shown here replaces the page with the bundled missing page.
			view.loadUrl("file:///android_asset/missing.html");
		}
    }

	// Keeps every link of the loading page inside its web view.
	private class LoadingPageClient extends WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Every link, whatever its host or scheme, loads inside the loading view.
			view.loadUrl(url);
			return true;
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			// Only the default behaviour runs on finish.
			super.onPageFinished(view, url);
			return;
		}

	}

    // Manages the progress bar and fullscreen HTML5 video playback.
	private class VideoChromeClient extends WebChromeClient implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {

        // used to update a progress bar that runs at top of application
        @Override
        public void onProgressChanged(WebView view, int progress) {
                // At 100 the bar hides; any other value shows it again.
                super.onProgressChanged(view, progress);
                progressBarHorizontal.setProgress(progress);
                if (progress == 100) {
                    progressBarHorizontal.setVisibility(View.GONE);
                } else {
                    progressBarHorizontal.setVisibility(View.VISIBLE);
                }
        }
        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
			// Only custom views that are FrameLayouts are handled; anything else is ignored and
			// stays off screen.
			if (view instanceof FrameLayout) {
				mainWebView = (WebView)findViewById(R.id.fbwebView);
				fullscreenLayout = (FrameLayout)view;
				customViewCallback = callback;
				mainLayout = (LinearLayout)findViewById(R.id.mainView);
				
				// For example, with cadence 3 and contentClickCount 2, 2 % 3 == 2 preloads the
				// default interstitial. Closing this video raises the count to 3, and that ad is
				// then shown.
				if(fullscreenLayout.getFocusedChild() instanceof VideoView) {
					if(adsContentSet && adsAfterContentCadence != 0) {
						if (contentClickCount % adsAfterContentCadence == adsAfterContentCadence			- 1) {
							loadAdNetwork(config.defaultInterstitialNetwork, "normal");
						}
					}
					videoView = (VideoView)fullscreenLayout.getFocusedChild();
					mainLayout.setVisibility(View.GONE);
					fullscreenLayout.setVisibility(View.VISIBLE);
					// Replaces the activity content with the fullscreen frame; mainLayout is kept
					// so it can be put back.
					setContentView(fullscreenLayout);
					videoView.setOnCompletionListener(this);
					videoView.setOnErrorListener(this);
					// Completion and error both end in onHideCustomView, restoring the page.
					videoView.start();
				}
			}
		}
		@Override
		public void onHideCustomView() {
			// Does nothing when no video is active, for example after onBackPressed has already
			// torn it down.
			if (videoView != null)
			{
				videoView.setVisibility(View.GONE);
				fullscreenLayout.removeView(videoView);
				videoView = null;
				fullscreenLayout.setVisibility(View.GONE);
				// The WebView must be told fullscreen has ended before the normal layout returns.
				customViewCallback.onCustomViewHidden();
				
				// Show the content view.
				mainLayout.setVisibility(View.VISIBLE);
				setContentView(mainLayout);
			}
		}
		@Override
		public void onCompletion(MediaPlayer mp) {
			// Playback is stopped before the shared hide path runs.
			mp.stop();
			fullscreenLayout.setVisibility(View.GONE);
			onHideCustomView();
			setContentView(mainLayout);
		}
		@Override
		public boolean onError(MediaPlayer mp, int what, int extra) {
			// Returning true marks the error as handled, so MediaPlayer does not also call
			// onCompletion.
			onHideCustomView();
			setContentView(mainLayout);
			return true;
		}

	}

    private class MoPubBannerHelper {
        /**
         * Set once the MoPub layout has been added, so the view is never added twice.
         */
        public boolean bannerAdded = false;

        void addBannerView() {
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            // Inflated without a parent and then appended to mainView; loadBannerNetwork finds it
            // later by its adview id.
            MoPubView adView = (MoPubView)inflater.inflate(R.layout.mopub, null);

            LinearLayout layout = (LinearLayout) findViewById(R.id.mainView);
            layout.addView(adView);

            bannerAdded = true;
            // Keywords are prepared here in case the banner is configured right after it is added.
            if (networkParams.length() == 0) {
                buildNetworkParams();
            }
        }
    }

    // Methods called from JavaScript in the web view. Each one needs the
    // @JavascriptInterface annotation to be reachable from the page.
	public class JavascriptBridge {

		/**
		 * Cast back to MainActivity for every call, so the bridge must be built with this
		 * activity.
		 */
		Context activity;

		/**
		 * Instantiate the interface and set the context
		 */
		JavascriptBridge(Context c) {
			// The bridge holds the activity it was created with.
			activity = c;
		}

		/**
		 * Displays an ad of the given network.
		 * @param adNetwork Network to display
		 */
		@JavascriptInterface
		public void adsDisplay(final String adNetwork) {

			// Bridge methods run on a WebView background thread, so the ad calls are posted to the
			// UI thread.
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					((MainActivity) activity).displayAd(adNetwork, "normal");
				}
			});
		}

		/**
		 * Displays an ad of the default interstitial network.
		 */
		@JavascriptInterface
		public void adsDisplay() {
			// Checked on the bridge thread before posting; without config the call is ignored.
			if(config == null) {
				return;
			}

			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					((MainActivity) activity).displayAd(config.defaultInterstitialNetwork, "normal");
				}
			});
		}


		/**
		 * Preloads an ad of the given network.
		 * @param adNetwork Network to preload
		 */
		@JavascriptInterface
		public void adsPreload(final String adNetwork) {

			// Only loads the network; nothing is shown until a later display call.
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					((MainActivity) activity).loadAdNetwork(adNetwork, "normal");
				}
			});
		}

		/**
		 * Preloads an ad of the default interstitial network.
		 */
		@JavascriptInterface
		public void adsPreload() {
			// Without config the preload request is ignored.
			if(config == null) {
				return;
			}

			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					((MainActivity) activity).loadAdNetwork(config.defaultInterstitialNetwork, "normal");
				}
			});
		}

		/**
		 * Sets the exit ad network, loading it at once if asked.
		 * @param adNetwork Exit ad network
		 */
		@JavascriptInterface
		public void adsSetExit(final String adNetwork, final boolean immediately) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// The network is loaded first, when asked, and then becomes the default exit
					// network for later back presses.
					if (immediately) {
						((MainActivity) activity).loadAdNetwork(adNetwork, "exit");
					}
					((MainActivity) activity).setExitNetwork(adNetwork);
				}
			});
		}

		/**
		 * Sets the network shown after content.
		 *
		 * @param adNetwork Network to use
		 */
		@JavascriptInterface
		public void adsSetCloseContent(String adNetwork) {
			((MainActivity) activity).setCloseContent(adNetwork);
		}

		/**
		 * Keeps the default network shown after content.
		 */
		@JavascriptInterface
		public void adsSetCloseContent() {
			((MainActivity) activity).setCloseContent("");
		}

		/**
		 * Method used to save image to device.
		 *
		 * @param imageUrl image to store.
		 */
		@JavascriptInterface
		public void storeImage(String imageUrl) {
			// Runs directly on the bridge thread, using the activity's context field.
			new ImageStorer(context).store(imageUrl);
		}


		/**
		 * Method used to set keywords
		 */
		@JavascriptInterface
		public void adsSetKeywords(String keywords) {
			((MainActivity) activity).setKeywords(keywords);
		}

        /**
         * Method used to set network id based on name, id and placement parameters
         * @param name Name of the network
         * @param id ID of the network
         * @param placement Placement the id is used for
         */
        @JavascriptInterface
        public void adsSetNetworkId(final String name, final String id, final int placement) {
            // Without config the id update is ignored; otherwise it is applied on the UI thread.
            if(config == null) {
                return;
            }

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ((MainActivity) activity).config.setNetworkId(name, id, placement);
                }
            });
        }

		/**
		 * Method used to set banner network when banner js callback is received.
		 *
		 * @param bannerNetwork name of banner network
		 */
		@JavascriptInterface
		public void adsSetBannerNetwork(final String bannerNetwork) {

			// An empty name loads the default banner when none is loaded, and "none" removes the
			// current one.
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					((MainActivity) activity).loadBannerNetwork(bannerNetwork);
				}
			});
		}

		/**
		 * Opens the device's alarm clock app.
		 *
		 * @param sendTime time value (not used)
		 */
		@JavascriptInterface
		public void addAlarm(String sendTime){
			// The alarm clock is started straight from the bridge thread.
			try {
				openAlarmClock();
			} catch (Throwable ex) {
				throw ex;
			}
		}

        /**
         * Method used to set post load script url
         *
         * @param url Url of the script to be inserted post load of page.
         */
        @JavascriptInterface
        public void setPostloadScriptURL(final String url) {
            // The new value applies from the next page start and finish.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    postLoadScriptUrl = url;
                }
            });
        }

        /**
         * Set the user agent of the web view
         * @param userAgent User Agent string
         */
        @JavascriptInterface
        public void setUserAgent(final String userAgent) {
            // The new user agent applies to later requests of the main view.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mainWebView.getSettings().setUserAgentString(userAgent);
                }
            });


        }

        /**
		 * Opens a URL or handles a command sent from the page.
		 *
		 * @param message URL or command
		 */
		@JavascriptInterface
		public void sendMessage(final String message) {
			try {
				new URL(message);
				Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(message));
				startActivity(i);
			}
			catch (MalformedURLException e) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// The prefix is stripped, and the rest, either a bare id or a full URL,
						// goes to openYoutubeVideo.
						if (message.startsWith("youtube://")) {
							String url  = message.replaceAll("youtube://", "");

							openYoutubeVideo(url);
						}

						// The checks are separate ifs, but each message matches at most one of
						// them.
						if (message.equals("email")) {
							btnEmail(mainWebView);
						}

						if (message.equals("rate")) {
							btnRating(mainWebView);
						}
						else if (message.startsWith("rate://")) {
							String value = message.replaceAll("rate://", "");

							if (value != null && value.length() > 0) {
								onRateClicked(mainWebView, value);
							}
							else {
								btnRating(mainWebView);
							}
						}
						if (message.equals("share")) {
							btnShare(mainWebView);
						}
						if (message.startsWith("share://")) {
							// The rest of the message, for example "Title##data##Look", goes to
							// shareText unchanged.
							String value = message.replaceAll("share://", "");

							shareText(mainWebView, value);
						}
					}
				});
			}
		}
	}

    private class StartAppBannerHolder {
        /**
         * Created anew by each showBanner call and hidden by unloadBannerNetwork.
         */
        private Banner banner;
        /**
         * Checked before showBanner in loadBannerNetwork.
         */
        public boolean bannerLoaded = false;

        /**
         * Initialises StartApp with ids from config, so the holder may only be built after
         * onCreate has loaded config.
         */
        public StartAppBannerHolder() {
            // StartApp Id Code
            StartAppAd.init(context, config.startAppDevId, config.startAppAppId);
        }

        void showBanner(Context activity) {
            LinearLayout layout = (LinearLayout) findViewById(R.id.mainView);

            // A fresh banner is created each time this runs.
            banner = new Banner(activity);
            RelativeLayout.LayoutParams bannerParameters =
                    new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT);
            // Centred horizontally and aligned to the bottom through these rules.
            bannerParameters.addRule(RelativeLayout.CENTER_HORIZONTAL);
            bannerParameters.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

            // The banner is appended at the end of mainView.
            layout.addView(banner, bannerParameters);
        }
    }
}
