/*
 * Runs the start screen of a picture game: it wires the play, rate, more-apps, reset, sound and
 * coin buttons and keeps their state in the "session" SharedPreferences file. onCreate builds
 * every view and dialog, may show a promotion dialog for the first of two companion packages that
 * is not installed, and seeds an app-private data file on first launch. The coin dialog leads to a
 * second dialog listing both companion packages, where tapping one opens its store page or
 * launches it. onResume rechecks both packages and credits 50 coins when a package turns up after
 * a resume that saw it missing, while rating credits 30 coins once. Screen views and click events
 * go to the application's shared analytics tracker.
 */
package com.selratec.uneimage.animaux.de;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.io.File;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.HashSet;
import java.util.Set;

/**
 * The lint suppression covers the whole class, including the document-mode intent flag used by the
 * store links, which lint would otherwise flag against older API levels.
 */
@SuppressLint("NewApi")
public class MainActivity extends Activity{

	Button LetsPlay, Close, resButton, DownloadNow, GetCoinButton, CloseMoreGame,CloseTryNewgame ;
	ImageView GooglePlayApps, Sound, img_rateapp, imagepub, imagecheckedMemoryGame, imagecheckedCandyCatcher, imagecheckedGravityFred;
	TextView textDownload, textGetCoinDownload, textGetCoinRating, textRating, textGetCoinentete, textMoreGame, textDownloadMoreGame,
	textFreeImageCandyCatcher, textCoinImageCandyCatcher , textFreeImageMemoryGame, textCoinImageMemoryGame,
	textTryNewGame , textFruitAnimaux , textRecevezPointGratuit, textFreeImagetest, textCoinImagetest;
	ImageButton ImageCandyCatcher , ImageMemoryGame , ImageGravityFred;
	/**
	 * Three dialogs built once in onCreate and reused; each show sets the window animation style
	 * again before display.
	 */
	Dialog GetMoreGame, GetCoinDialog, TryNewGame;
	LinearLayout linearbuttondownload, linearbuttonRating, linearImageCandyCatcher , linearImageMemoryGame , linearImageGravityFred;
	Animation animscaleDialog;
	Context context;
	/**
	 * Preferences file "session", written here under the keys Coins, Sound, RatingOK,
	 * CandyCatcherOK, MemoryGameOK, EnsembleNum1 to EnsembleNum4 and Score1 to Score4.
	 */
	SharedPreferences spsession;
	InterstitialAd interstitial;
	private InterstitialAd mInterstitial;
	AdRequest adRequest2;
	/**
	 * Single editor shared by several listeners; it is first assigned in the sound branch of
	 * onCreate and replaced in every onResume, so it is set before any click can arrive.
	 */
	SharedPreferences.Editor editor;
	Tracker mTracker;
	/**
	 * installedFruit and installedpoisson decide the startup promotion, while installed1 and
	 * installed2 drive the check marks and coin grants and are refreshed in every onResume.
	 */
	boolean installed1, installed2, installedFruit, installedpoisson;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		
		// Sends a screen view now; onResume sends another, so a cold start records two screen
		// views.
		handleScreenTrackingAnalytics();
		
		// Same default tracker that the helper methods fetch; advertising-ID collection applies to
		// hits sent after this point, so the screen view sent just above goes out before it.
		Tracker		 t = ((AnalyticsApplication) getApplication())
					.getDefaultTracker();
		t.enableAdvertisingIdCollection(true);
		
		FlurryAgent.init(this, "YOUR_FLURRY_API_KEY");
		// The session started here is closed in onStop.
		FlurryAgent.onStartSession(this);
		
		context = this; 
		
		// Custom font loaded from assets and applied to most text views and buttons, both in the
		// main layout and in all three dialogs.
		Typeface typeFace = Typeface.createFromAsset(context.getAssets(),
				"FORTE.TTF");
		spsession= context.getSharedPreferences("session", MODE_PRIVATE);
		
		img_rateapp = (ImageView) findViewById(R.id.img_rateapp);
		
