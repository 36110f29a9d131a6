/*
 * Scrolls note rectangles down a transparent surface laid over a keyboard and times key presses
 * against them. setNotes turns press and release events into Square objects on a worker thread.
 * start then runs a Timer whose ticks advance a shared song clock and post doWork to the UI
 * thread. doWork moves each square from remainingSquares to squaresToDraw to squaresToDrawAndPlay
 * and fires the listener's press and unpress calls. The clock either counts by itself or follows
 * the background MediaPlayer once that starts, and the ratio of matches reported through
 * updateCorrectness goes back with onSongFinished.
 */
package com.FenmeTix.keyboard.keysdispenser;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceView;
import android.view.ViewTreeObserver;

import com.FenmeTix.R;
import com.FenmeTix.globals.GPXSet;
import com.FenmeTix.instruments.midi.MidiNotes;
import com.FenmeTix.preferences.achievements.Achievement;
import com.FenmeTix.preferences.achievements.AchievementsCollection;
import com.FenmeTix.preferences.achievements.AchievementsSession;
import com.FenmeTix.preferences.achievements.AchievementsType;
import com.FenmeTix.preferences.achievements.LevelSession;
import com.FenmeTix.preferences.achievements.XPConstants;
import com.FenmeTix.utils.BitmapProcessor;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import timber.log.Timber;

public class KeysDispenser extends SurfaceView {

    /**
     * Timer period in milliseconds; in silent mode each tick advances the clock by this times
     * tempo.
     */
    private final int REFRESH_TIME_MILLIS = 10;

    /**
     * Left and right volume passed to MediaPlayer.setVolume, on its 0 to 1 scale.
     */
    private static final float BACKGROUND_VOLUME = (float) 0.4;

    private final int KEYS_PADDING = 0;
    /**
     * Clock span that the view's height stands for: a square falls for this long from entering at
     * the top until its key is pressed at the bottom edge.
     */
    private final int HEIGHT_IN_MILLIS = 1000;
    /**
     * Set once in the layout listener to the smaller of width and height, in pixels.
     */
    private int HEIGHT;
    private int WHITE_KEY_WIDTH;
    private int BLACK_KEY_WIDTH;
    private int BLACK_KEY_X_BASE;

    /**
     * Multiplied by 1000 in start to give the lead-in before the music begins: VERYLOW waits 2000
     * clock units, HIGH 666.
     */
    public static final double DIFFICULTY_VERYLOW = 2;
    public static final double DIFFICULTY_LOW = (double) 4 / 3;
    public static final double DIFFICULTY_NORMAL = 1;
    public static final double DIFFICULTY_HIGH = (double) 2 / 3;

    /**
     * Milliseconds between the end of the music, or the last square leaving, and onSongFinished.
     */
    private final int AFTER_FINISH_PAUSE = 3000;

    private KeysDispenserListener callback;
    private Handler handler;
    private Timer timer;
    private Paint linePaint;


    /**
     * Callbacks arrive through the handler, on the thread that built the view; the press and
     * unpress calls receive a Square's notePosition.
     */
    public interface KeysDispenserListener {
        void onKeyTimeToBePressed(int keyPos);

        void onKeyTimeToBeUnpressed(int keyPos);

        /**
         * Called at the end of every doWork pass, so once per timer tick.
         */
        void onCheckCorrectness();

        /**
         * Fired once, when the first square exists; later squares may still be in the making.
         */
        void onSquaresPrepared();

        /**
         * Receives userMatches divided by allMatches; with no updateCorrectness calls this is
         * 0.0/0, which is NaN.
         */
        void onSongFinished(double correctness);
    }

    /**
     * Song clock in the same units as the note times; written on the Timer thread and read on the
     * UI thread.
     */
    private double time;
    /**
     * Pixels per clock unit, HEIGHT / HEIGHT_IN_MILLIS; a 720-pixel height gives 0.72. It stays 0
     * until the first layout.
     */
    private double ratio = 0;
    private FileInputStream fis;
    private MediaPlayer mBackgroundMusicPlayer;
    private int WHITE_KEYS_COUNT_TO_SHOW;
    private int CURRENT_POSITION;
    private Context context;
    /**
     * A square sits in one list at a time: waiting, then visible above the keys, then visible with
     * its key held.
     */
    private ArrayList<Square> remainingSquares,
            squaresToDraw,
            squaresToDrawAndPlay;
    private Square square;
    private Thread squaresGenerationThread;
    private double tempo = 1;
    private double difficulty = 1;
    /**
     * Makes onSquaresPrepared fire once per setNotes call.
     */
    private boolean hasNotStarted;

