/*
 * Wraps one private SharedPreferences file that holds app-wide flags and counters for session
 * state, rating and ad prompts, the chosen instrument program, indexing timestamps, tutorial state
 * and per-song melody lines. The class is a lazily built singleton holding a single shared Editor,
 * and every setter commits asynchronously through apply. Changing the instrument program also
 * awards experience through LevelSession.
 */
package com.FenmeTix.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.FenmeTix.preferences.achievements.LevelSession;
import com.FenmeTix.preferences.achievements.XPConstants;

public class Session {

    private static Session instance;

    private static final String SESSION_PREFERENCES = "com.euvic.instrument_piano.session_preferences";
    private static final String KEY_SessionStatus = "sessionstatus";
    private static final String KEY_RatingWasShown = "rating";
    private static final String KEY_AdWasShown = "addWasShown";
    private static final String KEY_ShowRating = "showRating";
    private static final String KEY_Program = "program";
    private static final String KEY_LastBackgroundsIndexingDate = "lastbackgroundsindexingdate";
    private static final String KEY_LastFileChangeDate = "lastfilechangedate";
    private static final String KEY_Tutorial = "keyTutorial";
    private static final String KEY_Tutorial_Counter = "keyTutorialCounter";
    private static final String KEY_WELCOME = "welcomeDialog";
    private static final String KEY_TUTORIAL_RATE = "rateTutorial";

    private SharedPreferences sharedPrefs;
    /**
     * One Editor is reused by all setters. Each apply commits whatever that editor has pending at
     * that moment.
     */
    private SharedPreferences.Editor editor;

    /**
     * The first Context passed decides the preferences file; later arguments are ignored.
     */
    public static Session getInstance(Context context){
        if(instance==null) instance = new Session(context);
        return instance;
    }

    private Session(Context context){
        sharedPrefs = context.getSharedPreferences(SESSION_PREFERENCES,
                context.MODE_PRIVATE);
        editor = sharedPrefs.edit();
    }

    public boolean getSessionStatus(){
        return sharedPrefs.getBoolean(KEY_SessionStatus, false);
    }

    public void setSessionStatus(boolean status){
        editor.putBoolean(KEY_SessionStatus, status);
        editor.apply();
    }

    public boolean getRatingWasShown(){
        return sharedPrefs.getBoolean(KEY_RatingWasShown, false);
    }

    public void setRatingWasShown(boolean ratingShown){
        editor.putBoolean(KEY_RatingWasShown,ratingShown);
        editor.apply();
    }

    public boolean getAdWasShown(){
        return sharedPrefs.getBoolean(KEY_AdWasShown, false);
    }

    public void setAdWasShown(boolean adWasShown){
        editor.putBoolean(KEY_AdWasShown,adWasShown);
        editor.apply();
    }

    /**
     * Unlike the other flags, this one defaults to true, so the rating prompt is allowed until it
     * is turned off.
     */
    public boolean getShowRating(){
        return sharedPrefs.getBoolean(KEY_ShowRating, true);
    }

    public void setShowRating(boolean showRating) {
        editor.putBoolean(KEY_ShowRating, showRating);
        editor.apply();
    }

    public int getInstrumentProgram(){
        return sharedPrefs.getInt(KEY_Program, 0);
    }

    public void setInstrumentProgram(int program){

        // Experience is granted only when the stored program actually changes. Re-selecting the
        // current program, or selecting 0 while nothing is stored, awards nothing. The comparison
        // must run before the put below.
        if(getInstrumentProgram() != program) {
            LevelSession.getInstance().increaseXP(XPConstants.CHANGE_XP);
        }

        editor.putInt(KEY_Program, program);
        editor.apply();
    }

    public long getLastBackgroundsIndexingDate(){
        return sharedPrefs.getLong(KEY_LastBackgroundsIndexingDate, 0);
    }
    public void setLastBackgroundsIndexingDate(long timemillis){
        editor.putLong(KEY_LastBackgroundsIndexingDate, timemillis);
        editor.apply();
    }

    public long getLastFileChangeDate(){
        return sharedPrefs.getLong(KEY_LastFileChangeDate, 0);
    }
    public void setLastFileChangeDate(long timemillis){
        editor.putLong(KEY_LastFileChangeDate, timemillis);
        editor.apply();
    }

    public void setRatingNumber(int days){
        // These keys are string literals rather than constants, so other code must use the same
        // spelling to share the values.
        editor.putInt("ratingNumber", days);
        editor.apply();
    }

    public int getRatingNumber(){
        return sharedPrefs.getInt("ratingNumber", 0);
    }

    public String getRatingDate(){
        return sharedPrefs.getString("ratingDate", "");
    }

    public void setRatingDate(String date){
        editor.putString("ratingDate", date);
        editor.apply();
    }

    public void setMelodyLine(int song, int path) {
        // The song number itself becomes the key, for example song 12 is stored under "12", in the
        // same file as every other key here.
        editor.putInt(""+song, path);
        editor.apply();
    }

    public int getCurrentMelodyLine(int songId) {
        // -1 means no line has been saved for this song.
        return sharedPrefs.getInt(""+songId, -1);
    }

    // * * * * * * * * TUTORIAL * * * * * * * *

    public boolean showTutorial(){
        // Defaults to true, so the tutorial shows until setTutorialShown stores false.
        return sharedPrefs.getBoolean(KEY_Tutorial, true);
    }

    public int getTutorialCounter(){
        return sharedPrefs.getInt(KEY_Tutorial_Counter, 0);
    }

    public void setTutorialShown(){
        editor.putBoolean(KEY_Tutorial, false);
        editor.apply();
    }

    public void increaseTutorialCounter(){
        // The counter is read fresh from the preferences rather than from the pending editor, so
        // it starts at 0 and grows by one per call.
        int counter = sharedPrefs.getInt(KEY_Tutorial_Counter, 0);
        counter++;
        editor.putInt(KEY_Tutorial_Counter, counter);
        editor.apply();
    }

    public boolean getPromoTv(){
        return sharedPrefs.getBoolean("promoTv", false);
    }

    public void setPromoTv(){
        // This flag can only be set to true; nothing here clears it.
        editor.putBoolean("promoTv", true);
        editor.apply();
    }

    public boolean getWelcome(){
        return sharedPrefs.getBoolean(KEY_WELCOME, true);
    }
    /**
     * putBoolean returns the same editor, so apply can be chained directly.
     */
    public void setWelcome(boolean value){ editor.putBoolean(KEY_WELCOME, value).apply(); }

    public boolean getRateTutorial() {
        return sharedPrefs.getBoolean(KEY_TUTORIAL_RATE, true);
    }

    public void setRateTutorial(boolean value) { editor.putBoolean(KEY_TUTORIAL_RATE, value).apply(); }
}