		installedFruit = appInstalledOrNot("films.documentaire.serie.movies.online"); 
		installedpoisson = appInstalledOrNot("com.selratec.uneimage.poisson.de"); 
		
		// The promotion dialog is built every time and its header text gets the font, but it is
		// shown only when at least one companion package is missing; when both are installed its
		// other child views are never looked up and those fields stay null.
		TryNewGame = new Dialog(context);
		TryNewGame.requestWindowFeature(Window.FEATURE_NO_TITLE);
		TryNewGame.setContentView(R.layout.try_new_game);
		textRecevezPointGratuit =(TextView)TryNewGame.findViewById(R.id.textRecevezPointGratuit);
		textRecevezPointGratuit.setTypeface(typeFace );
		
		// Branch order sets priority: the first package is promoted whenever it is missing, and
		// the second only when the first is already installed.
		if(installedFruit == false) 
		{
		textTryNewGame =(TextView)TryNewGame.findViewById(R.id.textTryNewGame);
		imagepub =(ImageView)TryNewGame.findViewById(R.id.imagepub);		
		textFruitAnimaux =(TextView)TryNewGame.findViewById(R.id.textFruitAnimaux);
		DownloadNow =(Button)TryNewGame.findViewById(R.id.DownloadNow);
		CloseTryNewgame =(Button)TryNewGame.findViewById(R.id.CloseTryNewgame);
		
		textFruitAnimaux.setText("Filme Online");
		imagepub.setImageResource(R.drawable.hero_car);

		textTryNewGame.setTypeface(typeFace );
		textFruitAnimaux.setTypeface(typeFace );
		DownloadNow.setTypeface(typeFace );
		CloseTryNewgame.setTypeface(typeFace);
		
		TryNewGame.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
		TryNewGame.show();
		
		DownloadNow.setOnClickListener(new OnClickListener() {
			
			public void onClick (View v){
			   
				  // Opens the first package's store page through the market URI scheme, leaving
				  // the dialog open behind it.
				  Intent intent = new Intent(Intent.ACTION_VIEW,
						  Uri.parse("market://details?id=films.documentaire.serie.movies.online&hl=fr"));
				    startActivity(intent);
			}
		});
		
		CloseTryNewgame.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				TryNewGame.dismiss();
			}
		});
		}

		else if (installedpoisson==false)
		{
		// Same wiring as the branch above, with the second package's label, icon and store link.
		textTryNewGame =(TextView)TryNewGame.findViewById(R.id.textTryNewGame);
		imagepub =(ImageView)TryNewGame.findViewById(R.id.imagepub);		
		textFruitAnimaux =(TextView)TryNewGame.findViewById(R.id.textFruitAnimaux);
		DownloadNow =(Button)TryNewGame.findViewById(R.id.DownloadNow);
		CloseTryNewgame =(Button)TryNewGame.findViewById(R.id.CloseTryNewgame);
		
		textFruitAnimaux.setText("Fisch");
		imagepub.setImageResource(R.drawable.icone_pub_poisson);

		textTryNewGame.setTypeface(typeFace );
		textFruitAnimaux.setTypeface(typeFace );
		DownloadNow.setTypeface(typeFace );
		CloseTryNewgame.setTypeface(typeFace);
		
		TryNewGame.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
		TryNewGame.show();
		
		DownloadNow.setOnClickListener(new OnClickListener() {
			
			public void onClick (View v){	   
				  Intent intent = new Intent(Intent.ACTION_VIEW,
						  Uri.parse("market://details?id=com.selratec.uneimage.poisson.de&hl=fr"));
				    startActivity(intent);
			    }
		});
		
		CloseTryNewgame.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				TryNewGame.dismiss();
			}
		});
		}
		
		
		// Seeds the private data file with "1|10" only when it does not exist yet; later launches
		// never overwrite it, so its content carries across sessions.
		if (!fileExist()) {	writeData("1|10"); }
		
		LetsPlay= (Button) findViewById(R.id.letsPlay);
		LetsPlay.setTypeface(typeFace );	
		GooglePlayApps = (ImageView) findViewById(R.id.img_moreapp);
		resButton = (Button) findViewById(R.id.resetAppButton);
		resButton.setTypeface(typeFace );
		Sound = (ImageView) findViewById(R.id.sound);
		GetCoinButton = (Button) findViewById(R.id.GetCoinButton);
		GetCoinButton.setTypeface(typeFace);
		
		// The fallback passed to getString is the drawable's toString, a class-and-hash string
		// rather than either stored word, so a missing key ends in the last branch. Example: on
		// first launch no Sound key exists, both comparisons fail, and the else branch shows the
		// sound icon and stores "sound". Every branch also assigns editor, which later listeners
		// reuse.
		if(spsession.getString("Sound", Sound.getDrawable().toString()).equals("sound"))
		 {
		   Sound.setImageResource(R.drawable.sound);
		   editor = spsession.edit();
 		   editor.putString("Sound","sound");
 		   editor.commit();
		 } 
		 
		else if(spsession.getString("Sound", Sound.getDrawable().toString()).equals("mute"))
		 {
		   Sound.setImageResource(R.drawable.mute);
		   editor = spsession.edit();
		   editor.putString("Sound","mute"); 
		   editor.commit();
		 }
		 
		else 
		 {
		   Sound.setImageResource(R.drawable.sound);
		   editor = spsession.edit();
		   editor.putString("Sound","sound");
		   editor.commit(); 
		 }
		
		img_rateapp.setOnClickListener(new OnClickListener(){
			public void onClick(View v) {
		
				// Tries the store app first; if no activity handles the market URI, the
				// ActivityNotFoundException switches to the equivalent web address for this
				// package.
				Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
				Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
				// NO_HISTORY keeps the store page out of the back stack, and NEW_DOCUMENT together
				// with MULTIPLE_TASK opens it as a separate task.
				goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
				try {	 startActivity(goToMarket);
				} 
				catch (ActivityNotFoundException e) {
					startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse("http://play.google.com/store/apps/details?id="+ context.getPackageName())));
				}				
			}
		});
		
		LetsPlay.setOnClickListener(new OnClickListener(){
			
			// Logs a click event and then starts Levels, leaving this screen on the back stack
			// beneath it.
			public void onClick(View view) {
				 //Button click Event
				
				
				
				handleEventTrackingAnalytics("Click Jouer" , "Click button ==> Levels");
					
					
			  		//Start new activity
					Intent intgame = new Intent(MainActivity.this , Levels.class);
					startActivity(intgame);	
			}
			
		});	
		
