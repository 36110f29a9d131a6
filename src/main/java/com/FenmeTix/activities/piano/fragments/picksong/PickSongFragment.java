/*
 * Runs the song-picking screen: seven category tabs (four difficulty levels, recordings,
 * downloads, favourites) each build a fresh PickSongLoader over the shared adapter and
 * RecyclerView, while an online search and per-song downloads go through ServiceGenerator's Rx
 * observables and end as MIDI files in the app's download directory. The fragment is the listener
 * for both list adapters and for every dialog it opens, so each pick comes back here and ends by
 * starting a learning, play or listen activity with path, difficulty and melody-track extras.
 * While the tutorial is showing, most handlers do nothing. Global.IS_LOADING is raised while a
 * search or download runs and lowered by their result and error paths, by the save's end, and in
 * onDestroy.
 */
package com.FenmeTix.activities.piano.fragments.picksong;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.FenmeTix.PianoApplication;
import com.FenmeTix.R;
import com.FenmeTix.TutorialView;
import com.FenmeTix.activities.modes.learningmode.LearningModeActivity;
import com.FenmeTix.activities.modes.listenmode.ListenModeActivity;
import com.FenmeTix.activities.modes.playmode.PlayModeActivity;
import com.FenmeTix.activities.piano.PianoActivity;
import com.FenmeTix.activities.piano.fragments.picksong.adapters.DownloadSongAdapter;
import com.FenmeTix.activities.piano.fragments.picksong.adapters.PickSongListAdapter;
import com.FenmeTix.activities.piano.fragments.picksong.dialogs.BuySongDialogFragment;
import com.FenmeTix.activities.piano.fragments.picksong.dialogs.ChooseMelodyLineDialogFragment;
import com.FenmeTix.activities.piano.fragments.picksong.dialogs.CloseTutorialDialogFragment;
import com.FenmeTix.activities.piano.fragments.picksong.dialogs.DeleteSongDialogFragment;
import com.FenmeTix.activities.piano.fragments.picksong.dialogs.PickDifficultyDialogFragment;
import com.FenmeTix.activities.piano.fragments.picksong.dialogs.SendErrorDialogFragment;
import com.FenmeTix.classicNoAd.midilib.MidiFile;
import com.FenmeTix.dagger.di.Others.FragmentsModule;
import com.FenmeTix.dagger.di.fragments.DaggerPickSongFragmentComponent;
import com.FenmeTix.dagger.di.fragments.PickSongFragmentComponent;
import com.FenmeTix.dagger.di.fragments.PickSongFragmentModule;
import com.FenmeTix.globals.Global;
import com.FenmeTix.keyboard.utils.KeyboardUtil;
import com.FenmeTix.preferences.Cash;
import com.FenmeTix.preferences.Session;
import com.FenmeTix.preferences.achievements.AchievementsCollection;
import com.FenmeTix.service.ErrorChecker;
import com.FenmeTix.service.ServiceGenerator;
import com.FenmeTix.service.model.AccessToken;
import com.FenmeTix.service.model.ExternalSong;
import com.FenmeTix.service.model.SongToEncode;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.squareup.picasso.Picasso;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Locale;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import timber.log.Timber;

/**
 * Every listener method it implements is called by the list adapters or by a dialog that received
 * this fragment in newInstance, so results always arrive on this instance.
 */
