/*
 * Runs once per process when the app starts. It builds the application Dagger component and
 * injects into itself, then creates the AdMob loader. Next it initializes the achievement, level
 * and daily reward collections, starts the Facebook SDK and creates the shared preferences
 * provider. MainActivity.onCreate repeats most of these calls, except the Facebook one.
 */
package com.FenmeTix.classicNoAd;

import android.app.Application;

import com.FenmeTix.admob.AdMobLoader;
import com.FenmeTix.classicNoAd.daggerdi.application.ApplicationComponent;
import com.FenmeTix.classicNoAd.daggerdi.application.ApplicationModule;
import com.FenmeTix.classicNoAd.daggerdi.application.DaggerApplicationComponent;
import com.FenmeTix.classicNoAd.preferences.achievements.AchievementCollection;
import com.FenmeTix.classicNoAd.preferences.dailyReward.DailyRewardCollection;
import com.FenmeTix.preferences.achievements.LevelsCollection;
import com.FenmeTix.classicNoAd.utils.SharedPrefsProvider;
import com.facebook.FacebookSdk;

public class PianoTilesApplication extends Application {
  private ApplicationComponent component;

  @Override
  public void onCreate() {
    super.onCreate();
    initializeInjections();
    AdMobLoader.newInstance(this);
    AchievementCollection.init();
    LevelsCollection.init();
    DailyRewardCollection.init();
    FacebookSdk.sdkInitialize(getApplicationContext());
    SharedPrefsProvider.getInstance(getApplicationContext());
  }

  /**
   * The component is kept in a field for the life of the application.
   */
  private void initializeInjections() {
    component = DaggerApplicationComponent
            .builder()
            .applicationModule(new ApplicationModule(this))
            .build();
    component.injectApplication(this);
  }
}