GooglePlayApps.setOnClickListener(new OnClickListener(){
			
			public void onClick(View v) {
				
	                // The target URI comes from the play_more_apps string resource.
	                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.play_more_apps))));	
			}
		});	

resButton.setOnClickListener(new OnClickListener() {
	
	// Holds the empty set written to all four EnsembleNum keys; it is recreated on each confirmed
	// reset.
	Set<String> set;

	public void onClick(View v) {
		
		AlertDialog.Builder  alert = new AlertDialog.Builder(MainActivity.this);

		alert.setTitle(getString(R.string.reset_title));
		alert.setMessage(getString(R.string.reset_msg));
		
		// Only confirmation resets progress: Coins goes back to 80, the four sets are emptied and
		// the four scores become "0". RatingOK, CandyCatcherOK and MemoryGameOK are left as they
		// are, so bonuses already paid are not granted again by the reset alone.
		alert.setPositiveButton(getString(R.string.reset_yes), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog,int whichButton) 
			{
				
				set = new HashSet<String>();
				set.clear();
			    
				// Takes a fresh editor from the preferences, replacing the shared field that other
				// listeners also use.
				spsession = context.getSharedPreferences("session", MODE_PRIVATE);
			    editor = spsession.edit();
			    
			    editor.putInt("Coins",80);
			    editor.putStringSet("EnsembleNum1", set);
			    editor.putStringSet("EnsembleNum2", set);
			    editor.putStringSet("EnsembleNum3", set);
			    editor.putStringSet("EnsembleNum4", set);
			    editor.putString("Score1","0");
			    editor.putString("Score2","0");
			    editor.putString("Score3","0"); 	
			    editor.putString("Score4","0");	
			   
			    // commit writes synchronously on the UI thread before the dialog closes.
			    editor.commit();
			    
			}
		});
	
		/** No button. */
		alert.setNegativeButton(getString(R.string.reset_no),
				new DialogInterface.OnClickListener() {
					// Cancel does nothing beyond closing the dialog.
					public void onClick(DialogInterface dialog, int which) {
					}
				});
		
		alert.show();
		
	}
});

