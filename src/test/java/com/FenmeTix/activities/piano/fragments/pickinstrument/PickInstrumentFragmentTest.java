/*
 * Drives the instrument picker through one long scenario on a started piano screen, checking the
 * Cash, InstrumentsOwned and Session preferences and the keyboard's instrument tag after each
 * step. open() taps the toolbar button and returns the shown PickInstrumentFragment's view, and
 * cell() finds an instrument's square from its name label. The steps depend on each other's state:
 * cash spent on one purchase decides whether the next one is refused. Every pick takes the picker
 * off the back stack, so each step reopens it first.
 */
package com.FenmeTix.activities.piano.fragments.pickinstrument;

import static com.FenmeTix.activities.piano.fragments.PianoScreen.click;
import static com.FenmeTix.activities.piano.fragments.PianoScreen.dialog;
import static com.FenmeTix.activities.piano.fragments.PianoScreen.shown;
import static com.FenmeTix.activities.piano.fragments.PianoScreen.view;
import static com.FenmeTix.activities.piano.fragments.PianoScreen.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.FenmeTix.R;
import com.FenmeTix.activities.piano.PianoActivity;
import com.FenmeTix.activities.piano.fragments.PianoScreen;
import com.FenmeTix.globals.Global;
import com.FenmeTix.keyboard.Keyboard;
import com.FenmeTix.preferences.Cash;
import com.FenmeTix.preferences.InstrumentsOwned;
import com.FenmeTix.preferences.Session;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** P7: the instrument picker, opened from the piano screen's toolbar. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-xhdpi")
public class PickInstrumentFragmentTest {

    @Test
    public void instrumentsAreListedBoughtAndPicked() {
        PianoActivity activity = PianoScreen.start(true);
        View picker = open(activity);
        for (String name : new String[]{"Pianos", "Strings", "Acoustic Grand Piano", "Electric Piano 1", "Violin", "Acoustic Guitar (nylon)"}) {
            assertNotNull(name, withText(picker, name));
        }

        // a locked instrument: a tap on it asks to buy it and does not pick it
        View locked = cell(picker, "Electric Piano 1");
        // tap() sends the touch to the square at the pick button's place, so whatever lies over
        // that button receives it; on a locked square that opens the buy dialog instead of
        // picking.
        PianoScreen.tap(locked, locked.findViewById(R.id.entry_pick_instrument_btn));
        assertEquals(0, Session.getInstance(activity).getInstrumentProgram());
        click(dialog(activity, Global.BUY_TAG).getView().findViewById(R.id.buy_dialog_yes_btn));
        // Buying Electric Piano 1 leaves 200, and the Violin purchase below leaves 50, so Violin
        // costs 200 - 50 = 150.
        assertEquals(200, Cash.getInstance(activity).getCash());
        assertTrue(InstrumentsOwned.getInstance(activity).getInstruments().contains(4));
        // picked: the picker closes and the keyboard plays the instrument's samples
        assertEquals(0, activity.getSupportFragmentManager().getBackStackEntryCount());
        // Tag 4 is the same number that the owned set and, later, the session program use for
        // Electric Piano 1.
        assertEquals(4, ((Keyboard) view(activity, R.id.piano_activity_keyboard)).getInstrument().getTag());

        picker = open(activity);
        // Here the blockade layer over the locked Violin square is clicked directly, which is the
        // other way to reach the buy dialog.
        click(cell(picker, "Violin").findViewById(R.id.entry_pick_instrument_blockade_rl));
        click(dialog(activity, Global.BUY_TAG).getView().findViewById(R.id.buy_dialog_yes_btn));
        assertEquals(50, Cash.getInstance(activity).getCash());
        assertEquals(40, ((Keyboard) view(activity, R.id.piano_activity_keyboard)).getInstrument().getTag());

        // too little cash: refused with a message
        picker = open(activity);
        // With only 50 left, this purchase must be refused; 24 is the guitar's entry that must
        // stay out of the owned set.
        click(cell(picker, "Acoustic Guitar (nylon)").findViewById(R.id.entry_pick_instrument_blockade_rl));
        click(dialog(activity, Global.BUY_TAG).getView().findViewById(R.id.buy_dialog_yes_btn));
        assertEquals(activity.getString(R.string.buy_instrument_dialog_not_enough_resources), ShadowToast.getTextOfLatestToast());
        // A refused purchase also closes the buy dialog, and it spends nothing.
        assertNull(dialog(activity, Global.BUY_TAG));
        assertEquals(50, Cash.getInstance(activity).getCash());
        assertFalse(InstrumentsOwned.getInstance(activity).getInstruments().contains(24));

        // an owned instrument is picked with a tap, and still after the refusal
        View electric = cell(picker, "Electric Piano 1");
        assertEquals(View.GONE, electric.findViewById(R.id.entry_pick_instrument_blockade_rl).getVisibility());
        PianoScreen.tap(electric, electric.findViewById(R.id.entry_pick_instrument_btn));
        assertEquals(4, Session.getInstance(activity).getInstrumentProgram());
        assertEquals(0, activity.getSupportFragmentManager().getBackStackEntryCount());
        assertEquals(4, ((Keyboard) view(activity, R.id.piano_activity_keyboard)).getInstrument().getTag());

        // the instrument in use is marked; a tap on it goes back to the keyboard with it
        picker = open(activity);
        electric = cell(picker, "Electric Piano 1");
        // The check layer marks the instrument in use; picking it again must still close the
        // picker rather than do nothing.
        assertEquals(View.VISIBLE, electric.findViewById(R.id.entry_pick_instrument_check_rl).getVisibility());
        PianoScreen.tap(electric, electric.findViewById(R.id.entry_pick_instrument_btn));
        assertEquals(0, activity.getSupportFragmentManager().getBackStackEntryCount());
        assertEquals(4, ((Keyboard) view(activity, R.id.piano_activity_keyboard)).getInstrument().getTag());

        // the marked square, recycled for another instrument, is not marked
        picker = open(activity);
        electric = cell(picker, "Electric Piano 1");
        View square = electric;
        while (!(square.getParent() instanceof RecyclerView)) square = (View) square.getParent();
        RecyclerView pianos = (RecyclerView) square.getParent();
        ((RecyclerView.Adapter) pianos.getAdapter()).bindViewHolder(pianos.getChildViewHolder(square), 0);
        assertNotNull(withText(square, "Acoustic Grand Piano"));
        assertEquals(View.GONE, square.findViewById(R.id.entry_pick_instrument_check_rl).getVisibility());
    }

    private static View open(PianoActivity activity) {
        click(view(activity, R.id.toolbar_pick_instrument_btn));
        // The root view of the displayed fragment is what every later lookup searches.
        return shown(activity, PickInstrumentFragment.class).getView();
    }

    /** The square of the instrument with the given name. */
    private static View cell(View picker, String name) {
        // The square is two parents above the name label, so this helper depends on the entry
        // layout keeping the label two levels deep.
        return (View) withText(picker, name).getParent().getParent();
    }
}
