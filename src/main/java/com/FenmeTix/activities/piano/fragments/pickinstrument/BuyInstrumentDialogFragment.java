/*
 * Confirmation dialog for buying an instrument. It shows the price; on yes it charges the player's
 * cash and records ownership, and when cash is short or the player says no, it tells the listener.
 * It registers itself as PianoActivity's active dialog when its view is created, clears that in
 * dismiss, and closes itself whenever it is paused.
 */
package com.FenmeTix.activities.piano.fragments.pickinstrument;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.FenmeTix.R;
import com.FenmeTix.activities.piano.PianoActivity;
import com.FenmeTix.instruments.Instrument;
import com.FenmeTix.preferences.Cash;
import com.FenmeTix.preferences.InstrumentsOwned;
import com.FenmeTix.views.InfoTextView;

public class BuyInstrumentDialogFragment extends DialogFragment {

    public interface BoughtListener {
        void onInstrumentBought(int key);

        void onNoClicked();
    }

    @BindView(R.id.buy_dialog_price_tv)
    InfoTextView priceTv;
    @BindView(R.id.buy_dialog_yes_btn)
    Button yesBtn;
    @BindView(R.id.buy_dialog_no_btn)
    Button noBtn;
    /**
     * Set only by newInstance, in plain fields rather than arguments, so the dialog must be built
     * through newInstance before it is shown.
     */
    private Instrument instrument;
    private BoughtListener callback;

    @OnClick(R.id.buy_dialog_yes_btn)
    public void onYesClick() {
        // A price equal to the balance is allowed: with 300 cash and a price of 300, the purchase
        // goes through and leaves 0.
        if (Cash.getInstance(getContext()).getCash() >= instrument.price) {
            Cash.getInstance(getContext()).addCash(-instrument.price);
            InstrumentsOwned.getInstance(getContext()).addInstrument(instrument.key);
            // The listener hears about the purchase before the dialog is dismissed; in the else
            // branch it is dismissed first and the listener is told afterwards.
            callback.onInstrumentBought(instrument.key);
            dismiss();
        } else {
            Toast.makeText(getContext(), R.string.buy_instrument_dialog_not_enough_resources, Toast.LENGTH_LONG).show();
            dismiss();
            callback.onNoClicked();
        }
    }

    @OnClick(R.id.buy_dialog_no_btn)
    public void onNoClick() {
        dismiss();
        callback.onNoClicked();
    }

    public static BuyInstrumentDialogFragment newInstance(Instrument instrument, BoughtListener callback) {
        BuyInstrumentDialogFragment fragment = new BuyInstrumentDialogFragment();
        fragment.setStyle(DialogFragment.STYLE_NO_FRAME, 0);
        fragment.instrument = instrument;
        fragment.callback = callback;
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_fragment_buy, container, false);
        ButterKnife.bind(this, view);

        // The title feature is requested here, before the view is returned and the dialog's
        // content is set.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(true);

        priceTv.setText(instrument.getPriceString(getContext(), priceTv));

        ((PianoActivity) getActivity()).setActiveDialog(this);

        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        // This calls the overridden dismiss below, so pausing also clears PianoActivity's active
        // dialog.
        dismiss();
    }

    @Override
    public void dismiss() {
        ((PianoActivity) getActivity()).setActiveDialog(null);
        super.dismiss();
    }

}
