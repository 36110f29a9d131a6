/*
 * Hosts every screen of the app in one fragment container and switches between them by integer ID:
 * 1000 achievements, 1001 menu, 1002 shop, 1003 leaderboard and 1004 game. The toolbar shows XP
 * progress, note cash and diamonds, and tapping it opens achievements or the shop. Static one-shot
 * Flags decide whether startup opens the leaderboard or the menu, and which achievement or level
 * dialog appears on resume. Seconds spent in the foreground are added to AchievementSession on
 * pause and on each screen switch. A Google Games client is built lazily for score submission and
 * the leaderboard, and the volume keys always drive the music stream.
 */
package com.FenmeTix.classicNoAd;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.FenmeTix.admob.AdMobLoader;
import com.FenmeTix.classicNoAd.daggerdi.activities.DaggerMainActivityComponent;
import com.FenmeTix.classicNoAd.daggerdi.activities.MainActivityComponent;
import com.FenmeTix.classicNoAd.daggerdi.activities.MainActivityModule;
import com.FenmeTix.classicNoAd.daggerdi.application.ApplicationModule;
import com.FenmeTix.classicNoAd.dialogs.AchievementDialogFragment;
import com.FenmeTix.classicNoAd.dialogs.DailyRewardDialogFragment;
import com.FenmeTix.classicNoAd.dialogs.LevelDialogFragment;
import com.FenmeTix.classicNoAd.dialogs.PauseDialogFragment;
import com.FenmeTix.classicNoAd.dialogs.QuitDialogFragment;
import com.FenmeTix.classicNoAd.dialogs.WelcomeDialogFragment;
import com.FenmeTix.classicNoAd.fragments.AchievementsFragment;
import com.FenmeTix.classicNoAd.fragments.GameFragment;
import com.FenmeTix.classicNoAd.fragments.LeaderboardFragment;
import com.FenmeTix.classicNoAd.fragments.MenuFragment;
import com.FenmeTix.classicNoAd.fragments.ShopFragment;
import com.FenmeTix.notification.NotifyReceiver;
import com.FenmeTix.classicNoAd.preferences.Session;
import com.FenmeTix.classicNoAd.preferences.achievements.AchievementCollection;
import com.FenmeTix.classicNoAd.preferences.achievements.AchievementSession;
import com.FenmeTix.classicNoAd.preferences.cash.Diamond;
import com.FenmeTix.classicNoAd.preferences.cash.NoteCash;
import com.FenmeTix.classicNoAd.preferences.constants.Flags;
import com.FenmeTix.classicNoAd.preferences.dailyReward.DailyRewardCollection;
import com.FenmeTix.classicNoAd.preferences.level.LevelSession;
import com.FenmeTix.preferences.achievements.LevelsCollection;
import com.FenmeTix.classicNoAd.utils.SharedPrefsProvider;
import com.FenmeTix.classicNoAd.views.LightTextView;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.leaderboard.LeaderboardVariant;

import java.util.ArrayList;
import java.util.Calendar;

import javax.inject.Inject;

public class MainActivity extends AppCompatActivity implements GoogleApiClient.OnConnectionFailedListener {
  private static final int REQUEST_LEADERBOARD = 1;
  private static final String LEADERBOARD_ID = "YOUR_LEADERBOARD_ID";

  @BindView(R.id.activity_main_admob_rl) RelativeLayout admobRl;

  @BindView(R.id.activity_main_toolbar_xp_pb) ProgressBar xpPb;
  @BindView(R.id.activity_main_xp_tv) LightTextView xpTv;

  @BindView(R.id.activity_main_note_tv) LightTextView noteTv;

  @BindView(R.id.activity_main_diamond_tv) LightTextView diamondTv;
  @BindView(R.id.activity_main_back_btn) ImageButton backBtn;

  /**
   * Set to this in onCreate, and the ((MainActivity) ctx) casts and Session lookups rely on it. It
   * is null until that assignment.
   */
  private Context ctx;
  /**
   * System.nanoTime() at the start of the interval not yet credited. It is reset on resume and
   * after every updateTimer call, so paused time is never counted.
   */
  private long startTimer;
  private GoogleApiClient googleApiClient;
  /**
   * The last dialog passed to setActiveDialog. The injected dialogs list keeps every dialog
   * registered that way.
   */
  private DialogFragment activeDialog;
  /**
   * Set true by prepareGoogle and cleared only by onConnectionFailed. Together with isConnected(),
   * it gates submitScore and openLeaderboard.
   */
  private boolean isLoggedIn = false;

