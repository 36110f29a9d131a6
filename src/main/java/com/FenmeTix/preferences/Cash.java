/*
 * Keeps the player's coin balance in a private SharedPreferences file behind a lazily created
 * singleton. Adding coins also feeds the amount into the progress of the current achievement
 * group's collect-mode achievement. cashString renders the balance followed by a coin image sized
 * to the target TextView's line height.
 */
package com.FenmeTix.preferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.widget.TextView;

import com.FenmeTix.R;
import com.FenmeTix.preferences.achievements.Achievement;
import com.FenmeTix.preferences.achievements.AchievementsCollection;
import com.FenmeTix.preferences.achievements.AchievementsSession;
import com.FenmeTix.preferences.achievements.AchievementsType;

import timber.log.Timber;

public class Cash {

    private static final String CASH_PREFERENCES = "com.euvic.babypianobeats.cashprefs";
    private static final String CASH_KEY = "cash";

    private SharedPreferences sharedPrefs;
    private static Cash instance;
    private Context context;

    /**
     * The first caller's Context is kept for the lifetime of the singleton; later Context
     * arguments are ignored.
     */
    public static Cash getInstance(Context context){
        if(instance==null) instance = new Cash(context);
        return instance;
    }

    private Cash(Context context){
        this.context = context;
        this.sharedPrefs = context.getSharedPreferences(CASH_PREFERENCES, Context.MODE_PRIVATE);
    }

    public int getCash(){
        // A player with nothing stored yet starts with 300.
        return sharedPrefs.getInt(CASH_KEY, 300);
    }

    public void addCash(int cash){
        SharedPreferences.Editor editor = sharedPrefs.edit();
        // Read-modify-write with a negative amount subtracts. Nothing clamps the balance at zero,
        // and concurrent calls can lose an update.
        editor.putInt(CASH_KEY, getCash()+cash);
        editor.apply();
        updateAchievements(cash);
    }

    private void updateAchievements(int added) {
        try {
            // Only the first of entries 0, 1 and 2 whose type is COLLECT_MODE receives the added
            // amount. A missing group or session surfaces as a NullPointerException, which is
            // logged rather than thrown.
            Achievement[] achievements = AchievementsCollection.ACHIEVEMENTS.get(AchievementsSession.getInstance().getAchievementGroup()).getAchievements();

            if (achievements[0].getType() == AchievementsType.COLLECT_MODE) {
                AchievementsSession.getInstance().setProgress(AchievementsSession.getInstance().getProgress(0) + added, 0);
            } else if (achievements[1].getType() == AchievementsType.COLLECT_MODE) {
                AchievementsSession.getInstance().setProgress(AchievementsSession.getInstance().getProgress(1) + added, 1);
            } else if (achievements[2].getType() == AchievementsType.COLLECT_MODE) {
                AchievementsSession.getInstance().setProgress(AchievementsSession.getInstance().getProgress(2) + added, 2);
            }
        } catch(NullPointerException e) { Timber.e(e); }
    }

    public Spannable cashString(@NonNull TextView textView){
        String cash = ""+getCash();
        Drawable note = context.getResources().getDrawable(R.drawable.cash_note);
        // A square drawable sized to one text line keeps the icon the same height as the digits.
        note.setBounds(0, 0, textView.getLineHeight(), textView.getLineHeight());

        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(cash);
        builder.append("  ");
        // The image replaces the first of the two trailing spaces. For example, 300 gives "300  "
        // of length 5, so the span covers index 3 to 4 and the last space remains as a gap.
        builder.setSpan(new ImageSpan(note, ImageSpan.ALIGN_BASELINE), builder.length()-2, builder.length()-1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }
}
