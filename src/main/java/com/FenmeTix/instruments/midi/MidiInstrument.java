/*
 * Plays piano notes through a SoundPool, using per-program sample assets indexed by key position
 * 0–87, which MidiNotes maps to MIDI note numbers. A constructor loads either a default subset of
 * positions or those inside a given note range, and loadRestOfSounds can fill in the other
 * positions later. playSound has no effect until on() is called; on() also starts a background
 * thread that fades out keys released through stopSound. playSound, stopSound, off and that thread
 * share streamsMap, activeKeys and stoppingKeys under the instance lock. When more than STREAMS
 * keys are held, the oldest one is cut.
 */
package com.FenmeTix.instruments.midi;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.SoundPool;

import com.FenmeTix.globals.Global;
import com.FenmeTix.keyboard.utils.KeysFactory;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import timber.log.Timber;

public class MidiInstrument {
    /**
     * Asset paths are built as ROOT + program + separator + MIDI note +
     * Global.MIDI_NOTES_EXTENSION.
     */
    private final static String ROOT = "MIDIInstruments/MIDI_";
    private final static int QUALITY = 0;
    /**
     * 52 white plus 36 black gives the 88 positions; MidiNotes numbers white keys 0–51 and black
     * keys 52–87.
     */
    public final static int WHITE_KEYS = 52;
    private final static int BLACK_KEYS = 36;
    private final static int DEFAULT_POSITION = 21;
    private final static int LETTERS_START = 0;
    private final static int WHITE_KEYS_TO_SHOW_DEFAULT = 12;
    private int currentProgram;

    private SoundPool soundPool;
    private Map<Integer, Integer> whiteKeys;
    private Map<Integer, Integer> blackKeys;
    /**
     * SoundPool sample ids by key position; a position that was never loaded keeps 0.
     */
    private int[] soundsList;
    private Map<Integer, Integer> streamsMap;
    /**
     * Released keys mapped to their current fade volume, which starts at 0.99 and is lowered by
     * StoppingThread.
     */
    private Map<Integer, Float> stoppingKeys;
    /**
     * Held key positions, newest first, so the oldest one is at the end of the list.
     */
    private ArrayList<Integer> activeKeys;
    private final static int STREAMS = 10;
    private StoppingThread stoppingThread;
    /**
     * Volatile because StoppingThread reads it in its loop condition while other threads change
     * it.
     */
    volatile boolean isRunning;

    public MidiInstrument(Context context, int program) {
        init(program);
        // {0, 255} becomes -3..258 and so admits every note, but loadSounds only visits positions
        // 21–32 and 68–78.
        loadSounds(context, new int[] {0, 255});
    }

    public MidiInstrument(Context context, int program, int[] notesRange) {
        init(program);
        loadSoundsForRange(context, notesRange);
    }

    private void init(int program) {
        currentProgram = program;
        soundPool = new SoundPool(STREAMS, AudioManager.STREAM_MUSIC, QUALITY);
        streamsMap = new HashMap<>();
        activeKeys = new ArrayList<>();
        stoppingKeys = new HashMap<>();
        whiteKeys = KeysFactory.WhiteKeys(WHITE_KEYS);
        blackKeys = KeysFactory.BlackKeys(BLACK_KEYS, WHITE_KEYS, null);
    }

    /**
     * Loads positions 0–20, 33–67 and 78–87, which together with loadSounds' 21–32 and 68–78
     * covers all 88 positions. It needs soundsList to be allocated by a constructor first. If it
     * fails, it falls back to program 0 through loadSounds, which reallocates soundsList.
     */
    public void loadRestOfSounds(Context context) {
        int[] notesRange = new int[] {0, 255};
        String root = ROOT + currentProgram + File.separator;
        notesRange[0] -= 3;
        notesRange[1] += 3;
        try {
            for (int i = 0; i < 21; i++) {
                loadSound(i, notesRange, context, root);
            }
            for (int i = 33; i < 68; i++) {
                loadSound(i, notesRange, context, root);
            }
            for (int i = 78; i < 88; i++) {
                loadSound(i, notesRange, context, root);
            }
        } catch (Exception e) {
            Timber.e(e);
            // The program check ends the retries: once program 0 itself fails, nothing more is
            // loaded. Each retry widens the already widened range by 3 again.
            if (currentProgram != 0) {
                currentProgram = 0;
                loadSounds(context, notesRange);
            }
        }
    }

