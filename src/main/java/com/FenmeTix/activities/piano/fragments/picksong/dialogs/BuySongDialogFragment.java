/*
 * Asks the user to confirm buying one song and, on yes, takes the price from the stored cash
 * balance and records the song as owned. newInstance keeps a packed song string and a listener.
 * onCreateView splits that string into an id and a price, shows the price with a cash icon, and
 * registers the dialog as the hosting PianoActivity's active dialog. Every way of closing goes
 * through dismiss, which clears that registration, and pausing the fragment also closes it.
 */
package com.FenmeTix.activities.piano.fragments.picksong.dialogs;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.FenmeTix.R;
import com.FenmeTix.activities.piano.PianoActivity;
import com.FenmeTix.preferences.Cash;
import com.FenmeTix.preferences.SongsOwned;

public class BuySongDialogFragment extends DialogFragment {

    @BindView(R.id.buy_dialog_price_tv)
    TextView priceTv;
    @BindView(R.id.buy_dialog_question_tv)
    TextView questionTv;

    /**
     * Packed song descriptor in the form id, underscore, price; parsed into songId and price in
     * onCreateView.
     */
    private String songData;
    private int price;
    private String songId;
    private BoughtListener callback;

    @OnClick(R.id.buy_dialog_yes_btn)
    public void onYesClick() {
        // A balance equal to the price is enough: a balance of 100 and a price of 100 leave 0.
        if (Cash.getInstance(getContext()).getCash() >= price) {
            // Adding the negated price subtracts it. Cash is taken before the song is added and
            // before the listener hears of it.
            Cash.getInstance(getContext()).addCash(-price);
            new SongsOwned(getContext()).addSong(songId);
            callback.onSongBought();
            this.dismiss();
        } else {
            // Not enough cash: only a toast is shown, and neither the balance nor the owned songs
            // change before the dialog closes.
            Toast.makeText(getContext(), R.string.buy_song_dialog_not_enough_resources, Toast.LENGTH_LONG).show();
            this.dismiss();
        }
    }

    @OnClick(R.id.buy_dialog_no_btn)
    public void onNoClick() {
        this.dismiss();
    }

    /**
     * Values go straight into fields of the new instance, and songData must follow the id_price
     * form or parsing in onCreateView throws.
     */
    public static BuySongDialogFragment newInstance(String songData, BoughtListener callback) {
        BuySongDialogFragment frag = new BuySongDialogFragment();
        frag.songData = songData;
        frag.callback = callback;

        frag.setStyle(DialogFragment.STYLE_NO_FRAME, 0);
        return frag;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_fragment_buy, container, false);
        ButterKnife.bind(this, v);

        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(true);

        // songData has the form "<songId>_<price>"
        price = Integer.valueOf(songData.split("_")[1]);
        // Example: "42_150" splits into ["42", "150"], giving price 150 and songId "42". A string
        // without an underscore throws ArrayIndexOutOfBoundsException, and a non-numeric price
        // throws NumberFormatException.
        songId = songData.split("_")[0];

        questionTv.setText(getResources().getString(R.string.buy_song_dialog_question));

        // Must run after binding and after price is parsed, since it reads priceTv and price.
        fillTV();
        ((PianoActivity) getActivity()).setActiveDialog(this);

        return v;
    }

    @Override
    public void onPause() {
        super.onPause();
        this.dismiss();
    }

    /**
     * Clears the activity's active-dialog reference before the dialog itself closes, so every
     * close path keeps the two in step.
     */
    @Override
    public void dismiss() {
        ((PianoActivity) getActivity()).setActiveDialog(null);
        super.dismiss();
    }

    private void fillTV() {
        Drawable cashNote = getContext().getResources().getDrawable(R.drawable.cash_note);
        // Sizes the icon as a square one text line high so it sits level with the digits.
        cashNote.setBounds(0, 0, priceTv.getLineHeight(), priceTv.getLineHeight());

        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(String.valueOf(price));
        builder.append("  ");
        // Example: price 150 gives "150  " of length 5; the span covers index 3 to 4, so the first
        // of the two spaces is drawn as the cash icon and the second stays as trailing space.
        builder.setSpan(new ImageSpan(cashNote, ImageSpan.ALIGN_BASELINE),
                        builder.length() - 2, builder.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        priceTv.setText(builder);
    }

    /**
     * Called only after cash was deducted and the song saved as owned.
     */
    public interface BoughtListener {
        void onSongBought();
    }
}
