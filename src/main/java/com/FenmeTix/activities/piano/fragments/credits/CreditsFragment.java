/*
 * Shows the credits as a scrolling list, one entry per text file in the credits asset folder.
 * onCreateView binds the views and starts loadCredits, whose background step reads every file into
 * a title and a styled body kept in list. Back on the main thread, setupAdapter hands list to
 * CreditsAdapter, closes the progress dialog and clears the activity's buttonClicked flag. The
 * toolbar buttons only forward to PianoActivity, so this fragment must live in that activity.
 */
package com.FenmeTix.activities.piano.fragments.credits;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.FenmeTix.PianoApplication;
import com.FenmeTix.R;
import com.FenmeTix.activities.piano.PianoActivity;
import com.FenmeTix.globals.Global;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

import timber.log.Timber;

public class CreditsFragment extends Fragment {

    /**
     * One pair per asset file, title then body, in the order the asset listing returned them. It
     * is replaced on each load, written on the background thread and read in onPostExecute, which
     * AsyncTask runs after doInBackground has finished.
     */
    private ArrayList<Pair<String, SpannableStringBuilder>> list;
    private ProgressDialog progressDialog;

    @BindView(R.id.credits_fragment_credits_rv)
    RecyclerView creditsRv;

    public CreditsFragment() {
        // Required empty public constructor
    }

    @OnClick(R.id.toolbar_menu_btn)
    public void backToMenu() {
        getActivity().onBackPressed();
    }

    /**
     * The toolbar buttons pass numeric codes to switchFragment. PickBackgroundMusicFragment's
     * toolbar passes the same codes for the same buttons, so a change here must be matched there.
     */
    @OnClick(R.id.toolbar_pick_song_btn)
    public void openPickSongFragment() {
        ((PianoActivity) getActivity()).switchFragment(1003);
    }

    @OnClick(R.id.toolbar_pick_instrument_btn)
    public void onPickInstrumentButtonClick() {
        ((PianoActivity) getActivity()).switchFragment(1002);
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
        ((PianoActivity)getActivity()).getPianoActivityView().onPianoTiles();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_credits, container, false);
        ButterKnife.bind(this, view);
        loadCredits();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The screen is reported under the class name, so renaming or moving the class changes
        // what is tracked.
        PianoApplication.getInstance().trackScreenView(getClass().getName());
    }

    /**
     * A load still running when the view goes (a rotation, a replace) would leave its dialog up,
     * as the next view's load takes the field over: it is closed with the view, while its window
     * lives.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (progressDialog != null) progressDialog.dismiss();
    }

    private void loadCredits() {
        creditsRv.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected void onPreExecute() {
                // The dialog cannot be cancelled, so it stays up until setupAdapter or
                // onDestroyView dismisses it.
                progressDialog = new ProgressDialog(getContext(), R.style.ThemeProgressDialog);
                progressDialog.setCancelable(false);
                progressDialog.show();
                super.onPreExecute();
            }

            @Override
            protected Void doInBackground(Void... params) {
                // Nothing is returned; the result travels through the list field.
                loadFromFile();
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                setupAdapter();
            }
        }.execute();
    }

    private void setupAdapter() {
        CreditsAdapter adapter = new CreditsAdapter(list);
        if (creditsRv != null) {
            creditsRv.setAdapter(adapter);
        }

        progressDialog.dismiss();

        try {
            ((PianoActivity) getActivity()).buttonClicked = false;
        } catch (NullPointerException e) {
            // getActivity returns null once the fragment is detached, so the field write throws
            // and is only logged.
            Timber.e(e);
        }
    }

    private void loadFromFile() {
        list = new ArrayList<>();
        try {
            String[] files = getContext().getAssets().list(Global.CREDITS_ROOT);
            // The loop sits inside the try, so a file that fails to read stops the remaining ones;
            // entries already added are kept and shown.
            for (String filename : files) {
                    readFile(filename);
            }
        } catch (Exception e) {
            Timber.e(e);
        }
    }

    private void readFile(String filename) throws IOException {
        // "Thanks.txt" gives the title "Thanks". A name with no dot makes substring throw.
        String title = filename.substring(0, filename.lastIndexOf('.'));
        BufferedReader reader = new BufferedReader(new InputStreamReader(getContext().getAssets().open(Global.CREDITS_ROOT + File.separator + filename)));
        SpannableStringBuilder builder = new SpannableStringBuilder();
        String line;
        while ((line = reader.readLine()) != null) {
            loadText(line, builder);
        }
        list.add(new Pair<>(title, builder));
        reader.close();
    }

    private void loadText(String line, SpannableStringBuilder builder) {
        // Lines containing "http" are parsed as HTML, so markup such as a link shows styled
        // instead of as raw tags. Every other line is appended verbatim, and each line ends with a
        // newline.
        if (line.contains("http")) {
            builder.append(Html.fromHtml(line));
        } else {
            builder.append(line);
        }

        builder.append("\n");
    }
}
