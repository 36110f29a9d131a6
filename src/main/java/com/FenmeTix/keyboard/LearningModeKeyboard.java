/*
 * Plays notes like the default keyboard but also highlights target keys, blue for white keys and
 * green for black keys, and reports when the held keys match the targets. Callers fill
 * keysToBePressed with instrument key ids. onTouch updates keysPressed, and after each new press
 * or slide it runs keysPressedChanged, which compares the two collections and calls the learning
 * listener. A held key is drawn as pressed even if it is also a target.
 */
package com.FenmeTix.keyboard;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.FenmeTix.R;
import com.FenmeTix.utils.BitmapProcessor;

import java.util.ArrayList;

public class LearningModeKeyboard extends Keyboard implements View.OnTouchListener {
    public interface LearningKeyboardListener {
        void onMatchingPressed();
    }

    /**
     * keysPressedChanged calls this without a null check, so it must be set before a press can
     * complete a match.
     */
    private LearningKeyboardListener learningCallback;

    /**
     * Target instrument key ids, compared with keysPressed values and black key ids; duplicates
     * are allowed.
     */
    protected ArrayList<Integer> keysToBePressed;
    /**
     * This class only ever sets it to true, so no later match is reported until it is set false
     * again.
     */
    public boolean called;

    private Bitmap blueKeyBMP, greenKeyBMP;



    public LearningModeKeyboard(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnTouchListener(this);
        keysToBePressed = new ArrayList<>();
    }

    public void setLearningKeyboardListener(LearningKeyboardListener l) {
        learningCallback = l;
    }

    public void addKeyToBePressed(int key) {
        keysToBePressed.add(key);
    }

    public void removeKeyToBePressed(int key) {
        // Boxing the id selects ArrayList.remove(Object), which drops the first equal value;
        // remove(int) would treat the id as an index.
        keysToBePressed.remove(new Integer(key));
    }

    public void clearKeysToBePressed() { keysToBePressed.clear(); }

    @Override
    public void changeKeysCount(int keysCount) {
        super.changeKeysCount(keysCount);

        // The highlight bitmaps are decoded and rescaled again on every count change, after super
        // has recomputed the key sizes they use.
        loadAdditionalBitmaps();
    }

