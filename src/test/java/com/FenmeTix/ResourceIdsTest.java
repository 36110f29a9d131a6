/*
 * Pins five generated view ids to fixed numbers. A resource change that renumbers them fails here,
 * where the numbers in WelcomeDialogFragment's annotations would no longer match.
 */
package com.FenmeTix;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** WelcomeDialogFragment's @OnClick annotations give these ids as numbers. */
@RunWith(RobolectricTestRunner.class)
public class ResourceIdsTest {
  @Test
  public void welcomeDialogIdsKeepTheirNumbers() {
    assertEquals(2131558693, R.id.welcome_dialog_rl);
    assertEquals(2131558695, R.id.welcome_dialog_next_view1_ib);
    assertEquals(2131558697, R.id.welcome_dialog_answer1);
    assertEquals(2131558698, R.id.welcome_dialog_answer2);
    assertEquals(2131558699, R.id.welcome_dialog_answer3);
  }
}
