package com.FenmeTix.keyboard;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.os.Build;
import android.util.AttributeSet;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewTreeObserver;

import com.FenmeTix.R;
import com.FenmeTix.globals.GPXSet;
import com.FenmeTix.instruments.midi.MidiInstrument;
import com.FenmeTix.utils.BitmapProcessor;

import java.util.HashMap;

import timber.log.Timber;

/**
 * Base keyboard view: holds the instrument, the pointer-to-key map and the scaled bitmaps, and
 * derives all key sizes from the screen width and the view height.
 */
public abstract class Keyboard extends SurfaceView implements View.OnTouchListener {

    // instrument that this keyboard is using
    protected MidiInstrument instrument;

    /**
     * False while the instrument is being replaced; onDraw draws nothing until this is true.
     */
    protected boolean isPrepared;

    // <pointerID, instrumentKeyID> map. Keys effectively or visibly being held pressed
    // I use pointerID as hash for the map to know exactly which instrument keys are pressed
    // with which finger when swiping between keys
    protected HashMap<Integer, Integer> keysPressed;

    // for interface communication
    protected KeyboardListener callback;

    protected Context context;

    // bitmaps for keys and letters
    protected Bitmap whiteKeyBMP, whiteKeyPressedBMP, blackKeyBMP, blackKeyPressedBMP;
    /**
     * Decoded from resources once. Every changeKeysCount rescales from these, so repeated resizing
     * never builds on an earlier scaled copy.
     */
    protected Bitmap originalWhiteKeyBMP, originalWhiteKeyPressedBMP, originalBlackKeyBMP, originalBlackKeyPressedBMP;
    protected Bitmap[] lettersBMP, originalLettersBMP;

    protected boolean isShowingLetters;

    // height of the view after layout
    protected int HEIGHT;

    // key width for the visible white keys on screen
    protected int WHITE_KEY_WIDTH = 0;

    // key width and height for the visible black keys on screen
    protected int BLACK_KEY_WIDTH, BLACK_KEY_HEIGHT;

    // x offset of a black key relative to the start of its white key
    protected int BLACK_KEY_X_BASE;

    // keyboard position (what white key is currently on the left side of the screen)
    protected int CURRENT_POSITION;

    // y from where white keys letters start to be drawn on screen
    protected int WHITE_KEY_LETTER_Y = 0;

    // if the letters are offset from the keys borders
    protected int WHITE_KEY_LETTER_PADDING = 20;

    // how many white keys are visible on screen
    public int WHITE_KEYS_COUNT_TO_SHOW = 12;
    protected int LETTERS_START_POSITION = 0;

    // to know the range of max positions keyboard can change (when changing the keys count)
    public static final int WHITE_KEYS_MIN_COUNT_SHOW = 8;
    public static final int WHITE_KEYS_MAX_COUNT_SHOW = 20;
    /**
     * Equals WHITE_KEYS_MAX_COUNT_SHOW - WHITE_KEYS_MIN_COUNT_SHOW, which is 20 - 8 = 12.
     */
    public static final int WHITE_KEYS_MAX_RANGE = 12;