    private void loadAdditionalBitmaps() {
        Bitmap blueKeyBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.blue_key),
                greenKeyBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.green_key);

        // Blue is sized like a white key and green like a black key, matching where onDraw places
        // each.
        blueKeyBMP = BitmapProcessor.resizeWhiteKey(blueKeyBitmap, WHITE_KEY_WIDTH, HEIGHT, context);
        greenKeyBMP = BitmapProcessor.resizeBlackKey(greenKeyBitmap, BLACK_KEY_WIDTH, BLACK_KEY_HEIGHT, context);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!isPrepared)
            return;

        drawWhiteKeysWithLetters(canvas);
        drawBlackKeys(canvas);
    }

    private void drawWhiteKeysWithLetters(Canvas canvas) {
        // draws the visible white keys (plus one) starting from current position with their letters
        for (int i = 0; i < WHITE_KEYS_COUNT_TO_SHOW + 1; i++) {
            // Pressed state wins over the target highlight, so a target the player is holding
            // shows as pressed.
            if (keysPressed.containsValue(CURRENT_POSITION + i))
                canvas.drawBitmap(whiteKeyPressedBMP, WHITE_KEY_WIDTH*i, 0, null);
            else if (keysToBePressed.contains(CURRENT_POSITION + i))
                canvas.drawBitmap(blueKeyBMP, WHITE_KEY_WIDTH*i, 0, null);
            else
                canvas.drawBitmap(whiteKeyBMP, WHITE_KEY_WIDTH*i, 0, null);

            if (isShowingLetters) {
                // Letters are drawn only when isShowingLetters is true, at the key's left edge x =
                // WHITE_KEY_WIDTH * i.
                canvas.drawBitmap(lettersBMP[(CURRENT_POSITION + LETTERS_START_POSITION + i) % 7],
                        WHITE_KEY_WIDTH * i, WHITE_KEY_LETTER_Y, null);
            }
        }
    }

    private void drawBlackKeys(Canvas canvas) {
        // draws black keys
        int position, offset;
        if (CURRENT_POSITION == 0) {
            position = 0;
            offset = BLACK_KEY_X_BASE;
        }
        else {
            position = CURRENT_POSITION - 1;
            // Starting one white key left of the screen at a negative offset lets the black key
            // straddling the left edge still be drawn.
            offset = BLACK_KEY_X_BASE - WHITE_KEY_WIDTH;
        }
        for (int i = position; i < CURRENT_POSITION + WHITE_KEYS_COUNT_TO_SHOW; i++) {
            if (instrument.getBlackKeys().containsKey(i)) {
                if (keysPressed.containsValue(instrument.getBlackKeys().get(i)))
                    canvas.drawBitmap(blackKeyPressedBMP, offset, 0, null);
                else if (keysToBePressed.contains(instrument.getBlackKeys().get(i)))
                    canvas.drawBitmap(greenKeyBMP, offset, 0, null);
                else
                    canvas.drawBitmap(blackKeyBMP, offset, 0, null);
            }

            offset += WHITE_KEY_WIDTH;
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent ev) {
        // de facut boolean synchronized
        if (instrument == null || !instrument.isOn())
            return true;

        final int pointerIndex = ev.getActionIndex();
        final int pointerId = ev.getPointerId(pointerIndex);

        // touch coordinates. they are not the instrument keys ids
        final int x = (int) ev.getX(pointerIndex);
        final int y = (int) ev.getY(pointerIndex);

        final int action = ev.getActionMasked();

        // actual instrument key id of the touch coordinates
        int key;

        try {
            key = findKey(x, y);
        } catch (NullPointerException e) {
            // No key under the pointer: a press is ignored, but a release, a cancel or a move of
            // the other pointers is still handled.
            if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_POINTER_DOWN)
                return false;
            // Placeholder only: release and cancel do not read key, and a move finds it again for
            // each pointer.
            key = -1;
        }

        switch (action) {
            case MotionEvent.ACTION_DOWN :
                // A key already held by another finger is neither replayed nor rechecked for a
                // match.
                if (!keysPressed.containsValue(key)) {
                    keysPressed.put(pointerId, key);
                    playNote(pointerId, key);
                    invalidate();
                    keysPressedChanged();
                }
                break;

            case MotionEvent.ACTION_POINTER_UP :
            case MotionEvent.ACTION_UP :
                // Releases do not run the match check, so lifting a finger never reports a match.
                if (keysPressed.containsKey(pointerId))
                    stopNote(pointerId, keysPressed.remove(pointerId));
                invalidate();
                break;

            case MotionEvent.ACTION_MOVE :
                // The action index is 0 on a move, so every pointer is read here; one off the keys
                // keeps its note.
                for (int i = 0; i < ev.getPointerCount(); i++) {
                    final int movedId = ev.getPointerId(i);
                    try {
                        key = findKey((int) ev.getX(i), (int) ev.getY(i));
                    } catch (NullPointerException e) {
                        continue;
                    }
                    // Each slide onto a free key counts as a new press and reruns the match check.
                    if (!keysPressed.containsValue(key)) {
                        if (keysPressed.containsKey(movedId))
                            stopNote(movedId, keysPressed.get(movedId));
                        keysPressed.put(movedId, key);
                        playNote(movedId, key);
                        invalidate();
                        keysPressedChanged();
                    }
                }
                break;

            case MotionEvent.ACTION_POINTER_DOWN :
                if (!keysPressed.containsValue(key)) {
                    keysPressed.put(pointerId, key);
                    playNote(pointerId, key);
                    invalidate();
                    keysPressedChanged();
                }
                break;

            case MotionEvent.ACTION_CANCEL :
                for (int pointer : keysPressed.keySet())
                    stopNote(pointer, keysPressed.get(pointer));
                keysPressed.clear();
                invalidate();
                break;
        }

        return true;
    }

    // check if the keysToBePressedList is identical to keysPressedList
    public void keysPressedChanged() {
        // Equal sizes plus every target being held means a match: targets [3, 5] with held {0:3,
        // 1:5} pass. A duplicate target lets one held key count twice, so [3, 3] with held {0:3,
        // 1:7} also passes. When called from onTouch, keysPressed is never empty, so an empty
        // target list never matches there.
        if (keysToBePressed.size() != keysPressed.size())
            return;

        boolean sameKeys = true;

        for (int key : keysToBePressed)
            if (!keysPressed.containsValue(key)) {
                sameKeys = false;
                break;
            }

        if (sameKeys && !called) {
            learningCallback.onMatchingPressed();
            called = true;
        }
    }
}
