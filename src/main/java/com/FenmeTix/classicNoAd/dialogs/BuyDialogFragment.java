/*
 * Carries the song id and price in its arguments, asks the question with the price filled in and a
 * visible No button, and on OK checks the notes balance before spending any.
 */
package com.FenmeTix.classicNoAd.dialogs;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.FenmeTix.classicNoAd.R;
import com.FenmeTix.classicNoAd.fragments.MenuFragment;
import com.FenmeTix.classicNoAd.preferences.cash.NoteCash;
import com.FenmeTix.classicNoAd.preferences.songs.SongsOwned;

/**
 * Buys a song sold on its own (level 100) for its price in notes; with too few notes it shows the
 * warning instead. The song list and the toolbar follow.
 */
public class BuyDialogFragment extends TilesDialogFragment {

    private static final String ID = "songId";
    private static final String PRICE = "price";

    public static BuyDialogFragment newInstance(Context ctx, String id, int price) {
        BuyDialogFragment dialog = new BuyDialogFragment();
        Bundle args = new Bundle();
        args.putString(ID, id);
        args.putInt(PRICE, price);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    boolean setupView() {
        // The price is the format argument of the question text; setupView always returns true, so
        // this dialog always shows.
        messageTv.setText(getString(R.string.tiles_buy_question, getArguments().getInt(PRICE)));
        okBtn.setText(R.string.tiles_buy);
        noBtn.setVisibility(View.VISIBLE);
        return true;
    }

    @Override
    void onOK() {
        int price = getArguments().getInt(PRICE);
        // An equal balance is enough: with 50 notes and a price of 50 the purchase goes through
        // and leaves 0.
        if (NoteCash.getInstance(getActivity()).getNoteCash() >= price) {
            NoteCash.getInstance(getActivity()).addNoteCash(-price);
            SongsOwned.getInstance(getActivity()).buySong(getArguments().getString(ID));
            // Only a MenuFragment found under tag "1001" is refreshed; if it or its adapter is
            // missing, the purchase still stands.
            MenuFragment menu = (MenuFragment) getActivity().getSupportFragmentManager().findFragmentByTag("1001");
            if (menu != null && menu.getAdapter() != null) menu.getAdapter().notifyDataSetChanged();
        } else {
            WarningDialogFragment.newInstance(getActivity()).show(getActivity().getSupportFragmentManager(), "2010");
        }
        // Both branches close this dialog; the warning is a separate dialog shown on its own.
        dismiss();
    }
}
