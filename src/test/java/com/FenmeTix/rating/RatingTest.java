/*
 * Drives the rating flow on the piano screen through PianoTestSupport's click helper: the promo
 * text opens the "rateTutorialDialog" fragment, whose pages are shown one at a time, and finishing
 * it opens the fragment tagged Global.RATE_US_TAG. A no on the first page leads to a page with a
 * button that launches a chooser around a mail intent; a yes leads to the same page with that
 * button hidden. Session flags decide what later promo clicks open: once the tutorial has been
 * seen it is skipped, and showRating false stops the asks.
 */
package com.FenmeTix.rating;

import static com.FenmeTix.activities.piano.PianoTestSupport.click;
import static com.FenmeTix.activities.piano.PianoTestSupport.freshStart;
import static com.FenmeTix.activities.piano.PianoTestSupport.start;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.view.View;

import com.FenmeTix.R;
import com.FenmeTix.activities.piano.PianoActivity;
import com.FenmeTix.globals.Global;
import com.FenmeTix.preferences.Session;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** P17: the rate tutorial from the piano screen's promo, then the rate-us dialog's three answers. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-xhdpi")
public class RatingTest {
    private PianoActivity activity;

    @Before
    public void setUp() throws Exception {
        freshStart();
        Session.getInstance(RuntimeEnvironment.getApplication()).setWelcome(false);
        activity = start();
    }

    @Test
    public void badAnswerOffersMailThenTutorialEndsInRateUs() {
        click(activity, R.id.piano_activity_rating_promo_tv);
        View tutorial = dialog("rateTutorialDialog");
        // isShown is true only when the view and all its ancestors are visible in an attached
        // window, so it tells which page is current.
        assertTrue(tutorial.findViewById(R.id.rate_tutorial_dialog_view1_rl).isShown());
        click(tutorial, R.id.rate_tutorial_dialog_view1_no_ib);
        assertTrue(tutorial.findViewById(R.id.rate_tutorial_dialog_view2to3_rl).isShown());

        click(tutorial, R.id.rate_tutorial_dialog_view2to3_ib);
        // ACTION_CHOOSER wraps the real intent in EXTRA_INTENT, so the mail intent is read out of
        // it; the message/rfc822 type narrows the choice to mail apps.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("message/rfc822", mail.getType());
        assertArrayEquals(new String[] {"feedback@mail.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals(activity.getString(R.string.email_subject), mail.getStringExtra(Intent.EXTRA_SUBJECT));

        click(tutorial, R.id.rate_tutorial_dialog_next_ib); // step 3: the same page without the mail button
        assertFalse(tutorial.findViewById(R.id.rate_tutorial_dialog_view2to3_ib).isShown());
        finishTutorial(tutorial);

        View rateUs = dialog(Global.RATE_US_TAG);
        click(rateUs, R.id.rate_us_dialog_later_button);
        // Later keeps showRating true, and the tutorial flag is already false, so the second promo
        // click below goes straight to rate-us.
        assertTrue("later asks again", Session.getInstance(activity).getShowRating());
        assertFalse("the tutorial is not shown twice", Session.getInstance(activity).getRateTutorial());

        click(activity, R.id.piano_activity_rating_promo_tv);
        click(dialog(Global.RATE_US_TAG), R.id.rate_us_dialog_never_button);
        assertFalse("never asks no more", Session.getInstance(activity).getShowRating());
        // The chooser was already taken from the started-activity queue, so null proves that never
        // started nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void goodAnswerSkipsMailAndRateOpensTheStore() {
        click(activity, R.id.piano_activity_rating_promo_tv);
        View tutorial = dialog("rateTutorialDialog");
        click(tutorial, R.id.rate_tutorial_dialog_view1_yes_ib);
        assertTrue(tutorial.findViewById(R.id.rate_tutorial_dialog_view2to3_rl).isShown());
        assertFalse(tutorial.findViewById(R.id.rate_tutorial_dialog_view2to3_ib).isShown());
        finishTutorial(tutorial);
        click(dialog(Global.RATE_US_TAG), R.id.rate_us_dialog_rate_button);
        // Rate opens the store page for the app's own package through an ACTION_VIEW market URI
        // and turns the asks off.
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=" + activity.getPackageName(), store.getDataString());
        assertFalse(Session.getInstance(activity).getShowRating());
    }

    /** Steps 4 to 6 by the next button, which step 6 blocks; the scroll view moves on to 7 and 8. */
    private void finishTutorial(View tutorial) {
        for (int step = 4; step <= 6; step++) click(tutorial, R.id.rate_tutorial_dialog_next_ib);
        assertTrue(tutorial.findViewById(R.id.rate_tutorial_dialog_view7_rl).isShown());
        click(tutorial, R.id.rate_tutorial_dialog_next_ib);
        assertTrue(tutorial.findViewById(R.id.rate_tutorial_dialog_view7_rl).isShown());
        // On the last pages the scroll view itself takes the clicks; from page 8 a click closes
        // the dialog, after which its fragment is no longer found by tag.
        click(tutorial, R.id.rate_tutorial_scrollview);
        assertTrue(tutorial.findViewById(R.id.rate_tutorial_dialog_view8_rl).isShown());
        click(tutorial, R.id.rate_tutorial_scrollview);
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("rateTutorialDialog"));
    }

    private View dialog(String tag) {
        DialogFragment f = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
        // The fragment must exist and its dialog be showing; the decor view is the window's root,
        // so findViewById reaches all of the dialog's content.
        assertTrue(tag + " shown", f != null && f.getDialog().isShowing());
        return f.getDialog().getWindow().getDecorView();
    }
}
