/*
 * Takes today's reward from DailyRewardSession when the view is built and picks the message text
 * by reward type, with the reward amount as the format argument.
 */
package com.FenmeTix.classicNoAd.dialogs;

import android.content.Context;

import com.FenmeTix.classicNoAd.R;
import com.FenmeTix.classicNoAd.preferences.dailyReward.DailyRewardCollection;
import com.FenmeTix.classicNoAd.preferences.dailyReward.DailyRewardSession;

/**
 * Gives today's reward and shows it; a reward already taken today shows nothing.
 */
public class DailyRewardDialogFragment extends TilesDialogFragment {

    public static DailyRewardDialogFragment newInstance(Context ctx) {
        return new DailyRewardDialogFragment();
    }

    @Override
    boolean setupView() {
        // The reward is taken inside setupView, so building the view is what uses it up; null
        // returns false and the base class dismisses.
        DailyRewardCollection.Reward reward = DailyRewardSession.getInstance(getActivity()).takeReward();
        if (reward == null) return false;
        int text;
        switch (reward.getType()) {
            case DailyRewardCollection.NOTES:
                text = R.string.tiles_reward_notes;
                break;
            case DailyRewardCollection.DIAMONDS:
                text = R.string.tiles_reward_diamonds;
                break;
            case DailyRewardCollection.MULTIPLIER:
                text = R.string.tiles_reward_multiplier;
                break;
            // Any type other than notes, diamonds or multiplier gets the free-song text, which
            // still receives the amount.
            default:
                text = R.string.tiles_reward_free_song;
        }
        messageTv.setText(getString(text, reward.getAmount()));
        return true;
    }
}