Sound.setOnClickListener(new OnClickListener()
{
	public void onClick(View v) 
	{
	    // Toggles between the two stored words; a missing key counts as "sound", so the first tap
	    // mutes. It writes through the shared editor instead of a new one, relying on onCreate or
	    // onResume having assigned it.
	    if (spsession.getString("Sound", "sound").equals("sound"))
		{
	    	Sound.setImageResource(R.drawable.mute);
			editor.putString("Sound",  "mute");
			editor.commit(); 		
		}
		
		else 
		{ 
			Sound.setImageResource(R.drawable.sound);
		    editor.putString("Sound",  "sound");
		    editor.commit(); 	
		}
				
	}
});

// The coin dialog and the more-games dialog are built once here and only shown by the listeners
// below.
GetCoinDialog = new Dialog(context);
GetCoinDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
GetCoinDialog.setContentView(R.layout.get_coin_dialog);
linearbuttondownload = (LinearLayout) GetCoinDialog.findViewById(R.id.linearbuttondownload);
linearbuttonRating = (LinearLayout) GetCoinDialog.findViewById(R.id.linearbuttonRating);
Close = (Button) GetCoinDialog.findViewById(R.id.Close);
textDownload = (TextView) GetCoinDialog.findViewById(R.id.textDownload);
textGetCoinDownload = (TextView) GetCoinDialog.findViewById(R.id.textGetCoinDownload);
textRating = (TextView) GetCoinDialog.findViewById(R.id.textRating);
textGetCoinRating = (TextView) GetCoinDialog.findViewById(R.id.textGetCoinRating);
textGetCoinentete = (TextView) GetCoinDialog.findViewById(R.id.textGetCoinentete);

textGetCoinentete.setTypeface(typeFace);
Close.setTypeface(typeFace);
textDownload.setTypeface(typeFace);
textGetCoinDownload.setTypeface(typeFace);
textRating.setTypeface(typeFace);
textGetCoinRating.setTypeface(typeFace);

GetMoreGame = new Dialog(context);
GetMoreGame.requestWindowFeature(Window.FEATURE_NO_TITLE);
GetMoreGame.setContentView(R.layout.get_more_game);
textMoreGame = (TextView) GetMoreGame.findViewById(R.id.textMoreGame);
textDownloadMoreGame = (TextView) GetMoreGame.findViewById(R.id.textDownloadMoreGame);
textFreeImageCandyCatcher = (TextView) GetMoreGame.findViewById(R.id.textFreeImageCandyCatcher);
textCoinImageCandyCatcher = (TextView) GetMoreGame.findViewById(R.id.textCoinImageCandyCatcher);
textFreeImageMemoryGame = (TextView) GetMoreGame.findViewById(R.id.textFreeImageMemoryGame);
textCoinImageMemoryGame = (TextView) GetMoreGame.findViewById(R.id.textCoinImageMemoryGame);
linearImageCandyCatcher = (LinearLayout) GetMoreGame.findViewById(R.id.linearImageCandyCatcher);
ImageCandyCatcher = (ImageButton) GetMoreGame.findViewById(R.id.ImageCandyCatcher);
linearImageMemoryGame = (LinearLayout) GetMoreGame.findViewById(R.id.linearImageMemoryGame);
ImageMemoryGame = (ImageButton) GetMoreGame.findViewById(R.id.ImageMemoryGame);
CloseMoreGame = (Button) GetMoreGame.findViewById(R.id.CloseMoreGame);
imagecheckedMemoryGame =(ImageView)GetMoreGame.findViewById(R.id.imagecheckedMemoryGame);
imagecheckedCandyCatcher =(ImageView)GetMoreGame.findViewById(R.id.imagecheckedCandyCatcher);
imagecheckedGravityFred =(ImageView)GetMoreGame.findViewById(R.id.imagecheckedGravityFred);