    /**
     * Reset in start and counted by updateCorrectness; their ratio is the correctness score.
     */
    private int userMatches;
    private int allMatches;


    public KeysDispenser(Context context, AttributeSet attrs) {
        super(context, attrs);
        handler = new Handler();
        this.context = context;
        init();
    }

    private void init() {
        // Draws above the window on a transparent buffer; setWillNotDraw(false) lets onDraw run on
        // this SurfaceView.
        setZOrderOnTop(true);
        getHolder().setFormat(PixelFormat.TRANSPARENT);
        setWillNotDraw(false);

        ViewTreeObserver vto = getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
                // Takes the shorter side, so on a wide view the fall height is the view's own
                // height.
                if (getHeight() > getWidth())
                    HEIGHT = getWidth();
                else HEIGHT = getHeight();
                ratio = (double) HEIGHT / HEIGHT_IN_MILLIS;
            }
        });
        linePaint = new Paint();
        linePaint.setColor(Color.GRAY);
    }

    public void setKeysDispenserListener(KeysDispenserListener listener) {
        callback = listener;
    }

    /**
     * Call before setNotes, whose squares bake in these widths and the start position. Example: a
     * 1080-pixel screen and 8 keys give 135-pixel white keys.
     */
    public void setKeysCountAndPosition(int count, int startPos) {
        WHITE_KEYS_COUNT_TO_SHOW = count;
        WHITE_KEY_WIDTH = GPXSet.SCREEN_WIDTH / count;
        BLACK_KEY_WIDTH = (int) (WHITE_KEY_WIDTH * GPXSet.BLACK_TO_WHITE_RATIO);
        // White width minus half a black width, so a black square is centred on the line between
        // two white keys.
        BLACK_KEY_X_BASE = (int) (WHITE_KEY_WIDTH * (1.0 - GPXSet.BLACK_TO_WHITE_RATIO / 2));
        CURRENT_POSITION = startPos;
    }

    /**
     * Clock units per millisecond. Example: resolution 480 and songTempo 500000 give 0.96, so each
     * 10 ms tick adds 9.6.
     */
    public void setTempo(long songTempo, int resolution) {
        tempo = resolution * 1000.0 / songTempo;
    }

    public void setDifficulty(double diff) {
        difficulty = diff;
    }

    /**
     * Each entry is read as [time, 1 for press or 0 for release, note, volume]. A press is closed
     * by the first later release of the same note, and a press without one makes no square. Call
     * after layout and setKeysCountAndPosition, since pixel sizes come from ratio and the key
     * widths.
     */
    public void setNotes(final ArrayList<int[]> notes) {
        hasNotStarted = true;
        remainingSquares = new ArrayList<>();
        squaresToDraw = new ArrayList<>();
        squaresToDrawAndPlay = new ArrayList<>();

        // Decoded once on the calling thread, then resized per square on the worker.
        final Bitmap blueSquare = BitmapFactory.decodeResource(context.getResources(), R.drawable.blue_square);
        final Bitmap greenSquare = BitmapFactory.decodeResource(context.getResources(), R.drawable.green_square);

        squaresGenerationThread = new Thread(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < notes.size(); i++) {
                    int[] pressedNote = notes.get(i);
                    if (pressedNote[1] == 1) {
                        for (int j = i; j < notes.size(); j++) {
                            int[] unpressedNote = notes.get(j);
                            if (unpressedNote[1] == 0 && unpressedNote[2] == pressedNote[2]) {
                                Square sq;
                                // A black square is placed from the white key below it (note - 1)
                                // plus BLACK_KEY_X_BASE; with 135-pixel whites, a base of 100 and
                                // that key two places after CURRENT_POSITION, startX is 370.
                                if (MidiNotes.isNoteBlack(pressedNote[2], context)) {
                                    int position = MidiNotes.getPositionForNote(pressedNote[2] - 1, context);
                                    // Outside the visible range the square lies off screen, as a
                                    // white key's does.
                                    int startX = (position - CURRENT_POSITION) * WHITE_KEY_WIDTH + BLACK_KEY_X_BASE;
                                    // Inside the visible range this walk gives the same value as
                                    // the formula above.
                                    int offset = BLACK_KEY_X_BASE;
                                    for (int k = CURRENT_POSITION; k < CURRENT_POSITION + WHITE_KEYS_COUNT_TO_SHOW; k++) {
                                        if (k == position) {
                                            startX = offset;
                                            break;
                                        } else offset += WHITE_KEY_WIDTH;
                                    }
                                    // Bitmap height is the note's duration in pixels: a 500-unit
                                    // note at ratio 0.72 is 360 pixels tall.
                                    sq = new Square(pressedNote[0],
                                            unpressedNote[0],
                                            startX,
                                            BitmapProcessor.resizeBlackKey(greenSquare, BLACK_KEY_WIDTH, (int) ((unpressedNote[0] -
                                                    pressedNote[0]) * ratio) + KEYS_PADDING, context),
                                            MidiNotes.getPositionForNote(pressedNote[2], context),
                                            pressedNote[3]);
                                } else {
                                    // A white square's x is its key's offset from CURRENT_POSITION
                                    // in whole key widths.
                                    sq = new Square(pressedNote[0], unpressedNote[0],
                                            (MidiNotes.getPositionForNote(pressedNote[2], context)
                                                    - CURRENT_POSITION) * WHITE_KEY_WIDTH,
                                            BitmapProcessor.resizeWhiteKey(blueSquare,
                                                    WHITE_KEY_WIDTH, (int) ((unpressedNote[0] - pressedNote[0]) * ratio) +
                                                            KEYS_PADDING, context),
                                            MidiNotes.getPositionForNote(pressedNote[2], context),
                                            pressedNote[3]);
                                }
                                // doWork takes squares out of this list on the UI thread.
                                synchronized (remainingSquares) {
                                    remainingSquares.add(sq);
                                }
                                // Checked and cleared on this worker thread, so only the first
                                // square posts the prepared callback.
                                if (hasNotStarted) {
                                    hasNotStarted = false;
                                    handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            squaresGenerationThread.interrupt();
                                            callback.onSquaresPrepared();
                                        }
                                    });
                                }
                                // Stops at the first matching release, so each press yields one
                                // square.
                                break;
                            }
                        }
                    }
                }
            }
        });
        squaresGenerationThread.start();
    }

    /**
     * Replaces any earlier player, while a null file keeps the current one. prepare() is
     * synchronous, so this call blocks until the file is ready.
     */
    public void setBackgroundMusic(File backgroundMusicFile) {
        if (backgroundMusicFile != null) {
            if (mBackgroundMusicPlayer != null) {
                if (mBackgroundMusicPlayer.isPlaying())
                    mBackgroundMusicPlayer.stop();
                mBackgroundMusicPlayer.release();
                mBackgroundMusicPlayer = null;
            }
            try {
                fis = new FileInputStream(backgroundMusicFile);
                mBackgroundMusicPlayer = new MediaPlayer();
                // The song ends AFTER_FINISH_PAUSE after the music stops, giving falling squares
                // time to finish.
                mBackgroundMusicPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Cleared here and by stop(), so this runs at most once and not
                                // after stop.
                                if (shouldCallEnd) {
                                    timer.cancel();
                                    shouldCallEnd = false;
                                    // Achievements and XP are recorded only on this music path;
                                    // the silent path in start skips them.
                                    setAchievement(((double) userMatches) / allMatches);
                                    callback.onSongFinished(((double) userMatches) / allMatches);
                                    Log.e("SHARED", "");
                                }
                            }
                        }, AFTER_FINISH_PAUSE);
                    }
                });
                mBackgroundMusicPlayer.setDataSource(fis.getFD());
                mBackgroundMusicPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                mBackgroundMusicPlayer.setVolume(BACKGROUND_VOLUME, BACKGROUND_VOLUME);
                mBackgroundMusicPlayer.setLooping(false);
                mBackgroundMusicPlayer.prepare();

            } catch (Exception e) {
                Timber.e(e);
                // A player that could not be prepared is dropped, so start() plays without music.
                if (mBackgroundMusicPlayer != null) {
                    mBackgroundMusicPlayer.release();
                    mBackgroundMusicPlayer = null;
                }
            } finally {
                try {
                    fis.close();
                } catch (Exception e) {
                    Timber.e(e);
                }
            }
        }
    }

    /**
     * Takes the first of slots 0 to 2 in the current group whose type is SCORE_MODE (4 means
     * none), so the group needs at least three entries. The slot unlocks when correctness reaches
     * the bar for its idInType: 8 needs 0.95, 7 needs 0.90, then 0.10 less per step down to 0.30
     * for 1. Example: id 5 with 0.72 unlocks. XP is added whether or not a slot was found.
     */
    private void setAchievement(double correctness) {
        int curMode = 4;
        Achievement[] curModeAchievements = AchievementsCollection.ACHIEVEMENTS.
                get(AchievementsSession.getInstance().getAchievementGroup()).getAchievements();
        if (curModeAchievements[0].getType() == AchievementsType.SCORE_MODE)
            curMode = 0;
        else if (curModeAchievements[1].getType() == AchievementsType.SCORE_MODE)
            curMode = 1;
        else if (curModeAchievements[2].getType() == AchievementsType.SCORE_MODE)
            curMode = 2;

        if (curMode != 4) {
            if (curModeAchievements[curMode].getIdInType() == 8 && correctness >= 0.95) {
                AchievementsSession.getInstance().setAchievement(true, curMode);
            }
            if (curModeAchievements[curMode].getIdInType() == 7 && correctness >= 0.90) {
                AchievementsSession.getInstance().setAchievement(true, curMode);
            }
            if (curModeAchievements[curMode].getIdInType() == 6 && correctness >= 0.80) {
                AchievementsSession.getInstance().setAchievement(true, curMode);
            }
            if (curModeAchievements[curMode].getIdInType() == 5 && correctness >= 0.70) {
                AchievementsSession.getInstance().setAchievement(true, curMode);
            }
            if (curModeAchievements[curMode].getIdInType() == 4 && correctness >= 0.60) {
                AchievementsSession.getInstance().setAchievement(true, curMode);
            }
            if (curModeAchievements[curMode].getIdInType() == 3 && correctness >= 0.50) {
                AchievementsSession.getInstance().setAchievement(true, curMode);
            }
            if (curModeAchievements[curMode].getIdInType() == 2 && correctness >= 0.40) {
                AchievementsSession.getInstance().setAchievement(true, curMode);
            }
            if (curModeAchievements[curMode].getIdInType() == 1 && correctness >= 0.30) {
                AchievementsSession.getInstance().setAchievement(true, curMode);
            }
        }
        LevelSession.getInstance().increaseXP(XPConstants.getPlayXP((double) userMatches/allMatches));
    }

    /**
     * Shared by the Timer thread and the UI thread without locks.
     */
    boolean isBackgroundStarted;
    /**
     * Cleared by the first end callback and by stop(), so onSongFinished fires at most once per
     * start.
     */
    boolean shouldCallEnd;

    /**
     * Resets the clock and counts, then schedules a fresh Timer; call after setNotes, since doWork
     * needs the lists.
     */
    public void start() {
        try {
            isBackgroundStarted = false;
            shouldCallEnd = true;

            // Starts one fall height early, so the view stays empty for HEIGHT_IN_MILLIS before a
            // note at 0 enters at the top.
            time = -1 * HEIGHT_IN_MILLIS;
            userMatches = 0;
            allMatches = 0;
            // Lead-in before music in clock units: 1000 at DIFFICULTY_NORMAL, 2000 at VERYLOW.
            final int delay = (int) (difficulty * 1000);

            timer = new Timer();

            // A player with a nonzero duration becomes the clock; otherwise the timer counts
            // alone.
            if (mBackgroundMusicPlayer != null && mBackgroundMusicPlayer.getDuration() != 0) {
                TimerTask tt = new TimerTask() {
                    @Override
                    public void run() {
                        // Until the posted start has run, the clock counts up to delay. After that
                        // it is the player's position times tempo plus delay, so the start of the
                        // music lines up with clock value delay.
                        if (!isBackgroundStarted) {
                            if (time < delay)
                                time += REFRESH_TIME_MILLIS * tempo;
                            else {
                                try {
                                    handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            mBackgroundMusicPlayer.start();
                                            isBackgroundStarted = true;
                                        }
                                    });
                                } catch (NullPointerException ignored){}
                            }
                        } else
                            time = mBackgroundMusicPlayer.getCurrentPosition() * tempo + delay;
                        // List moves and drawing happen on the UI thread, where onDraw also reads
                        // the lists.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                doWork();
                            }
                        });
                    }
                };

                timer.schedule(tt, 0, REFRESH_TIME_MILLIS);

            } else {

                TimerTask tt = new TimerTask() {
                    @Override
                    public void run() {
                        // In silent mode the clock comes only from tick count and tempo.
                        time += REFRESH_TIME_MILLIS * tempo;
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                doWork();
                                int size = remainingSquares.size()
                                        + squaresToDraw.size()
                                        + squaresToDrawAndPlay.size();
                                // Once every list is empty, each later tick posts another delayed
                                // end, and shouldCallEnd lets only the first one through.
                                if (size == 0) {
                                    handler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (shouldCallEnd) {
                                                timer.cancel();
                                                shouldCallEnd = false;
                                                callback.onSongFinished(((double) userMatches)/allMatches);
                                            }
                                        }
                                    }, AFTER_FINISH_PAUSE);
                                }
                            }
                        });
                    }
                };
                timer.schedule(tt, 0, REFRESH_TIME_MILLIS);
            }
        } catch (NullPointerException e) {
            Timber.e(e);
        }
    }

    /**
     * Runs on the UI thread once per tick. Each loop removes by object and steps i back, so the
     * element shifted into slot i is not skipped. Unpresses run before presses, so a release
     * precedes a following press of the same key within one tick.
     */
    private void doWork() {
        // A NullPointerException, such as one raised before setNotes has made the lists or with no
        // listener set, ends the pass silently.
        try {
            // The generation thread may still be adding to remainingSquares.
            synchronized (remainingSquares) {
                for (int i = 0; i < remainingSquares.size(); i++) {
                    square = remainingSquares.get(i);
                    if (square.startTime <= time) {
                        squaresToDraw.add(square);
                        remainingSquares.remove(square);
                        i--;
                    }
                }
            }
            for (int i = 0; i < squaresToDrawAndPlay.size(); i++) {
                square = squaresToDrawAndPlay.get(i);
                // Released once its end has fallen the full height, meaning its top edge has
                // reached the bottom of the view.
                if (square.endTime <= time - HEIGHT_IN_MILLIS) {
                    squaresToDrawAndPlay.remove(square);
                    callback.onKeyTimeToBeUnpressed(square.notePosition);
                    i--;
                }
            }
            for (int i = 0; i < squaresToDraw.size(); i++) {
                square = squaresToDraw.get(i);
                // Pressed when its start, the bitmap's bottom edge, reaches the bottom of the
                // view: a note at 2000 is pressed once the clock reaches 3000.
                if (square.startTime <= time - HEIGHT_IN_MILLIS) {
                    squaresToDrawAndPlay.add(square);
                    squaresToDraw.remove(square);
                    callback.onKeyTimeToBePressed(square.notePosition);
                    i--;
                }
            }
            invalidate();
            callback.onCheckCorrectness();
        } catch (NullPointerException ignored) {
        }
    }

    /**
     * Each step checks for null, so this can run before start. Clearing shouldCallEnd keeps a
     * pending delayed end from firing.
     */
    public void stop() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (mBackgroundMusicPlayer != null && mBackgroundMusicPlayer.isPlaying()) {
            mBackgroundMusicPlayer.stop();
            mBackgroundMusicPlayer = null;
        }
        shouldCallEnd = false;
        if (squaresGenerationThread != null && squaresGenerationThread.isAlive()) {
            squaresGenerationThread.interrupt();
        }
    }

    /**
     * Each call counts one judged key, and true also counts a match.
     */
    public void updateCorrectness(boolean isKeyProper) {
        allMatches++;
        if (isKeyProper)
            userMatches++;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawGrid(canvas);
        drawSquares(canvas);
    }

    private void drawGrid(Canvas canvas) {
        // Draws count - 1 lines, one on each border between visible white keys.
        for (int i = 1; i < WHITE_KEYS_COUNT_TO_SHOW; i++) {
            canvas.drawLine(WHITE_KEY_WIDTH * i, 0, WHITE_KEY_WIDTH * i, HEIGHT, linePaint);
        }
    }

    private void drawSquares(Canvas canvas) {
        if (squaresToDraw != null && squaresToDrawAndPlay != null) {
            for (int i = 0; i < squaresToDraw.size(); i++) {
                Square sq = squaresToDraw.get(i);
                // y is (time - startTime - duration) * ratio, so the bottom edge sits at (time -
                // startTime) * ratio. Example: ratio 0.72, start 2000, duration 500 and time 2600
                // give y = 432 - 360 = 72, with the bitmap spanning 72 to 432.
                canvas.drawBitmap(sq.bmp, sq.xPosition, (long) ((time - sq.startTime) * ratio) - (long) (sq.duration * ratio), null);
            }
            for (int i = 0; i < squaresToDrawAndPlay.size(); i++) {
                Square sq = squaresToDrawAndPlay.get(i);
                canvas.drawBitmap(sq.bmp, sq.xPosition, (long) ((time - sq.startTime) * ratio) - (long) (sq.duration * ratio), null);
            }
        }
    }
}
