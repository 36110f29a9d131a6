// Stand-in for the Google+ +1 button (Google Play services): an empty view, no one is signed in.
package com.google.android.gms.plus;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class PlusOneButton extends FrameLayout {

  public PlusOneButton(Context context) {
    super(context);
  }

  public PlusOneButton(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public void initialize(String url, int activityRequestCode) {
  }
}