  // injected by Dagger
  @Inject AudioManager mVOLUME;
  @Inject FragmentManager mFragmentManager;
  @Inject Calendar calendar;
  @Inject ArrayList<DialogFragment> dialogs;


  /**
   * The XP toolbar area opens the achievements screen (ID 1000).
   */
  @OnClick(R.id.activity_main_toolbar_xp_rl)
  public void onToolbarXP() {
    switchToFragment(1000, null);
  }

  /**
   * The note counter and the diamond counter below both open the same shop screen (ID 1002).
   */
  @OnClick(R.id.activity_main_note_rl)
  public void onNoteShop() {
    switchToFragment(1002, null);
  }

  @OnClick(R.id.activity_main_diamond_rl)
  public void onDiamondShop() {
    switchToFragment(1002, null);
  }

  /**
   * The toolbar back button finishes the whole activity rather than popping the fragment back
   * stack.
   */
  @OnClick(R.id.activity_main_back_btn)
  public void onBackToKeyboard() {
    finish();
  }

  private MainActivityComponent component;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_main);
    ButterKnife.bind(this);
    // Must run before anything that uses the @Inject fields. Both the fragment transactions and
    // initNotification's calendar further down need them.
    initializeInjections();
    AdMobLoader.newInstance(this);
    AchievementCollection.init();
    LevelsCollection.init();
    DailyRewardCollection.init();
    SharedPrefsProvider.getInstance(getApplicationContext());

    // *** initialize ctx ***
    ctx = this;
    // *** keep screen on and make activity full screen
    getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    // *** initialize Notification
    initNotification();
    // *** setup toolbar
    setupToolbar();
    // *** *** log Facebook app activation
    AppEventsLogger.activateApp(getApplication());
    // *** check if high scores is requested
    if(Flags.HIGHSCORES) {
      // The flag is cleared before use, so a later recreation of the activity opens the menu
      // instead.
      Flags.HIGHSCORES = false;
      // The tag "1003" matches the leaderboard ID used by switchToFragment. Neither startup screen
      // is put on the back stack.
      mFragmentManager.beginTransaction().replace(R.id.activity_main_fragment_container, new LeaderboardFragment(), "1003").commit();
    }
    else {
      mFragmentManager.beginTransaction().replace(R.id.activity_main_fragment_container, new MenuFragment(), "1001").commit();
      // The welcome dialog keeps appearing on each fresh start until Session reports it seen. Only
      // then is the Google client prepared here. On the leaderboard path, getGoogleApiClient
      // builds it on demand instead.
      if(!Session.getInstance(ctx).getWelcomeDialog()) WelcomeDialogFragment.newInstance(ctx).show(((MainActivity) ctx).getSupportFragmentManager(), "2002");
      else prepareGoogle();
    }
  }

  @Override
  protected void onResume() {
    super.onResume();
    Session.getInstance(ctx).setStartFromPianoTiles(true);
    // Shown on every resume for as long as the session flag stays set.
    if(Session.getInstance(ctx).getShowDailyReward())
      DailyRewardDialogFragment.newInstance(ctx).show(((MainActivity) ctx).getSupportFragmentManager(), "2003");
    // Restarts the interval so that time spent paused is not credited by the next updateTimer.
    startTimer = System.nanoTime();
    AdMobLoader.getInstance().loadAdBanner(admobRl);
    // DialogFragment.show commits a fragment transaction, which throws IllegalStateException once
    // the activity state is saved. The exception is logged so the rest of resume still runs.
    try {
      checkDialogs();
    }
    catch (IllegalStateException e) {
      e.printStackTrace();
    }
  }

  /**
   * Each flag is cleared before its dialog is shown, so one raise yields at most one dialog. An
   * ACHIEVEMENT_ID of -1 shows nothing, and the ID is reset to -1 whether or not a dialog
   * appeared.
   */
  private void checkDialogs() throws IllegalStateException {
    if (Flags.ACHIEVEMENT_DIALOG) {
      Flags.ACHIEVEMENT_DIALOG = false;
      if(Flags.ACHIEVEMENT_ID != -1)
        AchievementDialogFragment.newInstance(ctx, Flags.ACHIEVEMENT_ID).show(((MainActivity) ctx).getSupportFragmentManager(), "2004");
      Flags.ACHIEVEMENT_ID = -1;
    }
    if (Flags.LEVEL_DIALOG) {
      Flags.LEVEL_DIALOG = false;
      LevelDialogFragment.newInstance(ctx).show(((MainActivity) ctx).getSupportFragmentManager(), "2006");
    }
  }

  public void showAd() {
    // Back presses are ignored while this is true. It is cleared when the ad closes, when it fails
    // to load, or at once when no interstitial is ready.
    Flags.BACK_BUTTON_BLOCKED = true;
    if (AdMobLoader.getInstance().isInterstitialLoaded()) {
      Tracker tracker = GoogleAnalytics.getInstance(ctx).newTracker(R.xml.app_tracker);

      tracker.send(new HitBuilders.EventBuilder()
              .setCategory("Category: AD")
              .setAction("FullInTilesShow")
              .build());

      final InterstitialAd interstitialAd = AdMobLoader.getInstance().getInterstitialAd();
      if (interstitialAd != null) {
        // Pops the top back stack entry, for example the finished game, before the ad covers the
        // screen.
        mFragmentManager.popBackStack();
        interstitialAd.show();
        interstitialAd.setAdListener(new AdListener() {
          @Override
          public void onAdClosed() {
            Flags.BACK_BUTTON_BLOCKED = false;
            // Requests a fresh interstitial after each close, so isInterstitialLoaded can be true
            // on the next call.
            AdMobLoader.getInstance().requestInterstitialAd(false);

            Tracker tracker = GoogleAnalytics.getInstance(ctx).newTracker(R.xml.app_tracker);

            tracker.send(new HitBuilders.EventBuilder()
                    .setCategory("Category: AD")
                    .setAction("FullInTiles")
                    .build());

            super.onAdClosed();
          }

          @Override
          public void onAdFailedToLoad(int i) {
            super.onAdFailedToLoad(i);
            Flags.BACK_BUTTON_BLOCKED = false;

            Tracker tracker = GoogleAnalytics.getInstance(ctx).newTracker(R.xml.app_tracker);

            tracker.send(new HitBuilders.EventBuilder()
                    .setCategory("Category: AD")
                    .setAction("FullInTilesNoAd")
                    .build());
          }
        });
      }
    }
    else {
      Flags.BACK_BUTTON_BLOCKED = false;
      Tracker tracker = GoogleAnalytics.getInstance(ctx).newTracker(R.xml.app_tracker);

      tracker.send(new HitBuilders.EventBuilder()
              .setCategory("Category: AD")
              .setAction("FullInTilesNoAd")
              .build());
    }
  }

  @Override
  protected void onPause() {
    super.onPause();
    // Credits the foreground seconds before saveState, so the latest time is included in what gets
    // saved.
    updateTimer();
    AchievementSession.getInstance(ctx).saveState();
  }

  @Override
  public void onBackPressed() {
    // A press made while an ad is showing is dropped without reaching any of the branches below.
    if (!Flags.BACK_BUTTON_BLOCKED) {
      try {
        // On the menu, back asks whether to quit. During a running game, it pauses the piano view
        // and shows a pause dialog holding that same view. Anywhere else, the default pops the
        // back stack or finishes the activity.
        if (mFragmentManager.findFragmentById(R.id.activity_main_fragment_container) instanceof MenuFragment) {
          QuitDialogFragment.newInstance(ctx).show(mFragmentManager, "2007");
        } else if ((mFragmentManager.findFragmentById(R.id.activity_main_fragment_container) instanceof GameFragment) && ((GameFragment) mFragmentManager.findFragmentById(R.id.activity_main_fragment_container)).getPianoView().isRunning()) {
          ((GameFragment) mFragmentManager.findFragmentById(R.id.activity_main_fragment_container)).getPianoView().pause();
          PauseDialogFragment.newInstance(((GameFragment) mFragmentManager.findFragmentById(R.id.activity_main_fragment_container)).getPianoView()).show(mFragmentManager, "2008");
        }
        else {
          super.onBackPressed();
        }
      }
      catch (IllegalStateException e) {
        e.printStackTrace();
      }
    }
  }

  private void initializeInjections() {
    // Combines the activity and application modules. inject() then fills the @Inject fields:
    // audio, fragment manager, calendar and dialog list.
    component = DaggerMainActivityComponent
            .builder()
            .mainActivityModule(new MainActivityModule(this))
            .applicationModule(new ApplicationModule(getApplication()))
            .build();
    component.inject(this);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    try {
      super.onActivityResult(requestCode, resultCode, data);
      // Forwards every result to whichever fragment is currently in the container, whatever the
      // request code.
      Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.activity_main_fragment_container);
      if(fragment != null) {
        fragment.onActivityResult(requestCode, resultCode, data);
      }
    }
    catch (NullPointerException e) {
      e.printStackTrace();
    }
  }

  /**
   * Schedules a broadcast to NotifyReceiver, repeating daily from the injected calendar's time.
   * Because the PendingIntent uses request code 0 with FLAG_UPDATE_CURRENT, each onCreate replaces
   * the same alarm instead of adding another. A start time already in the past fires at once.
   */
  private void initNotification() {
    Intent notificationIntent = new Intent(this, NotifyReceiver.class);
    PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
    AlarmManager am = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
    am.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pendingIntent);
  }

  public void setupToolbar() {
    // Each singleton fills its own toolbar views with the current level progress, diamonds and
    // note cash.
    LevelSession.getInstance(this).setupProgress(xpPb, xpTv);
    Diamond.getInstance(this).setupProgress(diamondTv);
    NoteCash.getInstance(this).setupProgress(noteTv);
  }

  private void updateTimer() {
    long endTimer = System.nanoTime();
    // Nanoseconds are converted to seconds and then truncated. For example, 2.7e9 ns gives 2.7,
    // then intValue 2, so 2 is credited and the 0.7 s is dropped when the timer restarts.
    Double delta = (endTimer - startTimer) / 1000000000.0;
    int time = delta.intValue();
    AchievementSession.getInstance(this).increaseTimer(time);
    startTimer = System.nanoTime();
  }

  public void switchToFragment(int fragmentID, Bundle bundle) {
    // Credits the time spent on the outgoing screen before it is replaced.
    updateTimer();
    Fragment mFragment = null;
    try {
      // Every case builds a new fragment and logs one analytics entry event. An ID outside 1000 to
      // 1004 leaves mFragment null.
      switch (fragmentID) {
        case 1001:
          mFragment = new MenuFragment();
          Tracker songTracker = GoogleAnalytics.getInstance(this).newTracker(R.xml.app_tracker);

          songTracker.send(new HitBuilders.EventBuilder()
                  .setCategory("Category: SONGS")
                  .setAction("entry songs fragment")
                  .build());
          break;
        case 1004:
          mFragment = new GameFragment();
          Tracker gameTracker = GoogleAnalytics.getInstance(this).newTracker(R.xml.app_tracker);

          gameTracker.send(new HitBuilders.EventBuilder()
                  .setCategory("Category: GAME")
                  .setAction("entry game fragment")
                  .build());
          break;
        case 1000:
          mFragment = new AchievementsFragment();
          Tracker achTracker = GoogleAnalytics.getInstance(this).newTracker(R.xml.app_tracker);
          achTracker.send(new HitBuilders.EventBuilder()
                  .setCategory("Category: ACHIEVEMENTS")
                  .setAction("entry achievement fragment")
                  .build());
          break;
        case 1002:
          mFragment = new ShopFragment();
          Tracker shopTracker = GoogleAnalytics.getInstance(this).newTracker(R.xml.app_tracker);

          shopTracker.send(new HitBuilders.EventBuilder()
                  .setCategory("Category: SHOP")
                  .setAction("entry shop fragment")
                  .build());
          break;
        case 1003:
          mFragment = new LeaderboardFragment();
          Tracker leaderboardTracker = GoogleAnalytics.getInstance(this).newTracker(R.xml.app_tracker);

          leaderboardTracker.send(new HitBuilders.EventBuilder()
                  .setCategory("Category: LEADERBOARD")
                  .setAction("entry leaderboard fragment")
                  .build());
          break;
      }
    } catch (NullPointerException e) {
      e.printStackTrace();
    }
    // Arguments are attached only when both a bundle and a fragment exist. The game screen reads
    // the song path from them.
    if (bundle != null) {
      if (mFragment != null)
        mFragment.setArguments(bundle);
    }
    try {
      // Every screen except the menu is pushed onto the back stack, so back returns to the
      // previous screen. The menu replaces the container without an entry. The tag is the ID as a
      // string, for example "1004".
      if (!(mFragment instanceof MenuFragment))
        mFragmentManager.beginTransaction().replace(R.id.activity_main_fragment_container, mFragment, fragmentID + "").addToBackStack(MenuFragment.class.getName()).commit();
      else {
        mFragmentManager.beginTransaction().replace(R.id.activity_main_fragment_container, mFragment, fragmentID + "").commit();
      }
    } catch (IllegalStateException e) {
      e.printStackTrace();
    }
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // Both volume keys change STREAM_MUSIC with the system volume UI shown, and return true to
    // consume the key. If the adjustment throws SecurityException, the key goes to default
    // handling instead. All other keys always get default handling.
    switch(keyCode) {
      case KeyEvent.KEYCODE_VOLUME_UP:
        try {
          mVOLUME.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
        }
        catch(SecurityException e) {
          e.printStackTrace();
          return super.onKeyDown(keyCode, event);
        }
        return true;
      case KeyEvent.KEYCODE_VOLUME_DOWN:
        try {
          mVOLUME.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
        }
        catch(SecurityException e) {
          e.printStackTrace();
          return super.onKeyDown(keyCode, event);
        }
        return true;
      default:
        return super.onKeyDown(keyCode, event);
    }
  }


  /**
   * Each welcome choice starts the game screen on a fixed song asset.
   */
  public void playHardWelcome() {
    autoStartSong("Songs/2_004_50_1-Hanon@noauthor.mid");
  }

  public void learnWelcome() {
    autoStartSong("Songs/1_001_30_1-A hunting we go@noauthor.mid");
  }

  public void playWelcome() {
    autoStartSong("Songs/1_009_30_1-Sad Songs@noauthor.mid");
  }

  /**
   * Puts the asset path under the key "SongPath" and opens the game screen (ID 1004) with it.
   */
  private void autoStartSong(String path) {
    Bundle bundle = new Bundle();
    bundle.putString("SongPath", path);
    switchToFragment(1004, bundle);
  }

  public ImageButton getBackBtn() {
    return backBtn;
  }

  /**
   * Registering the same dialog twice appends it twice to the list.
   */
  public void setActiveDialog(DialogFragment activeDialog) {
    try {
      this.activeDialog = activeDialog;
      dialogs.add(activeDialog);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public ArrayList<DialogFragment> getDialogs() {
    return dialogs;
  }

  public RelativeLayout getAdmob() {
    return admobRl;
  }

  /**
   * Does nothing unless the client exists, is connected and isLoggedIn is true. No error is raised
   * in that case.
   */
  public void submitScore(int score) {
    if(isLoggedIn && googleApiClient !=null && googleApiClient.isConnected()) {
      Games.Leaderboards.submitScore(googleApiClient, LEADERBOARD_ID, score);
    }
  }

  /**
   * Builds the client at most once. enableAutoManage connects and disconnects it with this
   * activity's lifecycle and reports failures to onConnectionFailed. isLoggedIn becomes true right
   * away, before any connection succeeds.
   */
  public void prepareGoogle() {
    if(googleApiClient == null) {
      googleApiClient = new GoogleApiClient.Builder(this).enableAutoManage(this, this).addApi(Games.API).addScope(Games.SCOPE_GAMES).build();
    }
    isLoggedIn = true;
  }

  @Override
  public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
    isLoggedIn = false;
  }

  public void openLeaderboard() {
    // Opens the all-time public leaderboard with request code 0. The result arrives through
    // onActivityResult.
    if(isLoggedIn && googleApiClient != null && googleApiClient.isConnected()) {
      startActivityForResult(Games.Leaderboards.getLeaderboardIntent(googleApiClient, LEADERBOARD_ID, LeaderboardVariant.TIME_SPAN_ALL_TIME, LeaderboardVariant.COLLECTION_PUBLIC), 0);
    }
  }

  public GoogleApiClient getGoogleApiClient() {
    // Also sets isLoggedIn as a side effect, through prepareGoogle.
    if(googleApiClient == null) prepareGoogle();
    return googleApiClient;
  }
}