textMoreGame.setTypeface(typeFace);
textDownloadMoreGame.setTypeface(typeFace);
textFreeImageCandyCatcher.setTypeface(typeFace);
textCoinImageCandyCatcher.setTypeface(typeFace);
textFreeImageMemoryGame.setTypeface(typeFace);
textCoinImageMemoryGame.setTypeface(typeFace);
CloseMoreGame.setTypeface(typeFace);


// Same package checks as at startup, stored in the flags that onResume refreshes; a check mark
// appears beside each companion already installed.
installed1 = appInstalledOrNot("films.documentaire.serie.movies.online"); 
installed2 = appInstalledOrNot("com.selratec.uneimage.poisson.de"); 

if(installed1)
{
	imagecheckedCandyCatcher.setVisibility(View.VISIBLE);
}
if(installed2)
{
	imagecheckedMemoryGame.setVisibility(View.VISIBLE);
}

GetCoinButton.setOnClickListener(new OnClickListener() {

	public void onClick(View v) {
		// The animation style is set on the window attributes before each show so the dialog
		// enters with DialogAnimation.
		GetCoinDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
		GetCoinDialog.show();
	}
});

linearbuttondownload.setOnClickListener(new OnClickListener() {
	
	public void onClick(View arg0) {
		// Shows the more-games dialog and then closes the coin dialog, so the user moves from one
		// to the other.
		GetMoreGame.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
		GetMoreGame.show();
		GetCoinDialog.dismiss();
	}
});

linearbuttonRating.setOnClickListener(new OnClickListener() {
	
	public void onClick(View arg0) 
	{
		// Opens the rating page the same way as the rating image, then credits the bonus whether
		// or not the user actually rates.
		Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
		Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
		goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
		try {	startActivity(goToMarket);		} 
		catch (ActivityNotFoundException e) 
		{
			startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse("http://play.google.com/store/apps/details?id="+ context.getPackageName())));
		}
		
	    // RatingOK acts as a one-time latch: with no stored value the check passes, 30 coins are
	    // added and the latch becomes 1. Example: with no Coins key stored, the default 80 becomes
	    // 110; a second tap finds 1 and adds nothing.
	    if (spsession.getInt("RatingOK",0) == 0)
		{
		     editor.putInt("Coins", spsession.getInt("Coins",80) + 30);
		     editor.putInt("RatingOK",1); 
		     editor.commit();			     
	    }
	}
});

linearImageCandyCatcher.setOnClickListener(new OnClickListener() {
	public void onClick(View v) {
		// Launches the first companion when it is present, otherwise opens its store page; the row
		// and the image button below run the same logic.
		boolean installed = appInstalledOrNot("films.documentaire.serie.movies.online");
        if (!installed){
		  Intent intent = new Intent(Intent.ACTION_VIEW,
				  Uri.parse("market://details?id=films.documentaire.serie.movies.online&hl=fr"));
		    startActivity(intent);
        } else {
          Intent LaunchIntent = getPackageManager()
        		  .getLaunchIntentForPackage("films.documentaire.serie.movies.online");
       	startActivity(LaunchIntent);
        }
	}
});

ImageCandyCatcher.setOnClickListener(new OnClickListener() {
	public void onClick(View v) {
		boolean installed = appInstalledOrNot("films.documentaire.serie.movies.online");
        if (!installed){
		  Intent intent = new Intent(Intent.ACTION_VIEW,
				  Uri.parse("market://details?id=films.documentaire.serie.movies.online&hl=fr"));
		    startActivity(intent);
        } else {
          Intent LaunchIntent = getPackageManager()
        		  .getLaunchIntentForPackage("films.documentaire.serie.movies.online");
       	startActivity(LaunchIntent);
        }
	}
});


