/*
 * Drives MainActivity under Robolectric and checks what the user would see: views, dialogs, the
 * intents it starts, the "session" preferences it writes, the file "thewords.dat" and the hits on
 * its analytics tracker. Each test calls start(), which builds and resumes the activity and keeps
 * its controller, so the test can later pause, resume or stop the same instance. Installed apps
 * are faked by registering activities with the shadow package manager before or between starts.
 * Robolectric gives each test a fresh application, so preferences, files and dialogs written by
 * one test do not reach the next.
 */
package com.selratec.uneimage.animaux.de;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPackageManager;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Collections;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/**
	 * FILMS is the first app the activity promotes and FISH the second, as the promotion tests
	 * show; OWN_STORE is the store page of the tested app's own package.
	 */
	private static final String FILMS = "films.documentaire.serie.movies.online";
	private static final String FISH = "com.selratec.uneimage.poisson.de";
	private static final String OWN_STORE = "market://details?id=com.selratec.uneimage.animaux.de";

	/**
	 * Set again by every start(); the lifecycle tests call pause(), resume() or stop() on it to
	 * run those callbacks on the activity that start() returned.
	 */
	private ActivityController<MainActivity> controller;

	private MainActivity start() {
		// setup() runs create, start, resume and makes the window visible, so onCreate and
		// onResume work (the screen hit, the words file, the promotion dialog) is done before the
		// activity is returned.
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		return controller.get();
	}

	private static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	private static SharedPreferences session() {
		return app().getSharedPreferences("session", Context.MODE_PRIVATE);
	}

	/** Installs a package whose one activity takes the filter's intents. */
	private static void addActivity(String pkg, IntentFilter filter) {
		// addActivityIfNotPresent keeps a second call for the same package from registering the
		// component twice; each call still adds the filter.
		ComponentName main = new ComponentName(pkg, pkg + ".Main");
		ShadowPackageManager pm = shadowOf(app().getPackageManager());
		pm.addActivityIfNotPresent(main);
		pm.addIntentFilterForActivity(main, filter);
	}

	private static void install(String pkg) {
		// A MAIN/LAUNCHER activity lets the package manager produce a launch intent for pkg, which
		// is how these tests make an app look installed to the activity.
		IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
		filter.addCategory(Intent.CATEGORY_LAUNCHER);
		addActivity(pkg, filter);
	}

	private static void click(Dialog dialog, int id) {
		dialog.findViewById(id).performClick();
	}

	private static Intent next(MainActivity activity) {
		// Each call takes the oldest started intent off the shadow's queue, so two calls give two
		// different intents, and a call with nothing queued gives null.
		return shadowOf(activity).getNextStartedActivity();
	}

	private static int drawable(ImageView image) {
		// Images are compared by the resource id their drawable was loaded from, not by pixels.
		return shadowOf(image.getDrawable()).getCreatedFromResId();
	}

	private static String readWords(Context context) throws IOException {
		try (FileInputStream in = context.openFileInput("thewords.dat")) {
			// readAllBytes needs Java 9 or later; the bytes are decoded with the platform default
			// charset.
			return new String(in.readAllBytes());
		}
	}

	private Tracker tracker(MainActivity activity) {
		// getDefaultTracker caches its tracker, so this is the same object the activity sent its
		// hits to.
		return ((AnalyticsApplication) activity.getApplication()).getDefaultTracker();
	}

	@Test
	public void startShowsHomeTracksAndSeedsWords() throws IOException {
		MainActivity activity = start();
		assertEquals("Spielen", ((TextView) activity.findViewById(R.id.letsPlay)).getText().toString());
		Tracker tracker = tracker(activity);
		assertTrue(tracker.isAdvertisingIdCollectionEnabled());
		// The first hit must be the screen view sent at start; SCREEN holds the screen name the
		// tracker had when the hit was sent.
		Map<String, String> hit = tracker.getHits().get(0);
		assertEquals("screenview", hit.get(HitBuilders.TYPE));
		assertEquals("MainActivity", hit.get(Tracker.SCREEN));
		// With no file present, start writes "1|10"; the next test shows an existing file is not
		// overwritten.
		assertEquals("1|10", readWords(activity));
		assertTrue(FlurryAgent.isSessionActive());
		controller.pause().stop();
		// stop() must end the session that start opened.
		assertFalse(FlurryAgent.isSessionActive());
	}

	@Test
	public void existingWordsFileIsKept() throws IOException {
		// Written before start() so that onCreate finds the file already there.
		try (FileOutputStream out = app().openFileOutput("thewords.dat", Context.MODE_PRIVATE)) {
			out.write("4|7".getBytes());
		}
		assertEquals("4|7", readWords(start()));
	}

	@Test
	public void promotionOffersFirstAbsentApp() {
		MainActivity activity = start();
		// getLatestDialog is the last dialog created; the promotion dialog is opened during setup,
		// with no click needed.
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals("Filme Online", ((TextView) dialog.findViewById(R.id.textFruitAnimaux)).getText().toString());
		assertEquals(R.drawable.hero_car, drawable((ImageView) dialog.findViewById(R.id.imagepub)));
		click(dialog, R.id.DownloadNow);
		// The store link carries "&hl=fr" after the package id.
		assertEquals("market://details?id=" + FILMS + "&hl=fr", next(activity).getDataString());
		click(dialog, R.id.CloseTryNewgame);
		assertFalse(dialog.isShowing());
	}

	@Test
	public void promotionFallsToSecondAppThenToNone() {
		// With FILMS installed the promotion moves to FISH; once both are installed, a second
		// start shows no dialog.
		install(FILMS);
		MainActivity activity = start();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("Fisch", ((TextView) dialog.findViewById(R.id.textFruitAnimaux)).getText().toString());
		assertEquals(R.drawable.icone_pub_poisson, drawable((ImageView) dialog.findViewById(R.id.imagepub)));
		click(dialog, R.id.DownloadNow);
		assertEquals("market://details?id=" + FISH + "&hl=fr", next(activity).getDataString());

		// Clears the latest dialog left by the first start, so the assertNull below only sees
		// dialogs from the second start.
		ShadowDialog.reset();
		install(FISH);
		start();
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void soundTapFlipsImageAndSavedValue() {
		MainActivity activity = start();
		ImageView sound = (ImageView) activity.findViewById(R.id.sound);
		// The first start saves "sound" when no value was stored, and each tap toggles between
		// "sound" and "mute".
		assertEquals("sound", session().getString("Sound", null));
		assertEquals(R.drawable.sound, drawable(sound));
		sound.performClick();
		assertEquals(R.drawable.mute, drawable(sound));
		assertEquals("mute", session().getString("Sound", null));
		sound.performClick();
		assertEquals(R.drawable.sound, drawable(sound));
		assertEquals("sound", session().getString("Sound", null));
	}

	@Test
	public void savedMuteIsShownAtStart() {
		// commit() writes at once, so onCreate already reads "mute".
		session().edit().putString("Sound", "mute").commit();
		assertEquals(R.drawable.mute, drawable((ImageView) start().findViewById(R.id.sound)));
	}

	@Test
	public void rateOpensStoreWithFlags() {
		MainActivity activity = start();
		activity.findViewById(R.id.img_rateapp).performClick();
		Intent intent = next(activity);
		assertEquals(OWN_STORE, intent.getDataString());
		// Masking with these three bits checks only them; other flags may also be set on the
		// intent.
		int flags = Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK;
		assertEquals(flags, intent.getFlags() & flags);
	}

	@Test
	public void rateFallsBackToWebPageWithoutStore() {
		// The only activity that resolves is a browser for http links; checkActivities(true) makes
		// startActivity throw when nothing resolves, so the market link fails and the activity has
		// to fall back to the http store page.
		IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		filter.addDataScheme("http");
		addActivity("browser", filter);
		shadowOf(app()).checkActivities(true);
		MainActivity activity = start();
		activity.findViewById(R.id.img_rateapp).performClick();
		assertEquals("http://play.google.com/store/apps/details?id=com.selratec.uneimage.animaux.de",
				next(activity).getDataString());
	}

	@Test
	public void moreAppsOpensMakersPage() {
		MainActivity activity = start();
		activity.findViewById(R.id.img_moreapp).performClick();
		assertEquals(activity.getString(R.string.play_more_apps), next(activity).getDataString());
	}

	@Test
	public void playTracksEventAndOpensLevels() {
		MainActivity activity = start();
		activity.findViewById(R.id.letsPlay).performClick();
		List<Map<String, String>> hits = tracker(activity).getHits();
		// The Play click's event is the last hit, coming after the screen view sent at start.
		Map<String, String> hit = hits.get(hits.size() - 1);
		assertEquals("Click Jouer", hit.get(HitBuilders.CATEGORY));
		assertEquals("Click button ==> Levels", hit.get(HitBuilders.ACTION));
		assertEquals(Levels.class.getName(), next(activity).getComponent().getClassName());
	}

	@Test
	public void levelsShowScoresAndCoins() {
		MainActivity activity = start();
		// Set after MainActivity started but before Levels resumes; Levels reads scores on resume,
		// so level 3 shows 12, the other levels show the default "0" and the coins show the
		// default 80.
		session().edit().putString("Score3", "12").commit();
		activity.findViewById(R.id.letsPlay).performClick();
		Levels levels = Robolectric.buildActivity(Levels.class, next(activity)).setup().get();
		assertEquals("Stufe 1: 0", ((TextView) levels.findViewById(R.id.score1)).getText().toString());
		assertEquals("Stufe 3: 12", ((TextView) levels.findViewById(R.id.score3)).getText().toString());
		assertEquals("Münzen: 80", ((TextView) levels.findViewById(R.id.coins)).getText().toString());
	}

	/**
	 * The dialog message is checked first; a button click hands the listener to the main looper,
	 * and idle() runs it so the reset answer is applied before the caller asserts.
	 */
	private static void answerReset(MainActivity activity, int button) {
		activity.findViewById(R.id.resetAppButton).performClick();
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(activity.getString(R.string.reset_msg), shadowOf(alert).getMessage().toString());
		alert.getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void resetYesRestoresStartValuesButKeepsBonusFlags() {
		// FILMS is installed, so the start-up check of installed apps does not move CandyCatcherOK
		// to 0 as it does for an absent app; any change would then come from the reset.
		install(FILMS);
		session().edit().putInt("Coins", 200).putString("Score2", "9").putInt("RatingOK", 1)
				.putInt("CandyCatcherOK", 1).putStringSet("EnsembleNum1", Collections.singleton("3")).commit();
		MainActivity activity = start();
		answerReset(activity, AlertDialog.BUTTON_POSITIVE);
		assertEquals(80, session().getInt("Coins", 0));
		assertEquals("0", session().getString("Score2", null));
		assertTrue(session().getStringSet("EnsembleNum1", null).isEmpty());
		assertEquals(1, session().getInt("RatingOK", 0));
		// The default 3 tells a removed key apart from the kept value 1.
		assertEquals(1, session().getInt("CandyCatcherOK", 3));
	}

	@Test
	public void resetNoChangesNothing() {
		session().edit().putInt("Coins", 200).commit();
		MainActivity activity = start();
		answerReset(activity, AlertDialog.BUTTON_NEGATIVE);
		assertEquals(200, session().getInt("Coins", 0));
		// Answering No writes no start values, so Score1 stays absent.
		assertNull(session().getString("Score1", null));
	}

	@Test
	public void getCoinsDialogRowsAndRatingBonusOnce() {
		MainActivity activity = start();
		activity.findViewById(R.id.GetCoinButton).performClick();
		assertTrue(activity.GetCoinDialog.isShowing());
		// Rating opens the store page and adds 30 coins to the default 80, giving 110; a second
		// tap adds nothing.
		click(activity.GetCoinDialog, R.id.linearbuttonRating);
		assertEquals(OWN_STORE, next(activity).getDataString());
		assertEquals(110, session().getInt("Coins", 0));
		click(activity.GetCoinDialog, R.id.linearbuttonRating);
		assertEquals(110, session().getInt("Coins", 0));
		// The download row closes the coin dialog and opens the more-games dialog in its place.
		click(activity.GetCoinDialog, R.id.linearbuttondownload);
		assertTrue(activity.GetMoreGame.isShowing());
		assertFalse(activity.GetCoinDialog.isShowing());
		activity.findViewById(R.id.GetCoinButton).performClick();
		click(activity.GetCoinDialog, R.id.Close);
		assertFalse(activity.GetCoinDialog.isShowing());
	}

	@Test
	public void moreGamesLaunchesInstalledAndOffersAbsent() {
		install(FILMS);
		MainActivity activity = start();
		Dialog dialog = activity.GetMoreGame;
		// Shown directly, without the coin dialog, to test its rows on their own.
		dialog.show();
		// The check mark is visible for an installed app and gone for an absent one.
		assertEquals(View.VISIBLE, dialog.findViewById(R.id.imagecheckedCandyCatcher).getVisibility());
		assertEquals(View.GONE, dialog.findViewById(R.id.imagecheckedMemoryGame).getVisibility());
		// Both the row and its image launch the installed app, and both link an absent app to the
		// store.
		for (int id : new int[] { R.id.linearImageCandyCatcher, R.id.ImageCandyCatcher }) {
			click(dialog, id);
			assertEquals(FILMS, next(activity).getComponent().getPackageName());
		}
		for (int id : new int[] { R.id.linearImageMemoryGame, R.id.ImageMemoryGame }) {
			click(dialog, id);
			assertEquals("market://details?id=" + FISH + "&hl=fr", next(activity).getDataString());
		}
		click(dialog, R.id.CloseMoreGame);
		assertFalse(dialog.isShowing());
	}

	@Test
	public void installBonusPaidOnceAfterAbsence() {
		start();
		// At the first resume the absent app is recorded as 0; the default 3 shows the key was
		// written.
		assertEquals(0, session().getInt("CandyCatcherOK", 3));
		install(FILMS);
		// After the install, the next resume pays 50 coins (80 + 50 = 130) and marks the app 1; a
		// further resume pays nothing more.
		controller.pause().resume();
		assertEquals(130, session().getInt("Coins", 0));
		assertEquals(1, session().getInt("CandyCatcherOK", 3));
		assertEquals(View.VISIBLE, controller.get().imagecheckedCandyCatcher.getVisibility());
		controller.pause().resume();
		assertEquals(130, session().getInt("Coins", 0));
	}

	@Test
	public void appInstalledAtFirstCheckPaysNothing() {
		install(FISH);
		start();
		// An app already installed at the first check is never recorded and pays no coins, so
		// Coins is not written at all.
		controller.pause().resume();
		assertEquals(3, session().getInt("MemoryGameOK", 3));
		assertFalse(session().contains("Coins"));
	}

	@Test
	public void networkAvailableOnlyWhenActiveAndConnected() {
		MainActivity activity = start();
		ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Robolectric starts with a connected active network; a disconnected network or none gives
		// false.
		assertTrue(activity.isNetworkAvailable());
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
		assertFalse(activity.isNetworkAvailable());
		shadowOf(cm).setActiveNetworkInfo(null);
		assertFalse(activity.isNetworkAvailable());
	}

	@Test
	public void interstitialShownOnlyOnceLoaded() {
		MainActivity activity = start();
		// A new ad has no unit id, and the stub ad only becomes loaded when it has one, so
		// displayInterstitial must not show it until loadadsinterstitiel has set the id and loaded
		// it.
		activity.interstitial = new InterstitialAd(activity);
		activity.displayInterstitial();
		assertFalse(activity.interstitial.isShown());
		activity.loadadsinterstitiel();
		activity.displayInterstitial();
		assertTrue(activity.interstitial.isShown());
	}

	@Test
	public void optionsMenuIsInflated() {
		MainActivity activity = start();
		// PopupMenu is only a handy source of an empty Menu to inflate into; Sound is just its
		// anchor view.
		assertTrue(activity.onCreateOptionsMenu(new PopupMenu(activity, activity.Sound).getMenu()));
	}

	@Test
	public void backFinishesAndOtherKeysGoOn() {
		MainActivity activity = start();
		// Keys other than back return false and leave the activity running; back returns true and
		// finishes it.
		assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
		assertFalse(activity.isFinishing());
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertTrue(activity.isFinishing());
	}
}
