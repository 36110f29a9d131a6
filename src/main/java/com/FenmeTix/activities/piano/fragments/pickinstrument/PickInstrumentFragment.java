/*
 * Screen where the player picks an instrument from categorized lists, moves to other piano screens
 * through a toolbar, and buys locked instruments. Picks arrive from the nested adapters through
 * ElementListener. A plain pick stores the instrument program in Session and tells the host
 * Listener, while a buy request opens BuyInstrumentDialogFragment. The dialogCreated flag ties the
 * two together: once a buy dialog is shown, picks are ignored until the dialog reports a purchase
 * or a refusal. Dagger injection runs in onCreate, and views are bound in onCreateView and
 * released in onDestroyView.
 */
package com.FenmeTix.activities.piano.fragments.pickinstrument;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.FenmeTix.PianoApplication;
import com.FenmeTix.R;
import com.FenmeTix.activities.piano.PianoActivity;
import com.FenmeTix.dagger.di.Others.FragmentsModule;
import com.FenmeTix.dagger.di.fragments.DaggerPickInstrumentFragmentComponent;
import com.FenmeTix.dagger.di.fragments.PickInstrumentFragmentComponent;
import com.FenmeTix.dagger.di.fragments.PickInstrumentFragmentModule;
import com.FenmeTix.globals.Global;
import com.FenmeTix.instruments.Instrument;
import com.FenmeTix.preferences.Cash;
import com.FenmeTix.preferences.Session;

import timber.log.Timber;

/**
 * Pick instrument fragment.
 */
public class PickInstrumentFragment extends Fragment implements BuyInstrumentDialogFragment.BoughtListener, PickInstrumentsAdapter.ElementListener {

    @BindView(R.id.pick_instrument_fragment_rv)
    RecyclerView instrumentsRv;
    @BindView(R.id.pick_instrument_fragment_cash_ballance_tv)
    TextView cashValueTv;
    @BindView(R.id.toolbar_pick_instrument_btn)
    View instrumentBtn;

    @OnClick(R.id.toolbar_menu_btn)
    public void backToMenu() {
        // Hands off to the activity's back handling rather than removing this fragment itself.
        getActivity().onBackPressed();
    }

    @OnClick(R.id.toolbar_pick_song_btn)
    public void openPickSongFragment() {
        ((PianoActivity) getActivity()).switchFragment(1003);
    }

    @OnClick(R.id.toolbar_playback_btn)
    public void openPlaybackFragment() {
        ((PianoActivity) getActivity()).switchFragment(1001);
    }

    @OnClick(R.id.toolbar_background_music_btn)
    public void onBackgroundMusicBtnClick() {
        ((PianoActivity) getActivity()).switchFragment(1004);
    }

    @OnClick(R.id.toolbar_pianotiles_music_btn)
    public void onPianoTiles() {
        ((PianoActivity) getActivity()).getPianoActivityView().onPianoTiles();
    }

    public interface Listener {
        void onInstrumentPicked();

        void onInstrumentPickedAgain();
    }

    private Listener callback;
    private Unbinder unbinder;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // A context that is not a Listener is only logged and leaves callback null; the pick
            // methods below rely on callback being set.
            callback = (Listener) context;
        } catch (ClassCastException e) {
            Timber.e(e);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection runs in onCreate, before onCreateView builds the views.
        initializeInjections();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pick_instrument, container, false);
        unbinder = ButterKnife.bind(this, view);
        instrumentsRv.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        populateData();
        // Dims this screen's own toolbar button to 30% opacity, and resets the activity's
        // buttonClicked alongside it.
        instrumentBtn.setAlpha(0.3f);
        ((PianoActivity)getActivity()).buttonClicked = false;
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the views and listeners bound in onCreateView; a new view binds afresh.
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
        PianoApplication.getInstance().trackScreenView(this.getClass().getName());
    }

    private PickInstrumentFragmentComponent component;

    private void initializeInjections() {
        component = DaggerPickInstrumentFragmentComponent.builder()
                .pickInstrumentFragmentModule(new PickInstrumentFragmentModule(this))
                .fragmentsModule(new FragmentsModule(this))
                .build();
        component.inject(this);
    }

    private void populateData() {
        PickCategoryAdapter adapter = new PickCategoryAdapter(getContext(), this);
        instrumentsRv.setAdapter(adapter);
        // The cash balance text is set once each time the view is created.
        cashValueTv.setText(Cash.getInstance(getContext()).cashString(cashValueTv));
    }

    /**
     * True from the moment a buy dialog is shown until it calls back through onInstrumentBought or
     * onNoClicked; while it is true, onInstrumentPick and onInstrumentPickedAgain do nothing.
     */
    private boolean dialogCreated = false;

    @Override
    public void onInstrumentPick(int tag) {
        // Keeps a tap on another instrument from taking effect while the buy dialog is open.
        if (!dialogCreated) {
            Session.getInstance(getContext()).setInstrumentProgram(tag);
            callback.onInstrumentPicked();
        }
    }

    @Override
    public void onInstrumentBuy(Instrument inst) {
        // getContext is cast to PianoActivity, so this fragment must be hosted by that activity to
        // show the dialog.
        BuyInstrumentDialogFragment.newInstance(inst, this).show(((PianoActivity) getContext())
                .getSupportFragmentManager(), Global.BUY_TAG);
        dialogCreated = true;
    }

    @Override
    public void onInstrumentPickedAgain() {
        if (!dialogCreated) {
            callback.onInstrumentPickedAgain();
        }
    }

    @Override
    public void onInstrumentBought(int tag) {
        // The flag is cleared first, or the onInstrumentPick call below would be ignored and the
        // bought instrument would not be selected; for key 7, the Session program becomes 7.
        dialogCreated = false;
        onInstrumentPick(tag);
    }

    @Override
    public void onNoClicked() {
        dialogCreated = false;
    }
}