// Same open-or-install logic for the second companion package, shared by its row and its image
// button.
linearImageMemoryGame.setOnClickListener(new OnClickListener() {
	public void onClick(View v) {
		boolean installed = appInstalledOrNot("com.selratec.uneimage.poisson.de");
        if (!installed){
		  Intent intent = new Intent(Intent.ACTION_VIEW,
				  Uri.parse("market://details?id=com.selratec.uneimage.poisson.de&hl=fr"));
		    startActivity(intent);
        } else {
          Intent LaunchIntent = getPackageManager()
        		  .getLaunchIntentForPackage("com.selratec.uneimage.poisson.de");
       	startActivity(LaunchIntent);
        }
	}
});

ImageMemoryGame.setOnClickListener(new OnClickListener() {
	public void onClick(View v) {
		boolean installed = appInstalledOrNot("com.selratec.uneimage.poisson.de");
        if (!installed){
		  Intent intent = new Intent(Intent.ACTION_VIEW,
				  Uri.parse("market://details?id=com.selratec.uneimage.poisson.de&hl=fr"));
		    startActivity(intent);
        } else {
          Intent LaunchIntent = getPackageManager()
        		  .getLaunchIntentForPackage("com.selratec.uneimage.poisson.de");
       	startActivity(LaunchIntent);
        }
	}
});


Close.setOnClickListener(new OnClickListener() {
	@Override
	public void onClick(View arg0) {
		GetCoinDialog.dismiss();
	}
});