    /**
     * Looks up the MIDI note for position i and loads it only if the note lies inside notesRange.
     * A missing asset makes openFd throw, which aborts the caller's whole loop.
     */
    private void loadSound(int i, int[] notesRange, Context context, String root) throws IOException {
        int note = MidiNotes.getNoteForPosition(i);
        if (note >= notesRange[0] && note <= notesRange[1]) {
            AssetFileDescriptor descriptor = context.getAssets().openFd(root + note + Global.MIDI_NOTES_EXTENSION);
            soundsList[i] = (soundPool.load(descriptor, 1));
            descriptor.close();
        }
    }

    /**
     * Changes the caller's notesRange array in place. The range is widened by three notes on each
     * side, so {60, 72} loads every position whose note lies in 57..75.
     */
    private void loadSoundsForRange(Context context, int[] notesRange) {
        soundsList = new int[88];
        String root = ROOT + currentProgram + File.separator;
        notesRange[0] -= 3;
        notesRange[1] += 3;
        try {
            for (int i = 0; i < 88; i++) {
                loadSound(i, notesRange, context, root);
            }
            // Cleared only when every position loaded without an exception.
            Global.LOADING_FLAG = false;
        } catch (Exception e) {
            Timber.e(e);
            if (currentProgram != 0) {
                currentProgram = 0;
                loadSounds(context, notesRange);
            }
        }
    }

    private void loadSounds(Context context, int[] notesRange) {
        soundsList = new int[88];
        String root = ROOT + currentProgram + File.separator;
        notesRange[0] -= 3;
        notesRange[1] += 3;
        try {
            for (int i = 21; i < 33; i++) {
                loadSound(i, notesRange, context, root);
            }
            for (int i = 68; i < 79; i++) {
                loadSound(i, notesRange, context, root);
            }
            Global.LOADING_FLAG = false;
        } catch (Exception e) {
            Timber.e(e);
            if (currentProgram != 0) {
                currentProgram = 0;
                loadSounds(context, notesRange);
            }
        }
    }

