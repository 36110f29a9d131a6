/*
 * Both local views read the same Leaderboard list: "my scores" filters it by nickname into a new
 * list, "best scores" passes it unchanged. showScores marks the selected tab, hides the spinner
 * and either fills the adapter or shows the empty text. "World best" asks MainActivity to open the
 * online board and, when the Google API client is not connected, puts the not-available text in
 * place of the list. The screen opens on "my scores".
 */
package com.FenmeTix.classicNoAd.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.FenmeTix.classicNoAd.MainActivity;
import com.FenmeTix.classicNoAd.R;
import com.FenmeTix.classicNoAd.adapters.LeaderboardAdapter;
import com.FenmeTix.classicNoAd.preferences.Session;
import com.FenmeTix.classicNoAd.preferences.leaderboard.CustomLeaderboardScore;
import com.FenmeTix.classicNoAd.preferences.leaderboard.Leaderboard;
import com.FenmeTix.classicNoAd.views.LightTextView;
import com.FenmeTix.classicNoAd.views.TextButton;

import java.util.ArrayList;

/**
 * The local scores: "my scores" are the entries under the player's name, "best scores" all of
 * them, best first. "World best" is the Play Games leaderboard, shown by MainActivity when
 * signed in.
 */
public class LeaderboardFragment extends Fragment {

    @BindView(R.id.leaderboard_fragment_rv)
    RecyclerView leaderboardRV;
    @BindView(R.id.leaderboard_fragment_myscores_btn)
    TextButton myScoresBtn;
    @BindView(R.id.leaderboard_fragment_bestscores_btn)
    TextButton bestScoresBtn;
    @BindView(R.id.leaderboard_fragment_not_available_tv)
    LightTextView notAvailableTv;
    @BindView(R.id.leaderboard_fragment_not_available_ll)
    LinearLayout notAvailableLl;
    @BindView(R.id.fragment_leaderboard_loading_pb)
    ProgressBar loadingPb;

    /**
     * One adapter for the fragment's life; each tab change replaces its scores instead of making a
     * new adapter.
     */
    private final LeaderboardAdapter adapter = new LeaderboardAdapter();

    @OnClick(R.id.leaderboard_fragment_myscores_btn)
    public void onMyScores() {
        // The result screen stores the first word of the username, so that is the name looked for.
        String name = Session.getInstance(getContext()).getUsername().split(" ")[0];
        ArrayList<CustomLeaderboardScore> mine = new ArrayList<>();
        for (CustomLeaderboardScore score : Leaderboard.getInstance(getContext()).getLeaderboard()) {
            // equals is exact and case-sensitive, so "piano" does not match an entry saved as
            // "Piano".
            if (score.getNickname().equals(name)) mine.add(score);
        }
        showScores(mine, myScoresBtn);
    }

    @OnClick(R.id.leaderboard_fragment_bestscores_btn)
    public void onBestScores() {
        // Shown in the order Leaderboard returns; no sorting happens here.
        showScores(Leaderboard.getInstance(getContext()).getLeaderboard(), bestScoresBtn);
    }

    @OnClick(R.id.leaderboard_fragment_world_best_btn)
    public void onBest() {
        MainActivity activity = (MainActivity) getActivity();
        // openLeaderboard is always called first; the message is set afterwards whenever the
        // client reports not connected.
        activity.openLeaderboard();
        if (!activity.getGoogleApiClient().isConnected()) {
            showMessage(R.string.tiles_world_best_not_available);
        }
    }

    @OnClick(R.id.leaderboard_fragment_back_ib)
    public void onBack() {
        getActivity().onBackPressed();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_leaderboard, container, false);
        ButterKnife.bind(this, view);
        leaderboardRV.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        leaderboardRV.setAdapter(adapter);
        ((MainActivity) getActivity()).getBackBtn().setVisibility(View.VISIBLE);
        // Opens on the player's own scores, which also sets the tab selection and hides the
        // loading bar.
        onMyScores();
        return view;
    }

    private void showScores(ArrayList<CustomLeaderboardScore> scores, TextButton selected) {
        // Exactly one tab ends up selected: the one passed in.
        myScoresBtn.setSelected(selected == myScoresBtn);
        bestScoresBtn.setSelected(selected == bestScoresBtn);
        loadingPb.setVisibility(View.GONE);
        adapter.setScores(scores);
        // An empty list still goes to the adapter first, so old rows are cleared before the
        // message shows.
        if (scores.isEmpty()) {
            showMessage(R.string.tiles_no_scores);
        } else {
            notAvailableLl.setVisibility(View.GONE);
            leaderboardRV.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Serves both the empty list and world best unavailable; the list is hidden, but its adapter
     * keeps its scores.
     */
    private void showMessage(int text) {
        loadingPb.setVisibility(View.GONE);
        leaderboardRV.setVisibility(View.GONE);
        notAvailableTv.setText(text);
        notAvailableLl.setVisibility(View.VISIBLE);
    }
}