CloseMoreGame.setOnClickListener(new OnClickListener() {
	@Override
	public void onClick(View arg0) {
		GetMoreGame.dismiss();
	}
});


	}
	
	/**
	 * Fetches the app-wide tracker, stores it in mTracker, names the screen and sends a screen
	 * view.
	 */
	private void handleScreenTrackingAnalytics() {
		// Get reference to Analytics Tracker
		AnalyticsApplication application = (AnalyticsApplication) getApplication();
		mTracker = application.getDefaultTracker();

		// Set screen name.
		mTracker.setScreenName("MainActivity");

		// Send a screen view.
		mTracker.send(new HitBuilders.ScreenViewBuilder().build());
	}
	
	/**
	 * Sends one event with the given category and action under the MainActivity screen name; that
	 * name stays set on the shared tracker for later hits.
	 */
	private void handleEventTrackingAnalytics(String category, String action) {
		// Get reference to Analytics Tracker
		AnalyticsApplication application = (AnalyticsApplication) getApplication();
		mTracker = application.getDefaultTracker();

		// Set screen name.
		mTracker.setScreenName("MainActivity");

		// Build and send an Event.
		mTracker.send(new HitBuilders.EventBuilder().setCategory(category)
				.setAction(action).build());
	}
	

	
	/**
	 * Runs after onCreate and on every return to this screen, which lets it notice a companion
	 * package installed from the store page in the meantime.
	 */
	@Override
	protected void onResume() {
	
		super.onResume();
		handleScreenTrackingAnalytics();
		
		installed1 = appInstalledOrNot("films.documentaire.serie.movies.online"); 
		installed2 = appInstalledOrNot("com.selratec.uneimage.poisson.de"); 
		// A fresh editor is taken here and replaces the shared one that the click listeners use.
		spsession= context.getSharedPreferences("session", MODE_PRIVATE);
		editor = spsession.edit();
		
		
		// The OK keys default to 3, so a package that was already installed before its key was
		// ever written earns nothing; the bonus needs an earlier resume that saw the package
		// missing and stored 0. Example: the first package is absent, so its key becomes 0; the
		// user installs it and returns; installed1 is true and the key is 0, so Coins goes from 80
		// to 130 and the key becomes 1. If the package is removed again, the key returns to 0 and
		// a later reinstall pays again.
		if(installed1)
		{
			imagecheckedCandyCatcher.setVisibility(View.VISIBLE);
			if (spsession.getInt("CandyCatcherOK",3) == 0)
			{
				 editor.putInt("Coins", spsession.getInt("Coins",80) + 50);
				 editor.putInt("CandyCatcherOK",1); 
				 editor.commit();						
			}
			
		}
		
		else
		{
			  editor.putInt("CandyCatcherOK",0); 
			  editor.commit();	
		}
		
		// Same rule for the second package, using the MemoryGameOK key and the other check mark.
		if(installed2)
		{
			imagecheckedMemoryGame.setVisibility(View.VISIBLE);
			if (spsession.getInt("MemoryGameOK",3) == 0)
			{
				  editor.putInt("Coins", spsession.getInt("Coins",80) + 50);
			      editor.putInt("MemoryGameOK",1); 
			      editor.commit();							     
			}
		}
		else
		{
			  editor.putInt("MemoryGameOK",0); 
			  editor.commit();	
		}
		
	}
	/*---------------------------Check Network-------------------------*/
	public boolean isNetworkAvailable() {
		// Get Connectivity Manager
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

		// Check network availability
		NetworkInfo networkInfo = cm.getActiveNetworkInfo();

		// A null NetworkInfo means no active network, so the short-circuit returns false before
		// isConnected would be called.
		return networkInfo != null && networkInfo.isConnected();

	}
	
	
	/**
	 * Creates a new interstitial on each call and starts loading it asynchronously;
	 * displayInterstitial reads the field assigned here, so this must run first.
	 */
	public void loadadsinterstitiel() {

		interstitial = new InterstitialAd(MainActivity.this);
		interstitial.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");

		AdRequest adRequest2 = new AdRequest.Builder().build();
		interstitial.loadAd(adRequest2);
	}

	public void displayInterstitial() {

		// Shows the ad only when loading has finished; otherwise the call does nothing and the ad
		// is not queued for later.
		if (interstitial.isLoaded()) {
			interstitial.show();

		}
	}


	
	@Override
	protected void onStop() {
		super.onStop();
		// Ends the analytics session begun in onCreate.
		FlurryAgent.onEndSession(this);
	}

	/**
	 * Takes a package name and reports whether the package manager knows it; the returned info is
	 * discarded, and a NameNotFoundException is the only outcome that yields false.
	 */
	private boolean appInstalledOrNot(String uri) 
	{
		PackageManager packageManager = getPackageManager();
		boolean app_installed = false;
		try {
			packageManager.getPackageInfo(uri,PackageManager.GET_ACTIVITIES);
			app_installed = true;
		} catch (PackageManager.NameNotFoundException e) 
		{
			app_installed = false;
		}
		
	  return app_installed;
	
	}
	
	
	/**
	 * Inflates the main menu; returning true lets the menu be shown.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}
	
	/*************** For Write File **************/
   	
    public boolean fileExist()
    {
        // Builds the path in the app's private files directory, the same place openFileOutput uses
        // in writeData, so the existence check and the write agree on one file.
        File file = new File(getFilesDir() + File.separator + "thewords.dat");
        return file.exists();
    }
   
    private void writeData(String datastr)
    {
    	try
    	{
			// MODE_PRIVATE replaces any existing content; an IOException from opening, writing or
			// closing is caught and dropped, so the caller gets no signal that the write failed.
			OutputStreamWriter osw = new OutputStreamWriter(openFileOutput("thewords.dat",MODE_PRIVATE));
			osw.write(datastr);
			osw.close();
		}
	    catch(IOException ioe)
	    {
	    	
	    }
    }

    @Override
 	public boolean onKeyDown(int keyCode, KeyEvent event) {
 	    
 	    // Back is the only key that acts: it finishes this activity and is reported as handled.
 	    // Other keys, such as volume, go on to the default handling.
 	    switch (keyCode) {
 	    case KeyEvent.KEYCODE_BACK:
 	    	finish();

 	        return true;
 	    }
 	    
 	    return super.onKeyDown(keyCode, event);
 	}
    
}