    /**
     * Has effect only after on() and for indexes 0–87. A new key starts a stream, and a key that
     * is fading is restarted from full volume. A key that is already held and not released is left
     * alone.
     */
    public void playSound(int pointerId, int index) throws NullPointerException {
        synchronized (this) {
            if (isRunning && index < soundsList.length && index > -1) {
                if (!streamsMap.containsKey(index)) {
                    // Left and right volume 0.99, priority 1, no loop, normal rate.
                    streamsMap.put(index, soundPool.play(soundsList[index], 0.99f, 0.99f, 1, 0, 1f));
                    activeKeys.add(0, index);
                } else if (stoppingKeys.containsKey(index)) {
                    activeKeys.remove((Integer) index);
                    stoppingKeys.remove((Integer) index);
                    int stream = streamsMap.remove(index);
                    // The volume is dropped before stop so that the old stream is cut quietly
                    // before the new one starts.
                    soundPool.setVolume(stream, 0.01f, 0.01f);
                    soundPool.stop(stream);
                    streamsMap.put(index,
                            soundPool.play(soundsList[index], 0.99f, 0.99f, 1, 0, 1f));
                    activeKeys.add(0, index);
                }
                // Each call adds at most one key, so one removal keeps the list at STREAMS or
                // fewer. With 11 keys held, index 10 is the oldest key and is stopped.
                if (activeKeys.size() > STREAMS) {
                    try {
                        int key = activeKeys.remove(STREAMS);
                        stoppingKeys.remove(key);
                        int stream = streamsMap.remove(key);
                        soundPool.setVolume(stream, 0.01f, 0.01f);
                        soundPool.stop(stream);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Only marks the key for fading at 0.99; StoppingThread lowers the volume and stops the
     * stream. A key with no stream fails setVolume in that thread and is removed there by its
     * exception handler.
     */
    public void stopSound(int pointerId, int index) {
        synchronized (this) {
            stoppingKeys.put(index, 0.99f);
        }
    }

    /**
     * Unloads each sample id, including the 0 entries of positions that were never loaded, and
     * then releases the pool.
     */
    public void clear() {
        if (soundPool != null) {
            for (int i : soundsList) {
                soundPool.unload(i);
            }
            soundPool.release();
        }
        soundPool = null;
    }

    public int getDefaultWhiteKeysCountToShow() {
        return WHITE_KEYS_TO_SHOW_DEFAULT;
    }

    public int getDefaultPosition() {
        return DEFAULT_POSITION;
    }

    public Map<Integer, Integer> getWhiteKeys() {
        return whiteKeys;
    }

    public Map<Integer, Integer> getBlackKeys() {
        return blackKeys;
    }

    public int getTag() {
        return currentProgram;
    }

    /**
     * Each call starts a new fading thread, so it should be paired with off().
     */
    public void on() {
        isRunning = true;
        stoppingThread = new StoppingThread(this);
        stoppingThread.start();
    }

    /**
     * Clearing isRunning first lets the thread's loop end after its current tick, and join waits
     * for that. Then every held stream is stopped and all shared state is emptied under the lock.
     */
    public void off() {
        isRunning = false;
        if (stoppingThread != null) {
            try {
                stoppingThread.join();
            } catch (Exception e) {e.printStackTrace();}
            stoppingThread.interrupt();
            stoppingThread = null;
        }
        synchronized (this) {
            if (activeKeys != null) {
                for (int i : activeKeys) {
                    try {
                        // A key with no stream makes remove return null, and unboxing it throws.
                        // That exception is caught separately for each key, so the remaining keys
                        // are still stopped.
                        soundPool.stop(streamsMap.remove(i));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                streamsMap.clear();
                activeKeys.clear();
            }
            if (stoppingKeys != null) {
                stoppingKeys.clear();
            }
        }
    }

    public boolean isOn() {
        return isRunning;
    }

    public int getLettersStart() {
        return LETTERS_START;
    }

    // Gradually fades out released keys and stops their streams once quiet enough.
    private class StoppingThread extends Thread {
        private final MidiInstrument instrument;

        public StoppingThread(MidiInstrument instrument) {
            this.instrument = instrument;
        }

        @Override
        public void run() {
            super.run();
            // Ticks about every 10 ms until off() clears isRunning or the thread is interrupted.
            while (isRunning && !isInterrupted()) {
                try {
                    Thread.sleep(10);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                synchronized (instrument) {
                    int key = -1;
                    try {
                        // Iterates over a copy of the keys, so removing keys inside the loop
                        // cannot break the iteration.
                        for (Object index : stoppingKeys.keySet().toArray()) {
                            key = (int) index;
                            // Drops 0.02 per tick: starting from 0.99, the volume falls below 0.2
                            // after 40 ticks, which is about 400 ms plus the time spent waiting
                            // for the lock.
                            stoppingKeys.put(key, stoppingKeys.get(key) - 0.02f);
                            soundPool.setVolume(streamsMap.get(key),
                                    stoppingKeys.get(key), stoppingKeys.get(key));
                            if (stoppingKeys.get(key) < 0.2) {
                                activeKeys.remove((Integer) key);
                                stoppingKeys.remove(key);
                                soundPool.stop(streamsMap.remove(key));
                            }
                        }
                    } catch (Exception e) {
                        // Only the key that failed is removed from all three structures; keys
                        // later in the copy are handled on the next tick.
                        if (activeKeys.contains(key)) {
                            activeKeys.remove((Integer) key);
                        }
                        if (stoppingKeys.containsKey(key)) {
                            stoppingKeys.remove(key);
                        }
                        if (streamsMap.containsKey(key)) {
                            soundPool.stop(streamsMap.remove(key));
                        }
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
