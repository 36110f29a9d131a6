/*
 * Opens no screen of its own: it launches MainActivity and calls finish in the same onCreate, so
 * it is never left on the back stack.
 */
package com.FenmeTix.classicNoAd;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * The way into Piano Tiles: starts MainActivity and closes itself, so that leaving the tiles goes
 * back to the piano. Flags.HIGHSCORES is left for MainActivity to read.
 */
public class SplashScreen extends Activity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    startActivity(new Intent(this, MainActivity.class));
    finish();
  }
}