public class PickSongFragment extends Fragment
    implements
    PickSongListAdapter.ElementListener,
    BuySongDialogFragment.BoughtListener,
    PickDifficultyDialogFragment.DifficultyListener,
    DeleteSongDialogFragment.DeletedListener,
    DownloadSongAdapter.DownloadListener,
    ChooseMelodyLineDialogFragment.ChooseListener,
    CloseTutorialDialogFragment.TutorialListener {

    /**
     * Its adapter is replaced by each tab load, by the downloaded-file filter in onText and by
     * search results in onTextChanged.
     */
    @BindView(R.id.pick_song_fragment_rv)
    RecyclerView songsList;
    /**
     * The seven tabs are typed View because the layout may supply ImageButtons or plain views;
     * each highlight and reset step checks instanceof ImageButton and uses Picasso images or the
     * menu_item drawables to match.
     */
    @BindView(R.id.pick_song_fragment_very_easy_label_ib)
    View veryEasyLabel;
    @BindView(R.id.pick_song_fragment_easy_label_ib)
    View easyLabel;
    @BindView(R.id.pick_song_fragment_normal_label_ib)
    View normalLabel;
    @BindView(R.id.pick_song_fragment_pro_label_ib)
    View proLabel;
    @BindView(R.id.pick_song_fragment_records_label_ib)
    View mySongsLabel;
    @BindView(R.id.pick_song_fragment_downloads_label_ib)
    View downloadsLabel;

    @BindView(R.id.pick_song_fragment_favourites_label_ib)
    View favouritesLabel;

    /**
     * Shown only while the very easy tab is selected: resetLabel hides it and prepareVeryEasyLabel
     * shows it again.
     */
    @BindView(R.id.pick_song_fragment_background_colorer_iv)
    ImageView cornerColorer;

    /**
     * Filled by Dagger in onCreate; the code casts it to PianoActivity to reach switchFragment and
     * the fragment manager, so the injected context must be that activity or those casts throw.
     */
    @Inject
    Context context;

    /**
     * Rewritten in onResume and after a purchase from Cash's current balance.
     */
    @BindView(R.id.pick_song_fragment_cash_ballance_tv)
    TextView cashValueTv;

    @BindView(R.id.toolbar_pick_song_btn)
    View pickSongBtn;

    private PickSongFragmentComponent component;

    /**
     * Handed to each new loader; onSongBought takes the loader's adapter back into this field, and
     * onText swaps in a filtered one.
     */
    PickSongListAdapter adapter;

    /**
     * When true, onSongDeleted reloads favourites instead of recordings and then sets it back to
     * false.
     */
    private boolean refreshFavouritesList = false;
    /**
     * Stops onTextChanged from sending a second search while one is running; reset in both the
     * result and error handlers.
     */
    private boolean searchClick = false;
    /**
     * Raised only while onNext clears the search field, so onText called in that window keeps the
     * search results instead of rebuilding the list.
     */
    private boolean blockOnTextChanged = false;

    /**
     * The loader of the most recent tab; onSongBought reads its adapter.
     */
    private PickSongLoader loader;
    /**
     * Created lazily and emptied by clearFilesList before tab loads; onSongDeleted removes the
     * deleted path from it.
     */
    private ArrayList<String> filesList;
    /**
     * Song chosen in onPlaySongPick or onListenSongPick, kept until the difficulty dialog answers
     * through onDifficultyPicked.
     */
    private String filePath;

    /**
     * Set to this fragment in onAttach and handed to every DownloadSongAdapter, so download clicks
     * come back to onDownloadClicked.
     */
    private DownloadSongAdapter.DownloadListener callback;
    /**
     * Holds only the newest request (search, download or token renewal); each new subscribe
     * overwrites it, and onDestroy unsubscribes whatever it holds then.
     */
    private Subscription request;

    /**
     * Created in onCreateView; it owns the search field, the ad and the tutorial state whose
     * getTutorialShow gates nearly every handler.
     */
    private TutorialView tutorialView;

    /**
     * Chooses which activity onDifficultyPicked starts once the shared difficulty dialog answers.
     */
    private enum MODE {
        PLAY, LISTEN
    }

    private MODE currentMode;
    /**
     * Kept so dismissDialog can close the difficulty dialog from outside.
     */
    private PickDifficultyDialogFragment difficultyDialog;

    /**
     * onTextChanged replaces this injected dialog with a themed one, and every later show or
     * dismiss uses whichever dialog the field holds then.
     */
    @Inject
    ProgressDialog progressDialog;
    @Inject
    Tracker tracker;

    /**
     * The menu buttons below pass a fixed number to PianoActivity.switchFragment, which picks the
     * fragment; this one reaches the activity through the injected context, the others through
     * getActivity().
     */
    @OnClick(R.id.fragment_pick_song_credits_button)
    public void onCreditsBtnClick() {
        ((PianoActivity) context).switchFragment(1005);
    }

    @OnClick(R.id.fragment_pick_song_exit_button)
    public void backToMenu() {
        // Leaves through the activity's own back handling, so it behaves like the system back key.
        getActivity().onBackPressed();
    }

    @OnClick(R.id.fragment_pick_song_piano_choose)
    public void onPickInstrumentButtonClick() {
        ((PianoActivity) getActivity()).switchFragment(1002);
    }

    @OnClick(R.id.fragment_pick_song_playback)
    public void openPlaybackFragment() {
        ((PianoActivity) getActivity()).switchFragment(1001);
    }

    @OnClick(R.id.fragment_pick_song_background)
    public void onBackgroundMusicBtnClick() {
        ((PianoActivity) getActivity()).switchFragment(1004);
    }

    @OnClick(R.id.fragment_pick_song_piano_gmes)
    public void onPianoTiles() {
        ((PianoActivity) getActivity()).getPianoActivityView().onPianoTiles();
    }

    /**
     * Its body lives in prepareVeryEasyLabel because onCreateView also calls it to show the first
     * tab, even during the tutorial.
     */
    @OnClick(R.id.pick_song_fragment_very_easy_label_ib)
    public void onVeryEasyBtnClick() {
        if (!tutorialView.getTutorialShow()) {
            prepareVeryEasyLabel();
        }
    }

    @OnClick(R.id.pick_song_fragment_easy_label_ib)
    public void onEasyBtnClick() {
        if (!tutorialView.getTutorialShow()) {
            // Each tab handler follows one order: build the loader, reset every tab, highlight
            // this one, clear filesList, then execute; the loader only starts once the labels are
            // set.
            loader = new PickSongLoader(context,
                    Global.SONGS_EASY_ASSETS,
                    this,
                    adapter,
                    songsList,
                    ListType.LEVEL_MODE,
                    null);
            // Must come before the highlight, since resetLabel paints every tab, this one
            // included, as inactive.
            resetLabel();
            if (easyLabel instanceof ImageButton) {
                Picasso.with(getContext()).load(Global.EASY_ACTIVE).placeholder(Global.EASY_ACTIVE).into((ImageButton) easyLabel);
            } else {
                easyLabel.setBackgroundResource(R.drawable.menu_item_active);
            }
            // Adds the frame background only when the tab is an ImageButton; plain-view tabs rely
            // on the menu_item_active drawable set above.
            setBackgroundLabel(easyLabel);
            clearFilesList();
            loader.execute();
        }
    }

    /**
     * Same steps as the easy tab, with the normal song assets.
     */
    @OnClick(R.id.pick_song_fragment_normal_label_ib)
    public void onNormalBtnClick() {
        if (!tutorialView.getTutorialShow()) {
            loader = new PickSongLoader(context,
                    Global.SONGS_NORMAL_ASSETS,
                    this,
                    adapter,
                    songsList,
                    ListType.LEVEL_MODE,
                    null);
            resetLabel();
            if (normalLabel instanceof ImageButton) {
                Picasso.with(getContext()).load(Global.NORMAL_ACTIVE).placeholder(Global.NORMAL_ACTIVE).into((ImageButton) normalLabel);
            } else {
                normalLabel.setBackgroundResource(R.drawable.menu_item_active);
            }

            setBackgroundLabel(normalLabel);
            clearFilesList();
            loader.execute();
        }
    }

    /**
     * Same steps as the easy tab, with the hard song assets and the pro tab.
     */
    @OnClick(R.id.pick_song_fragment_pro_label_ib)
    public void onHardBtnClick() {
        if (!tutorialView.getTutorialShow()) {
            loader = new PickSongLoader(context,
                    Global.SONGS_HARD_ASSETS,
                    this,
                    adapter,
                    songsList,
                    ListType.LEVEL_MODE,
                    null);
            resetLabel();
            if (proLabel instanceof ImageButton) {
                Picasso.with(getContext()).load(Global.PRO_ACTIVE).placeholder(Global.PRO_ACTIVE).into((ImageButton) proLabel);
            } else {
                proLabel.setBackgroundResource(R.drawable.menu_item_active);
            }

            setBackgroundLabel(proLabel);
            clearFilesList();
            loader.execute();
        }
    }

    /**
     * Loads the user's recordings from Global.RECORD_FILE_DIRECTORY as RECORD rows, which reach
     * the delete dialog through onSongDelete.
     */
    @OnClick(R.id.pick_song_fragment_records_label_ib)
    public void onRecordsClick() {
        if (!tutorialView.getTutorialShow()) {
            loader = new PickSongLoader(context,
                    Global.RECORD_FILE_DIRECTORY,
                    this,
                    adapter,
                    songsList,
                    ListType.RECORD,
                    null);
            resetLabel();
            if (mySongsLabel instanceof ImageButton) {
                Picasso.with(getContext()).load(Global.RECORD_ACTIVE).placeholder(Global.RECORD_ACTIVE).into((ImageButton) mySongsLabel);
            } else {
                mySongsLabel.setBackgroundResource(R.drawable.menu_item_active);
            }

            setBackgroundLabel(mySongsLabel);
            clearFilesList();
            loader.execute();
        }
    }

    @OnClick(R.id.pick_song_fragment_downloads_label_ib)
    public void onDownloadsClick() {
        if (!tutorialView.getTutorialShow()) {
            prepareDownloadLabel();
        }
    }

    /**
     * Passes no directory; the FAVOURITE list type alone tells the loader what to show.
     */
    @OnClick(R.id.pick_song_fragment_favourites_label_ib)
    public void onFavoritesClick() {
        if (!tutorialView.getTutorialShow()) {
            loader = new PickSongLoader(context,
                    null,
                    this,
                    adapter,
                    songsList,
                    ListType.FAVOURITE,
                    null);
            resetLabel();
            if (favouritesLabel instanceof ImageButton) {
                Picasso.with(getContext()).load(Global.FAVOURITES_ACTIVE).placeholder(Global.FAVOURITES_ACTIVE).into((ImageButton) favouritesLabel);
            } else {
                favouritesLabel.setBackgroundResource(R.drawable.menu_item_active);
            }

            setBackgroundLabel(favouritesLabel);
            clearFilesList();
            loader.execute();
        }
    }

    /**
     * Returns true whether or not a search starts; during the tutorial the search is skipped.
     */
    public boolean onEditor() {
        if (!tutorialView.getTutorialShow()) {
            onTextChanged();
        }

        return true;
    }

    /**
     * Filters downloaded files locally: a file matches when its whole absolute path, lowercased,
     * contains the lowercased query, so a query such as "MINUET" matches a file path holding
     * "minuet" anywhere, directory names included.
     */
    public void onText() {
        if (!tutorialView.getTutorialShow()) {
            if (!blockOnTextChanged) {
                ArrayList<String> searchFile = new ArrayList<>();
                File[] filesArr = new File(context.getFilesDir().getPath() + File.separator + Global.DOWNLOAD_MIDI_DIRECTORY).listFiles();
                for (File f : filesArr) {
                    if (f.getPath().toLowerCase().contains(tutorialView.searchEt.getText().toString().toLowerCase())) {
                        searchFile.add(f.getAbsolutePath());
                    }
                }
                // The fragment's adapter field now points at this filtered DOWNLOAD-type list
                // instead of the tab loader's adapter.
                adapter = new PickSongListAdapter(context, PickSongFragment.this, searchFile, ListType.DOWNLOAD);
                songsList.setAdapter(adapter);
            }
        }
    }

    /**
     * Sends the search field's text to the online song search, shows the results not yet
     * downloaded, and renews the token and retries on an auth error.
     */
    public void onTextChanged() {
        if (!searchClick && !tutorialView.getTutorialShow()) {
            tracker.send(new HitBuilders.EventBuilder()
                .setCategory("SearchAPI")
                .setAction("SearchOnline")
                .build());
            // Both flags are raised before the request so a repeat call returns at the check above
            // until a result or error lowers them.
            searchClick = true;
            Global.IS_LOADING = true;
            // Replaces the injected dialog with a non-cancelable themed one; the dismiss calls in
            // this method's handlers and in later downloads use this instance.
            progressDialog = new ProgressDialog(context, R.style.ThemeProgressDialog);
            progressDialog.setCancelable(false);
            progressDialog.show();
            // Deselects every tab, since the list is about to show search results rather than a
            // category.
            resetLabel();
            clearFilesList();
            if (tutorialView.searchEt != null) {
                Observable<ArrayList<ExternalSong>> observable = ServiceGenerator
                    .getInstance().getSongs(tutorialView.searchEt.getText().toString(), ServiceGenerator.getToken());
                // The network call runs on the io scheduler and both handlers run on the main
                // thread, where they may touch views.
                request = observable.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .unsubscribeOn(Schedulers.io())
                    .subscribe(new Subscriber<ArrayList<ExternalSong>>() {

                        @Override
                        public void onCompleted() {
                            Log.e("completed", "service");
                        }

                        @Override
                        public void onError(Throwable e) {
                            Log.e("myERROR", e.toString());
                            // A failed search leaves an empty download list on screen.
                            DownloadSongAdapter adapter = new DownloadSongAdapter(new ArrayList<ExternalSong>(), callback);
                            songsList.setAdapter(adapter);
                            progressDialog.dismiss();
                            searchClick = false;
                            Global.IS_LOADING = false;
                            // An expired token is renewed and the search sent again with it, once
                            // the flags above let it start.
                            if (ErrorChecker.checkError(e.toString(), context)) {
                                retryWithNewToken(new Runnable() {
                                    @Override
                                    public void run() {
                                        onTextChanged();
                                    }
                                });
                            }
                        }

                        @Override
                        public void onNext(final ArrayList<ExternalSong> songsList) {
                            // Hides results already on disk by rebuilding each song's file name
                            // the way encodeAndSaveNewSong writes it: title,
                            // Global.PAGEID_EXTENSION, page id, Global.MIDI_NOTES_EXTENSION; a
                            // song titled "Minuet" with page id 42 is hidden when that exact path
                            // is among the listed files.
                            ArrayList<ExternalSong> songsToDisplay = new ArrayList<ExternalSong>();
                            ArrayList<String> filesList = new ArrayList<String>();
                            File[] filesArr = new File(context.getFilesDir().getPath() + File.separator + Global.DOWNLOAD_MIDI_DIRECTORY).listFiles();
                            for (File f : filesArr) {
                                filesList.add(f.getAbsolutePath());
                            }
                            for (ExternalSong song : songsList) {
                                String songPath = context.getFilesDir().getPath() + File.separator + Global.DOWNLOAD_MIDI_DIRECTORY + "/" + song.getTitle() + Global.PAGEID_EXTENSION + song.getPageId() + Global.MIDI_NOTES_EXTENSION;
                                if (!filesList.contains(songPath)) {
                                    songsToDisplay.add(song);
                                }
                            }
                            DownloadSongAdapter adapter = new DownloadSongAdapter(songsToDisplay, callback);
                            // The qualified name is needed because the onNext parameter songsList
                            // shadows the RecyclerView field.
                            PickSongFragment.this.songsList.setAdapter(adapter);
                            progressDialog.dismiss();
                            searchClick = false;
                            // Clearing the field is wrapped in blockOnTextChanged so onText, if
                            // reached during setText, does not replace these results with the
                            // local filter.
                            blockOnTextChanged = true;
                            tutorialView.searchEt.setText("");
                            blockOnTextChanged = false;
                            Global.IS_LOADING = false;
                        }
                    });
                // Hides the keyboard right after the request is sent, without waiting for the
                // answer.
                KeyboardUtil.hideKeyboard(getActivity(), PickSongFragment.this.getView());
            }
        }
    }

    @Override
    public void onAttach(Context ctx) {
        super.onAttach(ctx);
        try {
            // Registers the fragment itself as download listener before any DownloadSongAdapter is
            // created.
            callback = this;
        } catch (ClassCastException e) {
            throw new ClassCastException(ctx.toString() + Global.NO_LISTENER);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before onCreateView, which needs the injected context, tracker and progress dialog.
        initializeInjections();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pick_song, container, false);
        ButterKnife.bind(this, view);
        // TutorialView needs the bound view, so it must follow ButterKnife.bind; every handler
        // that reads tutorial state relies on it existing.
        tutorialView = new TutorialView(this, view);

        songsList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        // Runs before showTutorial below, so the tutorial state it reads is the one TutorialView
        // holds at construction.
        prepareVeryEasyLabel();
        pickSongBtn.setAlpha(0.3f);
        ((PianoActivity) getActivity()).buttonClicked = false;
        // Passing true counts this opening toward the tutorial counter.
        showTutorial(true);

        tutorialView.setupAd();

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        PianoApplication.getInstance().trackScreenView("PickSong Fragment");
        // Refreshed on each resume so a balance changed on another screen shows here.
        cashValueTv.setText(Cash.getInstance(context).cashString(cashValueTv));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This releases the ad that tutorialView.setupAd set up in onCreateView, and drops a
        // search or download still running, whose answer would reach a destroyed screen.
        tutorialView.destroyAd();
        if (request != null && !request.isUnsubscribed()) {
            request.unsubscribe();
            Global.IS_LOADING = false;
        }
    }

    /** Asks for a new token and runs the failed request again once it has come; the screen's end drops both. */
    private void retryWithNewToken(final Runnable retry) {
        request = ServiceGenerator.newToken().subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Action1<AccessToken>() {
                @Override
                public void call(AccessToken accessToken) {
                    retry.run();
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable e) {
                    Log.e("error", "token", e);
                }
            });
    }

    private void initializeInjections() {
        // Both modules receive this fragment; inject then fills the @Inject fields context,
        // progressDialog and tracker.
        component = DaggerPickSongFragmentComponent.builder()
            .pickSongFragmentModule(new PickSongFragmentModule(this))
            .fragmentsModule(new FragmentsModule(this))
            .build();
        component.inject(this);
    }

    /**
     * Loads the very easy assets; only while the tutorial shows and its counter is below 3 does
     * the loader receive the tutorial's levels button, so counter 2 passes the button and counter
     * 3 passes null.
     */
    private void prepareVeryEasyLabel() {
        ImageButton button = null;
        if (tutorialView.getTutorialShow() && tutorialView.getTutorialCounter() < 3) {
            button = tutorialView.getLevelsTutorialIb();
        }

        loader = new PickSongLoader(context,
                Global.SONGS_VERYEASY_ASSETS,
                this,
                adapter,
                songsList,
                ListType.LEVEL_MODE,
                button);
        resetLabel();
        if (veryEasyLabel instanceof ImageButton) {
            Picasso.with(getContext()).load(Global.VERY_EASY_ACTIVE).placeholder(Global.VERY_EASY_ACTIVE).into((ImageButton) veryEasyLabel);
        } else {
            veryEasyLabel.setBackgroundResource(R.drawable.menu_item_active);
        }

        setBackgroundLabel(veryEasyLabel);
        clearFilesList();
        // Turned back on after resetLabel hid it; no other tab shows the corner image.
        cornerColorer.setVisibility(View.VISIBLE);
        loader.execute();
    }

    /**
     * Unlike the other tabs, this load leaves filesList uncleared.
     */
    private void prepareDownloadLabel() {
        loader = new PickSongLoader(context,
                Global.DOWNLOAD_MIDI_DIRECTORY,
                this,
                adapter,
                songsList,
                ListType.DOWNLOAD,
                null);
        resetLabel();
        if (downloadsLabel instanceof ImageButton) {
            Picasso.with(getContext()).load(Global.DOWNLOAD_ACTIVE).placeholder(Global.DOWNLOAD_ACTIVE).into((ImageButton) downloadsLabel);
        } else {
            downloadsLabel.setBackgroundResource(R.drawable.menu_item_active);
        }

        setBackgroundLabel(downloadsLabel);
        loader.execute();
    }

    /**
     * Decodes the Base64 song on the calling thread, parses and writes the MIDI file on a
     * background thread, then on the main thread dismisses the progress dialog, lowers IS_LOADING
     * and reports the outcome in a toast.
     */
    private void encodeAndSaveNewSong(String song, String name, int id) throws UnsupportedEncodingException {
        final byte[] bytearray = Base64.decode(song, Base64.DEFAULT);
        new AsyncTask<Void, Boolean, Boolean>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected Boolean doInBackground(Void... params) {
                // saved stays false unless writeToFile reports success, so a parse failure, a path
                // outside the directory or a write error all end in the error toast.
                MidiFile midi = null;
                boolean saved = false;
                try {
                    midi = new MidiFile(new ByteArrayInputStream(bytearray));

                } catch (IOException e) {
                    Timber.e(e);
                }
                File directory = new File(context.getFilesDir().getPath() + File.separator + Global.DOWNLOAD_MIDI_DIRECTORY);
                // Same name pattern that onNext and isSongDownloaded rebuild to spot songs already
                // on disk.
                File output = new File(directory, name + Global.PAGEID_EXTENSION + id + Global.MIDI_NOTES_EXTENSION);
                if (midi != null) {
                    try {
                        // A name that resolves outside the download directory, such as one
                        // starting with "../", fails this check and nothing is written.
                        if (isInsideDirectory(directory, output)) {
                            saved = midi.writeToFile(output);
                        } else {
                            Timber.e("Song file outside download directory: %s", output.getPath());
                        }
                    } catch (IOException e) {
                        Timber.e(e);
                    }
                }
                return saved;
            }

            @Override
            protected void onPostExecute(Boolean result) {
                // Runs on the main thread once the background work returns, so the dialog and
                // toast can be touched here.
                progressDialog.dismiss();
                Global.IS_LOADING = false;
                Toast.makeText(context, getResources().getString(result ? R.string.download_song_ok : R.string.download_song_error), Toast.LENGTH_SHORT).show();
                super.onPostExecute(result);
            }
        }.execute();
    }

    /**
     * Compares canonical paths, which resolve ".." and symbolic links; the added separator keeps a
     * sibling such as "/a/songs2/x" from passing for the directory "/a/songs". getCanonicalPath
     * may throw IOException, which the caller catches, leaving the song unsaved.
     */
    private static boolean isInsideDirectory(File directory, File file) throws IOException {
        String base = directory.getCanonicalPath() + File.separator;
        return file.getCanonicalPath().startsWith(base);
    }

    private void setBackgroundLabel(View button) {
        if (button instanceof ImageButton) {
            // View.setBackground exists from API 16 (JELLY_BEAN); older devices get a plain color
            // instead of the frame drawable.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                button.setBackground(
                    ContextCompat.getDrawable(context, R.drawable.borderframe_label_background));
            } else {
                button.setBackgroundColor(ContextCompat.getColor(context, R.color.backgroundLabel));
            }
        }
    }

    /**
     * Hides the keyboard and the corner image, then paints all seven tabs inactive; only
     * veryEasyLabel's type is checked before the other six are cast, so all seven must be the same
     * kind of view.
     */
    private void resetLabel() {
        KeyboardUtil.hideKeyboard(getActivity(), PickSongFragment.this.getView());
        cornerColorer.setVisibility(View.INVISIBLE);
        if (veryEasyLabel instanceof ImageButton) {
            Picasso.with(getContext()).load(Global.VERY_EASY_INACTIVE).placeholder(Global.VERY_EASY_INACTIVE).into((ImageButton) veryEasyLabel);
            Picasso.with(getContext()).load(Global.EASY_INACTIVE).placeholder(Global.EASY_INACTIVE).into((ImageButton) easyLabel);
            Picasso.with(getContext()).load(Global.NORMAL_INACTIVE).placeholder(Global.NORMAL_INACTIVE).into((ImageButton) normalLabel);
            Picasso.with(getContext()).load(Global.PRO_INACTIVE).placeholder(Global.PRO_INACTIVE).into((ImageButton) proLabel);
            Picasso.with(getContext()).load(Global.RECORD_INACTIVE).placeholder(Global.RECORD_INACTIVE).into((ImageButton) mySongsLabel);
            Picasso.with(getContext()).load(Global.DOWNLOAD_INACTIVE).placeholder(Global.DOWNLOAD_INACTIVE).into((ImageButton) downloadsLabel);
            Picasso.with(getContext()).load(Global.FAVOURITES_INACTIVE).placeholder(Global.FAVOURITES_INACTIVE).into((ImageButton) favouritesLabel);

            veryEasyLabel.setBackgroundColor(this.getResources().getColor(R.color.background));
            easyLabel.setBackgroundColor(this.getResources().getColor(R.color.background));
            normalLabel.setBackgroundColor(this.getResources().getColor(R.color.background));
            proLabel.setBackgroundColor(this.getResources().getColor(R.color.background));
            mySongsLabel.setBackgroundColor(this.getResources().getColor(R.color.background));
            downloadsLabel.setBackgroundColor(this.getResources().getColor(R.color.background));
            favouritesLabel.setBackgroundColor(this.getResources().getColor(R.color.background));
        } else {
            veryEasyLabel.setBackgroundResource(R.drawable.menu_item);
            easyLabel.setBackgroundResource(R.drawable.menu_item);
            normalLabel.setBackgroundResource(R.drawable.menu_item);
            proLabel.setBackgroundResource(R.drawable.menu_item);
            mySongsLabel.setBackgroundResource(R.drawable.menu_item);
            downloadsLabel.setBackgroundResource(R.drawable.menu_item);
            favouritesLabel.setBackgroundResource(R.drawable.menu_item);
        }
    }

    /**
     * Creates the list on first use so later remove calls in onSongDeleted have a list to work on.
     */
    private void clearFilesList() {
        if (filesList == null) {
            filesList = new ArrayList<>();
        }
        filesList.clear();
    }

    /**
     * Counts an opening when increase is true, marks the tutorial as shown once the stored counter
     * is 4 or more, then takes Session.showTutorial() as the tutorial state and sets the tutorial
     * up when it is on.
     */
    private void showTutorial(boolean increase) {

        if (increase) {
            Session.getInstance(context).increaseTutorialCounter();
        }

        // The mark is made before Session.showTutorial() is read, so the check below already sees
        // it.
        if (Session.getInstance(context).getTutorialCounter() >= 4) {
            Log.i("TUTORIAL SHOWN", "" + Session.getInstance(context).getTutorialCounter());
            Session.getInstance(context).setTutorialShown();
        }

        Log.i("COUNTER", "" + Session.getInstance(context).getTutorialCounter());
        tutorialView.setTutorialShow(Session.getInstance(context).showTutorial());

        if (tutorialView.getTutorialShow()) {
            // Only a Polish default locale gets the extra tutorial images before the common setup.
            if (Locale.getDefault().getLanguage().equals("pl")) {
                tutorialView.setupImagesForTutorial();
            }
            tutorialView.setupTutorial();
        }
    }

    /**
     * Rebuilds the expected file path from name and id and looks for an exact match among the
     * download directory's absolute paths; for name "Minuet" and id 42 it looks for the same file
     * encodeAndSaveNewSong would have written.
     */
    public boolean isSongDownloaded(int id, String name) {
        boolean found = false;

        File[] filesArr = new File(context.getFilesDir().getPath() + File.separator + Global.DOWNLOAD_MIDI_DIRECTORY).listFiles();

        String targetPath = context.getFilesDir().getPath() + File.separator + Global.DOWNLOAD_MIDI_DIRECTORY + "/" + name + Global.PAGEID_EXTENSION + id + Global.MIDI_NOTES_EXTENSION;

        for (File f : filesArr) {
            if (targetPath.equals(f.getAbsolutePath())) {
                found = true;
                break;
            }
        }
        return found;
    }

    /**
     * Asks for the song's MIDI by id, unless that song is already on disk, in which case a toast
     * says so and nothing is sent.
     */
    @Override
    public void onDownloadClicked(final int id, final String name) {
        if (!tutorialView.getTutorialShow()) {
            if (!isSongDownloaded(id, name)) {
                tracker.send(new HitBuilders.EventBuilder()
                    .setCategory("SearchAPI")
                    .setAction("SearchDownload")
                    .build());

                // Shows whichever dialog the field holds, the injected one or the one created by
                // the last search; encodeAndSaveNewSong or onError dismisses it.
                progressDialog.show();
                Global.IS_LOADING = true;
                Observable<SongToEncode> observable = ServiceGenerator
                    .getInstance().getMidi(id, ServiceGenerator.getToken());
                request = observable.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .unsubscribeOn(Schedulers.io()).subscribe(new Subscriber<SongToEncode>() {

                    @Override
                    public void onCompleted() {
                        Log.e("completed", "download");
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("error", "downloadError");
                        progressDialog.dismiss();
                        Global.IS_LOADING = false;
                        if (ErrorChecker.checkError(e.toString(), context)) {
                            // The retry calls this method again with the same id and name, so the
                            // downloaded check and tutorial check run again before the second
                            // request.
                            retryWithNewToken(new Runnable() {
                                @Override
                                public void run() {
                                    onDownloadClicked(id, name);
                                }
                            });
                        }
                    }

                    @Override
                    public void onNext(SongToEncode song) {
                        Log.e("completed", "download");
                        try {
                            // The save runs asynchronously; its onPostExecute dismisses the dialog
                            // and lowers IS_LOADING.
                            encodeAndSaveNewSong(song.getSong(), name, id);
                        } catch (UnsupportedEncodingException e) {
                            Timber.e(e);
                        }
                    }
                });
            } else {
                Toast.makeText(context, getResources().getString(R.string.song_already_downloaded), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onLearnSongPick(String filePath, ListType type) {
        if (!tutorialView.getTutorialShow()) {
            // Counts each learning pick that passes the tutorial check toward achievements,
            // whichever path below it takes.
            AchievementsCollection.learnCounter++;
            tracker.send(new HitBuilders.EventBuilder()
                .setCategory("LearnSong")
                .setAction(filePath)
                .build());
            // Bundled and recorded songs start learning mode directly with melody -1. Downloaded
            // songs, from the downloads or the favourites, first go through the melody-line dialog,
            // which returns through onMelody.
            if (!filePath.contains(Global.DOWNLOAD_MIDI_DIRECTORY)) {
                Intent learningIntent = new Intent(context, LearningModeActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("song_file_name", filePath);
                bundle.putInt("song_melody", -1);
                learningIntent.putExtras(bundle);

                startActivity(learningIntent);
                getActivity().overridePendingTransition(0, 0);
                Global.ERROR_ID = -1;
            } else {
                ChooseMelodyLineDialogFragment.newInstance(filePath, this, GameMode.LEARN).show(((PianoActivity) context).getSupportFragmentManager(), Global.CHOOSE_TAG);
            }
        }
    }

    /**
     * Bundled and recorded songs store the path and PLAY mode, then wait for the difficulty
     * dialog; downloaded songs go to the melody-line dialog, which answers through onMelody.
     */
    @Override
    public void onPlaySongPick(String filePath, ListType type) {
        if (!tutorialView.getTutorialShow()) {
            AchievementsCollection.playCounter++;
            tracker.send(new HitBuilders.EventBuilder()
                .setCategory("PlaySong")
                .setAction(filePath)
                .build());
            if (!filePath.contains(Global.DOWNLOAD_MIDI_DIRECTORY)) {
                this.filePath = filePath;
                currentMode = MODE.PLAY;
                // filePath and currentMode are set before the dialog shows, since its answer
                // arrives later in onDifficultyPicked with only the difficulty.
                difficultyDialog = PickDifficultyDialogFragment.newInstance(this);
                difficultyDialog.show(((PianoActivity) context).getSupportFragmentManager(), Global.DIFFICULTY_TAG);
                Global.ERROR_ID = -1;
            } else {
                ChooseMelodyLineDialogFragment.newInstance(filePath, this, GameMode.PLAY).show(((PianoActivity) context).getSupportFragmentManager(), Global.CHOOSE_TAG);
            }
        }
    }

    /**
     * Same split as onPlaySongPick, with LISTEN mode.
     */
    @Override
    public void onListenSongPick(String filePath, ListType type) {
        if (!tutorialView.getTutorialShow()) {
            tracker.send(new HitBuilders.EventBuilder()
                .setCategory("ListenSong")
                .setAction(filePath)
                .build());
            if (!filePath.contains(Global.DOWNLOAD_MIDI_DIRECTORY)) {
                this.filePath = filePath;
                currentMode = MODE.LISTEN;
                difficultyDialog = PickDifficultyDialogFragment.newInstance(this);
                difficultyDialog.show(((PianoActivity) context).getSupportFragmentManager(), Global.DIFFICULTY_TAG);
                Global.ERROR_ID = -1;
            } else {
                ChooseMelodyLineDialogFragment.newInstance(filePath, this, GameMode.LISTEN).show(((PianoActivity) context).getSupportFragmentManager(), Global.CHOOSE_TAG);
            }
        }
    }

    public void dismissDialog() {
        // Dismisses only a dialog still on screen; with none created yet it does nothing.
        if (difficultyDialog != null) {
            if (difficultyDialog.isVisible()) {
                difficultyDialog.dismiss();
            }
        }
    }

    @Override
    public void onDifficultyPicked(double difficulty) {
        if (!tutorialView.getTutorialShow()) {
            Intent intent;
            // Any mode other than PLAY, including a mode never set, starts ListenModeActivity.
            if (currentMode == MODE.PLAY) {
                intent = new Intent(context, PlayModeActivity.class);
            } else {
                intent = new Intent(context, ListenModeActivity.class);
            }
            Bundle bundle = new Bundle();
            bundle.putString("song_file_name", filePath);
            bundle.putDouble("song_difficulty", difficulty);
            // Melody -1 is passed for bundled and recorded songs, as in the learning start;
            // onMelody passes the track picked instead.
            bundle.putInt("song_melody", -1);
            intent.putExtras(bundle);

            startActivity(intent);
            getActivity().overridePendingTransition(0, 0);
        }
    }

    @Override
    public void onSongBuy(String songName, String songId) {
        if (!tutorialView.getTutorialShow()) {
            // Only the song id reaches the dialog; its success arrives in onSongBought.
            BuySongDialogFragment.newInstance(songId, this).show(((PianoActivity) context).getSupportFragmentManager(), Global.BUY_TAG);
        }
    }

    @Override
    public void onSongDelete(String songName, String filePath, ListType type) {
        if (!tutorialView.getTutorialShow()) {
            // The dialog gets the list type back so onSongDeleted can reload the matching tab.
            DeleteSongDialogFragment.newInstance(songName, filePath, this, type).
                show(((PianoActivity) context).getSupportFragmentManager(), Global.DELETE_TAG);
        }
    }

    @Override
    public void onErrorClicked(int id) {
        if (!tutorialView.getTutorialShow()) {
            // Opens the error-report dialog for this song id under the fixed tag "ReportDialog".
            SendErrorDialogFragment.newInstance(id).show(((PianoActivity) context).getSupportFragmentManager(), "ReportDialog");
        }
    }

    /**
     * Deletes the file, drops its path from filesList, reloads favourites or recordings, then
     * reloads the tab matching type, so a deleted download ends with the downloads tab shown; the
     * reloads go through the click handlers, so they do nothing while the tutorial shows.
     */
    @Override
    public void onSongDeleted(String filePath, ListType type) {
        File f = new File(filePath);

        try {
            if (f.exists()) {
                f.delete();
            }
        } catch (Exception e) {
            Timber.e(e);
        }

        filesList.remove(f.getPath());
        if (refreshFavouritesList) {
            onFavoritesClick();
            refreshFavouritesList = false;
        } else {
            onRecordsClick();
        }

        if (type == ListType.DOWNLOAD) {
            onDownloadsClick();
        } else if (type == ListType.RECORD) {
            onRecordsClick();
        } else if (type == ListType.FAVOURITE) {
            onFavoritesClick();
        }
    }

    @Override
    public void onSongBought() {
        // Takes the adapter from the latest loader so the refresh reaches the rows on screen after
        // the purchase.
        adapter = loader.getAdapter();
        adapter.notifyDataSetChanged();
        cashValueTv.setText(Cash.getInstance(context).cashString(cashValueTv));
        Toast.makeText(context, context.getResources().getString(R.string.pick_song_fragment_song_bought), Toast.LENGTH_SHORT).show();
    }

    /**
     * Called by the melody-line dialog for downloaded songs: track becomes song_melody, play and
     * listen modes get a fixed difficulty of 1.0 and learning gets none; for example track 2 in
     * PLAY starts PlayModeActivity with song_difficulty 1.0 and song_melody 2.
     */
    @Override
    public void onMelody(int track, GameMode mode, String filePath) {
        if (!tutorialView.getTutorialShow()) {
            tracker.send(new HitBuilders.EventBuilder()
                .setCategory("SearchAPI")
                .setAction("SearchUseSong")
                .build());
            Bundle bundle = new Bundle();
            Intent intent = new Intent();
            if (mode == GameMode.LEARN) {
                intent = new Intent(context, LearningModeActivity.class);
                bundle.putString("song_file_name", filePath);
                // The early putExtras in the LEARN branch is followed by the shared one below,
                // which copies the bundle again after song_melody is added.
                intent.putExtras(bundle);
            } else if (mode == GameMode.PLAY) {
                intent = new Intent(context, PlayModeActivity.class);
                bundle.putString("song_file_name", filePath);
                bundle.putDouble("song_difficulty", 1.0);
            } else if (mode == GameMode.LISTEN) {
                intent = new Intent(context, ListenModeActivity.class);
                bundle.putString("song_file_name", filePath);
                bundle.putDouble("song_difficulty", 1.0);
            }
            bundle.putInt("song_melody", track);
            intent.putExtras(bundle);
            startActivity(intent);
            getActivity().overridePendingTransition(0, 0);
        }
    }

    @Override
    public void onTutorialClose(boolean showAgain) {
        try {
            // showAgain false makes the session record the tutorial as shown; tutorialView then
            // updates the visibility of its views.
            if (!showAgain) {
                Session.getInstance(context).setTutorialShown();
            }
            tutorialView.setVisibilities();
        } catch(NullPointerException e) {
            Timber.e(e);
        }
    }

    @Override
    public void onTutorialAgain() {
        // Resets the tutorial's own counter, then reruns showTutorial without counting another
        // opening in the session.
        tutorialView.setTutorialCounter(1);
        showTutorial(false);
    }
}
