/*
 * Each time the view is created, builds a vertical list of AchievementCollection.ACHIEVEMENTS
 * through AchievementsAdapter, and routes the screen's own back button to the activity's Back
 * handling so the two behave alike. It also makes MainActivity's toolbar back button visible,
 * which GameFragment hides.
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

import com.FenmeTix.classicNoAd.MainActivity;
import com.FenmeTix.classicNoAd.R;
import com.FenmeTix.classicNoAd.adapters.AchievementsAdapter;
import com.FenmeTix.classicNoAd.preferences.achievements.AchievementCollection;

/**
 * Lists the Piano Tiles achievements with their state; back returns to the previous screen.
 */
public class AchievementsFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tiles_achievements, container, false);
        // init() is called before ACHIEVEMENTS is read and handed to the adapter.
        AchievementCollection.init();
        RecyclerView rv = (RecyclerView) view.findViewById(R.id.fragment_tiles_achievements_rv);
        rv.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        // The adapter receives the collection's own list, not a copy made here.
        rv.setAdapter(new AchievementsAdapter(getContext(), AchievementCollection.ACHIEVEMENTS));
        view.findViewById(R.id.fragment_tiles_achievements_back_ib).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Delegates to onBackPressed, so this button follows the same path as the system
                // Back key.
                getActivity().onBackPressed();
            }
        });
        ((MainActivity) getActivity()).getBackBtn().setVisibility(View.VISIBLE);
        return view;
    }
}
