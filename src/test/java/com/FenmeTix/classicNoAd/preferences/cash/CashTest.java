/*
 * Checks that note and diamond balances are added to and spent in shared preferences, and that
 * text views passed to setupProgress show each new balance. Preferences are cleared before each
 * test, so balances start at 0.
 */
package com.FenmeTix.classicNoAd.preferences.cash;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.FenmeTix.classicNoAd.utils.SharedPrefsProvider;
import com.FenmeTix.classicNoAd.views.LightTextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** T8: notes and diamonds, and the toolbar texts bound to them. */
@RunWith(RobolectricTestRunner.class)
public class CashTest {
    private Context ctx;

    @Before
    public void setUp() {
        ctx = RuntimeEnvironment.getApplication();
        SharedPrefsProvider.getInstance(ctx).getEditor().clear().commit();
    }

    @Test
    public void notesAndDiamondsAreAddedAndSpent() {
        LightTextView noteTv = new LightTextView(ctx);
        LightTextView diamondTv = new LightTextView(ctx);
        // After setupProgress, each view shows the current balance, and later adds update the view
        // without another call.
        NoteCash.getInstance(ctx).setupProgress(noteTv);
        Diamond.getInstance(ctx).setupProgress(diamondTv);
        assertEquals("0", noteTv.getText().toString());

        // 350 - 300 leaves 50 notes. Spending is an add with a negative amount.
        NoteCash.getInstance(ctx).addNoteCash(350);
        // The shop's exchange: 300 notes for 3 diamonds.
        NoteCash.getInstance(ctx).addNoteCash(-300);
        Diamond.getInstance(ctx).addDiamond(3);

        assertEquals(50, NoteCash.getInstance(ctx).getNoteCash());
        assertEquals(3, Diamond.getInstance(ctx).getDiamond());
        assertEquals("50", noteTv.getText().toString());
        assertEquals("3", diamondTv.getText().toString());
    }
}
