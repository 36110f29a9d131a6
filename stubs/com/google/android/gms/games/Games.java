// Stand-in for Google Play Games services: no one is signed in here, so achievements and scores
// stay on the device, and the screens asked for are intents that no activity answers.
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;

public final class Games {

  public static final Api API = new Api();
  public static final Scope SCOPE_GAMES = new Scope();

  private static final String NOT_SERVED = "com.google.android.gms.games.NOT_SERVED";

  private Games() {
  }

  public static final class Achievements {

    private Achievements() {
    }

    public static Intent getAchievementsIntent(GoogleApiClient client) {
      return new Intent(NOT_SERVED);
    }

    public static void unlock(GoogleApiClient client, String id) {
    }
  }

  public static final class Leaderboards {

    private Leaderboards() {
    }

    public static void submitScore(GoogleApiClient client, String leaderboardId, long score) {
    }

    public static Intent getLeaderboardIntent(GoogleApiClient client, String leaderboardId,
        int timeSpan, int collection) {
      return new Intent(NOT_SERVED);
    }
  }
}
