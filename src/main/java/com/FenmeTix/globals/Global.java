/*
 * Gathers the constants and shared flags that the piano screens read: asset folders for the
 * bundled songs, folder and file-name parts under getFilesDir(), cash rewards, error bookkeeping,
 * dialog fragment tags, drawable pairs for the song list tabs, and the instrument catalogue. The
 * non-final fields are plain statics that any class reads and writes directly. Nothing here resets
 * or guards them, so each keeps its last value for the life of the process and returns to the
 * value shown after a restart.
 */
package com.FenmeTix.globals;

import android.util.Pair;

import com.FenmeTix.R;
import com.FenmeTix.instruments.Instrument;
import com.FenmeTix.instruments.InstrumentCategory;

import java.util.Arrays;
import java.util.List;

/**
 * Process-wide constants and flags of the piano part. Folders under assets match the bundled
 * files; the folders under getFilesDir() are matched with contains() on full paths, so no name
 * is a part of another or of MODES_SONGS_ROOT.
 */
public class Global {

    // assets
    public static final String MODES_SONGS_ROOT = "ModesSongs";
    /**
     * Each difficulty folder sits under MODES_SONGS_ROOT, so SONGS_VERYEASY_ASSETS is
     * ModesSongs/VeryEasy, the folder that holds the Cat song used by the mode tests.
     */
    public static final String SONGS_VERYEASY_ASSETS = MODES_SONGS_ROOT + "/VeryEasy";
    public static final String SONGS_EASY_ASSETS = MODES_SONGS_ROOT + "/Easy";
    public static final String SONGS_NORMAL_ASSETS = MODES_SONGS_ROOT + "/Normal";
    public static final String SONGS_HARD_ASSETS = MODES_SONGS_ROOT + "/Hard";
    public static final String CREDITS_ROOT = "Credits";

    // files, relative to getFilesDir(); BACKGROUND_MUSIC_DIRECTORY is followed by "/<name>"
    public static final String RECORD_FILE_DIRECTORY = "piano_records";
    /**
     * The mode tests copy a song into getFilesDir()/piano_downloads as Cat song~3.mid, which is
     * the title, then PAGEID_EXTENSION, then the page id 3, then MIDI_NOTES_EXTENSION.
     */
    public static final String DOWNLOAD_MIDI_DIRECTORY = "piano_downloads";
    public static final String BACKGROUND_MUSIC_DIRECTORY = "piano_background_music";
    /**
     * A date-time pattern whose fields run from year down to second, each with a fixed width and
     * with no colons or slashes. The result can therefore serve as a file name, and later records
     * sort after earlier ones as plain strings.
     */
    public static final String RECORD_FILE_NAME_PATTERN = "yyyy-MM-dd_HH-mm-ss";
    public static final String MIDI_NOTES_EXTENSION = ".mid";
    // one character between a download's title and its page id
    public static final String PAGEID_EXTENSION = "~";
    // bundled song names: <id>_<price>_<track>-<title>
    public static final String BACKGROUND_PREFIX_REG_EXP = "\\d+_\\d+_\\d+-.+";

    // rewards
    public static final int CASH_FOR_LESSON = 20;
    public static final int CASH_FOR_PERFECT_PLAY = 50;
    public static final int CASH_FOR_COMMERCIAL = 30;

    // errors
    public static int ERROR_COUNTER = 0;
    public static final int ERROR_MAX = 20;
    public static int ERROR_ID = -1;
    /**
     * android.util.Pair has final fields, so changing the error info means assigning a new Pair.
     */
    public static Pair<Boolean, String> ERROR_INFO = new Pair<>(false, "");

    // flags
    public static boolean IS_LOADING = false;
    public static boolean LOADING_FLAG = true;
    public static boolean KEY_PRESS_BLOCKED = false;
    public static boolean BACK_BUTTON_BLOCKED = false;
    public static boolean BUTTON_BLOCKED = false;
    public static boolean REMEMBER_SEARCH = false;
    public static boolean ACHIEVEMENT_DIALOG = false;
    public static boolean LEVEL_DIALOG = false;
    public static String LAST_ACHIEVEMENT = null;

    /**
     * Starts with a space so that it reads as a sentence when appended to the name of the class
     * that lacks the listener.
     */
    public static final String NO_LISTENER = " must implement the listener";

    // fragment tags
    public static final String LEARN_COMPLETED_TAG = "learn_completed";
    /**
     * Each tag differs from the others, so a fragment manager lookup by tag finds only the dialog
     * meant; the startup test prints these tags beside the dialogs it finds.
     */
    public static final String PLAY_COMPLETED_TAG = "play_completed";
    public static final String BUY_TAG = "buy";
    public static final String CHOOSE_TAG = "choose";
    public static final String CLOSE_TUTORIAL_TAG = "close_tutorial";
    public static final String DELETE_TAG = "delete";
    public static final String DIFFICULTY_TAG = "difficulty";
    public static final String EDIT_TAG = "edit";
    public static final String RATE_US_TAG = "rate_us";

    // song list tabs
    public static final int VERY_EASY_ACTIVE = R.drawable.tab_very_easy_active;
    /**
     * Every tab has one drawable for each of two states, so adding a tab means adding both ids.
     */
    public static final int VERY_EASY_INACTIVE = R.drawable.tab_very_easy_inactive;
    public static final int EASY_ACTIVE = R.drawable.tab_easy_active;
    public static final int EASY_INACTIVE = R.drawable.tab_easy_inactive;
    public static final int NORMAL_ACTIVE = R.drawable.tab_normal_active;
    public static final int NORMAL_INACTIVE = R.drawable.tab_normal_inactive;
    public static final int PRO_ACTIVE = R.drawable.tab_pro_active;
    public static final int PRO_INACTIVE = R.drawable.tab_pro_inactive;
    public static final int RECORD_ACTIVE = R.drawable.tab_record_active;
    public static final int RECORD_INACTIVE = R.drawable.tab_record_inactive;
    public static final int DOWNLOAD_ACTIVE = R.drawable.tab_download_active;
    public static final int DOWNLOAD_INACTIVE = R.drawable.tab_download_inactive;
    public static final int FAVOURITES_ACTIVE = R.drawable.tab_favourites_active;
    public static final int FAVOURITES_INACTIVE = R.drawable.tab_favourites_inactive;

    // instrument catalogue: key = General MIDI program = assets MIDIInstruments/MIDI_<key>
    public static final List<InstrumentCategory> INSTRUMENTS = Arrays.asList(
            new InstrumentCategory("Pianos", R.drawable.category_pianos, Arrays.asList(
                    new Instrument("Acoustic Grand Piano", 0, 0),
                    new Instrument("Electric Piano 1", 4, 100))),
            new InstrumentCategory("Strings", R.drawable.category_strings, Arrays.asList(
                    new Instrument("Violin", 40, 150),
                    new Instrument("Acoustic Guitar (nylon)", 24, 150))));
}