    public Keyboard(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    private void init() {
        // A SurfaceView skips onDraw by default. The surface is placed on top with a transparent
        // format, and drawing is switched back on.
        setZOrderOnTop(true);    // necessary
        getHolder().setFormat(PixelFormat.TRANSPARENT);
        setWillNotDraw(false);

    }

    /*
    * listener to activity for keys interactions
    * */
    public interface KeyboardListener {
        void onKeyboardCreated();
        void onKeyPressed(int pointer, int instrKey);
        void onKeyUnpressed(int pointer, int instrKey);
    }

    /**
     * Key sizes need the laid-out height. The listener removes itself first, so sizing runs once,
     * and it calls callback, so l must not be null.
     */
    public void setKeyboardListener(KeyboardListener l) {
        callback = l;

        final ViewTreeObserver vto = getViewTreeObserver();
        //noinspection deprecation
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
                    getViewTreeObserver().removeOnGlobalLayoutListener(this);
                else
                    getViewTreeObserver().removeGlobalOnLayoutListener(this);

                HEIGHT = getHeight();
                // HEIGHT has to be set before changeKeysCount, because every key dimension and the
                // letter Y are derived from it.
                changeKeysCount(WHITE_KEYS_COUNT_TO_SHOW);

                callback.onKeyboardCreated();
            }
        });
    }

    /*
    * SETUP
    * */
    public void setInstrument(MidiInstrument i) {
        // The old instrument is turned off and cleared. Held keys are dropped with the new map,
        // without calling stopNote; i must not be null.
        isPrepared = false;
        if (instrument != null) {
            instrument.off();
            instrument.clear();
        }

        instrument = i;

        keysPressed = new HashMap<>();
        CURRENT_POSITION = 0;
        LETTERS_START_POSITION = i.getLettersStart();

        isPrepared = true;
    }

    public MidiInstrument getInstrument() {
        return instrument;
    }

    public void startInstrument() {
        if (instrument != null && !instrument.isOn())
            instrument.on();
    }

    public void stopInstrument() {
        if (instrument != null)
            instrument.off();
        if (keysPressed != null)
            keysPressed.clear();

        invalidate();
    }

    public void clearInstrument() {
        stopInstrument();
        if (instrument != null)
            instrument.clear();
    }

    /**
     * Used to get the range by which the visible keys count can change.
     * Capped at WHITE_KEYS_MAX_RANGE when the instrument has enough white keys,
     * otherwise the instrument's white keys count minus the minimum shown.
     */
    public int getKeysCountRange() {
        // With 52 white keys this gives 12. With 15 it gives 15 - 8 = 7, and with fewer than 8 it
        // is negative.
        return instrument.getWhiteKeys().size() >= WHITE_KEYS_MAX_COUNT_SHOW ?
                WHITE_KEYS_MAX_RANGE : instrument.getWhiteKeys().size() - WHITE_KEYS_MIN_COUNT_SHOW;
    }

    /**
     * Used to calculate the max position of white keys range for the current visible keys count
     */
    public int getKeysPositionRange() {
        // With 52 white keys and 12 shown, the leftmost position can go up to 40; it is negative
        // when more keys are shown than the instrument has.
        return instrument.getWhiteKeys().size() - WHITE_KEYS_COUNT_TO_SHOW;
    }

    /*
    * AUDIO AND TOUCH
    * */
    protected void playNote(int pointer, int instrKey) {
        // A failing playSound is only logged, and listeners are still told the key was pressed;
        // callback must be set.
        try {
            instrument.playSound(pointer, instrKey);
        }
        catch (NullPointerException e) {
            Timber.e(e);
        }
        callback.onKeyPressed(pointer, instrKey);
    }

    protected void stopNote(int pointer, int instrKey) {
        instrument.stopSound(pointer, instrKey);
        callback.onKeyUnpressed(pointer, instrKey);
    }

    /*
    * KEYBOARD DRAW
    * */

    // recomputes key dimensions for the given visible keys count and rescales the bitmaps
    public void changeKeysCount(int keysCount) {
        WHITE_KEYS_COUNT_TO_SHOW = keysCount;   // range 8 to as many instrument keys are

        // Integer division, so keysCount must not be 0; 1080 / 12 = 90.
        WHITE_KEY_WIDTH = GPXSet.SCREEN_WIDTH / keysCount;
        // With HEIGHT 400 and width 90, letters start at 400 - 135 = 265.
        WHITE_KEY_LETTER_Y = HEIGHT - (int) (WHITE_KEY_WIDTH * 1.5);  // multiplier based on Y of the letters on png

        BLACK_KEY_WIDTH = (int) (WHITE_KEY_WIDTH * GPXSet.BLACK_TO_WHITE_RATIO);   // multiplier based on ratio of the png
        BLACK_KEY_HEIGHT = HEIGHT / 2;  // black key occupies 50% above on initial image
        // The black key is centred on the boundary between white keys. If the ratio were 0.6 and
        // the width 90, the black key would be 54 wide and start at 63, spanning 63 to 117 around
        // 90.
        BLACK_KEY_X_BASE = (int) (WHITE_KEY_WIDTH * (1 - GPXSet.BLACK_TO_WHITE_RATIO/2)); // multiplier based on X (center) of black key on png

        loadBitmaps();
        invalidate();
    }

    /**
     * Not clamped; callers keep pos within 0 to getKeysPositionRange().
     */
    public void changePosition(int pos) {
        CURRENT_POSITION = pos;
        invalidate();
    }

    /**
     * The black key original stands as the marker that all originals were decoded together.
     */
    protected void loadBitmaps() {

        /*
        * If never loaded. Otherwise it is loaded.
        * */
        if (originalBlackKeyBMP == null) {
            // first load original bitmaps from resources
            originalWhiteKeyBMP = BitmapFactory.decodeResource(context.getResources(), R.drawable.white_key);
            originalWhiteKeyPressedBMP = BitmapFactory.decodeResource(context.getResources(), R.drawable.white_key_pressed);
            originalBlackKeyBMP = BitmapFactory.decodeResource(context.getResources(), R.drawable.black_key);
            originalBlackKeyPressedBMP = BitmapFactory.decodeResource(context.getResources(), R.drawable.black_key_pressed);

            // This index order is what the % 7 lookups while drawing rely on.
            originalLettersBMP = new Bitmap[7];
            originalLettersBMP[0] = BitmapFactory.decodeResource(context.getResources(), R.drawable.letter_a);
            originalLettersBMP[1] = BitmapFactory.decodeResource(context.getResources(), R.drawable.letter_h);
            originalLettersBMP[2] = BitmapFactory.decodeResource(context.getResources(), R.drawable.letter_c);
            originalLettersBMP[3] = BitmapFactory.decodeResource(context.getResources(), R.drawable.letter_d);
            originalLettersBMP[4] = BitmapFactory.decodeResource(context.getResources(), R.drawable.letter_e);
            originalLettersBMP[5] = BitmapFactory.decodeResource(context.getResources(), R.drawable.letter_f);
            originalLettersBMP[6] = BitmapFactory.decodeResource(context.getResources(), R.drawable.letter_g);
        }

        // resize using the processor
        whiteKeyBMP = BitmapProcessor.resizeWhiteKey(originalWhiteKeyBMP, WHITE_KEY_WIDTH, HEIGHT, context);
        whiteKeyPressedBMP = BitmapProcessor.resizeWhiteKey(originalWhiteKeyPressedBMP, WHITE_KEY_WIDTH, HEIGHT, context);
        blackKeyBMP = BitmapProcessor.resizeBlackKey(originalBlackKeyBMP, BLACK_KEY_WIDTH, BLACK_KEY_HEIGHT, context);
        blackKeyPressedBMP = BitmapProcessor.resizeBlackKey(originalBlackKeyPressedBMP, BLACK_KEY_WIDTH, BLACK_KEY_HEIGHT, context);

        lettersBMP = new Bitmap[7];
        lettersBMP[0] = BitmapProcessor.resizeLetter(originalLettersBMP[0], WHITE_KEY_WIDTH-WHITE_KEY_LETTER_PADDING, context);
        lettersBMP[1] = BitmapProcessor.resizeLetter(originalLettersBMP[1], WHITE_KEY_WIDTH-WHITE_KEY_LETTER_PADDING, context);
        lettersBMP[2] = BitmapProcessor.resizeLetter(originalLettersBMP[2], WHITE_KEY_WIDTH-WHITE_KEY_LETTER_PADDING, context);
        lettersBMP[3] = BitmapProcessor.resizeLetter(originalLettersBMP[3], WHITE_KEY_WIDTH-WHITE_KEY_LETTER_PADDING, context);
        lettersBMP[4] = BitmapProcessor.resizeLetter(originalLettersBMP[4], WHITE_KEY_WIDTH-WHITE_KEY_LETTER_PADDING, context);
        lettersBMP[5] = BitmapProcessor.resizeLetter(originalLettersBMP[5], WHITE_KEY_WIDTH-WHITE_KEY_LETTER_PADDING, context);
        lettersBMP[6] = BitmapProcessor.resizeLetter(originalLettersBMP[6], WHITE_KEY_WIDTH-WHITE_KEY_LETTER_PADDING, context);
    }


    /*
    * TOUCH ID
    * This will find the id of finger's key.
    * */
    // given finger's x and y
    // return instrument key id pressed with finger
    protected int findKey(final int x, final int y) throws NullPointerException {

        int key;

        // The lower half can only be a white key. In the upper half a black key is tried first,
        // and gaps between black keys fall back to the white key.
        if (y > BLACK_KEY_HEIGHT) {  // white key
            key = findWhiteKeyId(x);
        }
        else {
            key = findBlackKeyId(x);  // black key or none
            if (key == -1)
                key = findWhiteKeyId(x);
        }

        return key;
    }

    // find white key id pressed, given touch X coordinate
    protected int findWhiteKeyId(final int x) {
        int keyOnScreen = CURRENT_POSITION + x / WHITE_KEY_WIDTH;

        keyOnScreen = keyOnScreen >= instrument.getWhiteKeys().size() ? keyOnScreen-1 : keyOnScreen;

        return instrument.getWhiteKeys().get(keyOnScreen);
    }

    // find black key id pressed, given touch X coordinate. Return -1 if doesn't exist any black key at that coordinate
    protected int findBlackKeyId(final int x) {
        // find white key first
        int keyOnScreen = CURRENT_POSITION + x / WHITE_KEY_WIDTH;

        // find black key
        if (instrument.getBlackKeys().containsKey(keyOnScreen)) {
            // Coordinates are relative to the screen. With width 90, base 63, black width 54 and x
            // 100, the right-hand check spans 153 to 207 and misses; the left-hand check spans 63
            // to 117 and hits.
            int baseBlackKey = x / WHITE_KEY_WIDTH * WHITE_KEY_WIDTH + BLACK_KEY_X_BASE,
                    endBlackKey = baseBlackKey + BLACK_KEY_WIDTH;
            // The comparisons are strict, so an exact black key edge counts as the white key.
            if (x > baseBlackKey && x < endBlackKey)
                return instrument.getBlackKeys().get(keyOnScreen);
        }

        // The black key belonging to the white key on the left overhangs into this one.
        if (instrument.getBlackKeys().containsKey(keyOnScreen-1)) {
            int baseBlackKey = (x / WHITE_KEY_WIDTH - 1) * WHITE_KEY_WIDTH + BLACK_KEY_X_BASE,
                    endBlackKey = baseBlackKey + BLACK_KEY_WIDTH;
            if (x > baseBlackKey && x < endBlackKey)
                return instrument.getBlackKeys().get(keyOnScreen-1);
        }

        return -1;
    }
}
