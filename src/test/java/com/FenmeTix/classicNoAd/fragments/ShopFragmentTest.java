/*
 * Checks converting notes to diamonds in the shop, which is reached from the toolbar's note
 * counter. The balance fixes the seek bar's range, OK converts at 100 notes per diamond, and both
 * toolbar counters are updated. A second OK with too few notes shows the warning dialog, and its
 * OK closes it.
 */
package com.FenmeTix.classicNoAd.fragments;

import static com.FenmeTix.classicNoAd.TilesTestSupport.click;
import static com.FenmeTix.classicNoAd.TilesTestSupport.clickIn;
import static com.FenmeTix.classicNoAd.TilesTestSupport.fragment;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.SeekBar;
import android.widget.TextView;

import com.FenmeTix.classicNoAd.MainActivity;
import com.FenmeTix.classicNoAd.R;
import com.FenmeTix.classicNoAd.TilesTestSupport;
import com.FenmeTix.classicNoAd.dialogs.WarningDialogFragment;
import com.FenmeTix.classicNoAd.preferences.cash.Diamond;
import com.FenmeTix.classicNoAd.preferences.cash.NoteCash;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ShopFragmentTest {

    /** T8: the seek bar picks the diamonds, 100 notes each; too few notes shows the warning. */
    @Test
    public void convertsNotesToDiamondsOrWarns() {
        // 350 notes buy 3 whole diamonds at 100 each, leaving 50.
        TilesTestSupport.reset(true, true, 350);
        MainActivity main = TilesTestSupport.open();
        click(main, R.id.activity_main_note_rl);
        assertTrue(fragment(main, "1002") instanceof ShopFragment);
        SeekBar seekBar = (SeekBar) main.findViewById(R.id.shop_fragment_position_seekbar);
        // The maximum is the number of affordable diamonds: 350 / 100 is 3 in integer division.
        assertEquals(3, seekBar.getMax());
        seekBar.setProgress(3);
        // 3 diamonds cost 300, so 350 − 300 = 50 notes are left.
        click(main, R.id.fragment_shop_ok_ib);
        assertEquals(50, NoteCash.getInstance(main).getNoteCash());
        assertEquals(3, Diamond.getInstance(main).getDiamond());
        assertEquals("3", ((TextView) main.findViewById(R.id.activity_main_diamond_tv)).getText().toString());

        // With 50 notes a single diamond is no longer affordable, so the warning is shown and the
        // balance stays at 50.
        click(main, R.id.fragment_shop_ok_ib);
        assertTrue(fragment(main, "2010") instanceof WarningDialogFragment);
        assertEquals(50, NoteCash.getInstance(main).getNoteCash());
        clickIn(main, "2010", R.id.dialog_fragment_warning_ok_ib);
        assertNull(fragment(main, "2010"));
    }
}
