/*
 * Draws a scrollable piano keyboard and turns multi-touch gestures into note starts and stops on
 * the current MidiInstrument. onTouch updates the shared keysPressed map from pointer id to
 * instrument key id, calls playNote or stopNote, and invalidates; onDraw then repaints from that
 * map and CURRENT_POSITION. setInstrument must run first, since it allocates keysPressed and sets
 * isPrepared.
 */
package com.FenmeTix.keyboard;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import timber.log.Timber;

public class DefaultKeyboard extends Keyboard implements View.OnTouchListener {

    public DefaultKeyboard(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnTouchListener(this);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Before setInstrument, keysPressed and the instrument are unset, so drawing would fail.
        if (!isPrepared)
            return;

        try {
            drawWhiteKeysWithLetters(canvas);
        }
        catch (NullPointerException e) {
            Timber.e(e);
        }

        // Black keys are drawn after the white ones so they sit on top of them.
        drawBlackKeys(canvas);
    }

    /**
     * The extra key fills the strip at the right edge left by the integer division that sets
     * WHITE_KEY_WIDTH; for example, 1000 / 12 = 83 leaves 4 pixels.
     */
    private void drawWhiteKeysWithLetters(Canvas canvas) throws NullPointerException {
        // draws the visible white keys (plus one) starting from current position with their letters
        for (int i = 0; i < WHITE_KEYS_COUNT_TO_SHOW + 1; i++) {
            if (keysPressed.containsValue(CURRENT_POSITION + i))
                canvas.drawBitmap(whiteKeyPressedBMP, WHITE_KEY_WIDTH*i, 0, null);
            else
                canvas.drawBitmap(whiteKeyBMP, WHITE_KEY_WIDTH*i, 0, null);

            // The index cycles through the seven letter bitmaps, shifted by the instrument's start
            // letter: position 3, LETTERS_START_POSITION 2 and i = 0 give (3 + 2 + 0) % 7 = 5.
            // Letters are WHITE_KEY_LETTER_PADDING narrower than the key, so half of it is added
            // to x to centre them.
            canvas.drawBitmap(lettersBMP[(CURRENT_POSITION + LETTERS_START_POSITION + i)%7],
                    WHITE_KEY_WIDTH*i + WHITE_KEY_LETTER_PADDING/2, WHITE_KEY_LETTER_Y, null);
        }
    }

    private void drawBlackKeys(Canvas canvas) {
        // draws black keys
        int position, offset;
        // Black key i belongs to white key i and is drawn BLACK_KEY_X_BASE pixels past that white
        // key's left edge. When scrolled, the loop starts one white key earlier at a negative
        // offset, so the black key straddling the left edge is still partly drawn; with a width of
        // 90 and a base of 63, it starts at x = -27.
        if (CURRENT_POSITION == 0) {
            position = 0;
            offset = BLACK_KEY_X_BASE;
        }
        else {
            position = CURRENT_POSITION - 1;
            offset = BLACK_KEY_X_BASE - WHITE_KEY_WIDTH;
        }
        for (int i = position; i < CURRENT_POSITION + WHITE_KEYS_COUNT_TO_SHOW; i++) {
            drawBlackKey(canvas, i, offset);
            offset += WHITE_KEY_WIDTH;
        }
    }

    private void drawBlackKey(Canvas canvas, int i, int offset) {
        try {
            // getBlackKeys maps a white key index to the instrument id of its black key, and the
            // pressed check uses that id.
            if (instrument.getBlackKeys().containsKey(i)) {
                if (keysPressed.containsValue(instrument.getBlackKeys().get(i)))
                    canvas.drawBitmap(blackKeyPressedBMP, offset, 0, null);
                else
                    canvas.drawBitmap(blackKeyBMP, offset, 0, null);
            }
        }
        catch (NullPointerException e) {
            Timber.e(e);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent ev) {
        // de facut boolean synchronized
        if (instrument == null || !instrument.isOn())
            return true;

        // For ACTION_MOVE the action index is always 0, so a move checks every pointer below.
        final int pointerIndex = ev.getActionIndex();
        // Pointer ids stay fixed for a finger during a gesture while indices can shift, which is
        // why keysPressed is keyed by id.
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
                // A key already held by another finger is not restarted; this pointer then gets no
                // entry, so its later release stops nothing.
                if (!keysPressed.containsValue(key)) {
                    keysPressed.put(pointerId, key);
                    playNote(pointerId, key);
                    invalidate();
                }
                break;

            case MotionEvent.ACTION_POINTER_UP :
            case MotionEvent.ACTION_UP :
                if (keysPressed.containsKey(pointerId))
                    stopNote(pointerId, keysPressed.remove(pointerId));
                invalidate();
                break;

            case MotionEvent.ACTION_MOVE :
                // Sliding onto a different key stops the old note before starting the new one;
                // moving within the same key, or off the keys, does nothing.
                for (int i = 0; i < ev.getPointerCount(); i++) {
                    final int movedId = ev.getPointerId(i);
                    try {
                        key = findKey((int) ev.getX(i), (int) ev.getY(i));
                    } catch (NullPointerException e) {
                        continue;
                    }
                    if (!keysPressed.containsValue(key)) {
                        // A pointer that started on an already held key has no entry yet, so it
                        // plays the new key without stopping anything; put replaces the old key of
                        // a tracked pointer.
                        if (keysPressed.containsKey(movedId))
                            stopNote(movedId, keysPressed.get(movedId));
                        keysPressed.put(movedId, key);
                        playNote(movedId, key);
                        invalidate();
                    }
                }
                break;

            case MotionEvent.ACTION_POINTER_DOWN :
                if (!keysPressed.containsValue(key)) {
                    keysPressed.put(pointerId, key);
                    playNote(pointerId, key);
                    invalidate();
                }
                break;

            case MotionEvent.ACTION_CANCEL :
                // Every held note is stopped before the map is cleared, since a cancelled gesture
                // sends no up events.
                for (int pointer : keysPressed.keySet())
                    stopNote(pointer, keysPressed.get(pointer));
                keysPressed.clear();
                invalidate();
                break;
        }

        return true;
    }
}
