// Stand-in for the Facebook SDK: no login screen is opened here, so no result is ever handled.
package com.facebook;

import android.content.Intent;

public interface CallbackManager {

  boolean onActivityResult(int requestCode, int resultCode, Intent data);

  final class Factory {

    private Factory() {
    }

    public static CallbackManager create() {
      return (requestCode, resultCode, data) -> false;
    }
  }
}
