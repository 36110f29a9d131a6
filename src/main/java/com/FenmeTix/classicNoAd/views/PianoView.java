/*
 * setSong stacks the melody into tiles and sets rowMillis, the time to fall one row; tapping the
 * start tile calls resume, which posts the frame runnable. Each frame adds elapsed time over
 * rowMillis to offset, the rows fallen, and both onDraw and tap map between pixels and rows
 * through offset, so a tile's bottom meets the screen's bottom when offset equals its row. The
 * runnable runs on the main looper, the thread of touches and drawing. A miss or the last tap
 * calls gameOver, which stops the frames and reports to the listener.
 */
package com.FenmeTix.classicNoAd.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;

import butterknife.ButterKnife;

import com.FenmeTix.classicNoAd.preferences.achievements.AchievementSession;
import com.FenmeTix.instruments.midi.MidiInstrument;
import com.FenmeTix.instruments.midi.MidiNotes;
import com.FenmeTix.utils.songloader.Song;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

/**
 * The Piano Tiles board: the song's tiles fall down four lanes, after a start tile that sets them
 * moving. Each tile is one melody note (notes that start together share a tile); a long note makes
 * a tile of two or three rows, and every BONUS_EVERY-th one-row tile is a bonus. Tapping the lowest
 * tile still to play plays its notes and scores its rows (a bonus scores BONUS_POINTS); a tap on an
 * empty lane, or a tile whose bottom leaves the screen untapped, ends the game. The fall runs on
 * the main looper, one frame every FRAME_MILLIS, and stops while paused.
 */
public class PianoView extends View {

    public interface GameListener {
        /** The game is over: every tile was tapped (completed) or one was missed. */
        void onGameOver(int score, int maxScore, boolean completed);
    }

    private static final int LANES = 4;
    private static final int ROWS_ON_SCREEN = 4;
    private static final int MAX_ROWS = 3;
    private static final int BONUS_EVERY = 8;
    private static final int BONUS_POINTS = 2;
    private static final long FRAME_MILLIS = 16;
    private static final long MIN_ROW_MILLIS = 300;
    private static final long MAX_ROW_MILLIS = 600;
    private static final int TAPPED_ALPHA = 70;

    // assigned by PianoView_ViewBinding
    Bitmap keyOrnament2x1IMG_START;
    Bitmap keyOrnament2x1IMG_END;
    Bitmap keyOrnament3x1IMG_START;
    Bitmap keyOrnament3x1IMG_MID;
    Bitmap keyOrnament3x1IMG_END;
    Drawable whiteKeyIMG;
    Drawable blackKeyIMG_START;
    Drawable blackKeyIMG_END;
    Drawable keyOrnament1x1IMG_ALL;
    Drawable bonusKeyIMG;
    Drawable startKeyIMG;
    Drawable startKeyArrowIMG;

    /** One tile: its lane, its lowest row (row 0 is the start tile's) and how many rows it spans. */
    static class Tile {
        int lane;
        int row;
        int rows = 1;
        int[] notes = new int[0];
        boolean bonus;
        boolean tapped;

        /**
         * A bonus scores BONUS_POINTS whatever its height; any other tile scores one point per
         * row.
         */
        int points() {
            return bonus ? BONUS_POINTS : rows;
        }
    }

    /**
     * Posting to the main looper keeps the frame runnable on the thread that handles touches and
     * drawing, so the shared fields need no locks.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Random random = new Random();
    private final Paint paint = new Paint();
    /**
     * Pointer id to the tile that pointer played, so its release stops the same notes.
     */
    private final Map<Integer, Tile> pointerTiles = new HashMap<>();
    private final ArrayList<Tile> tiles = new ArrayList<>();
    /** The lowest tile still to tap; tiles.get(0) is the start tile. */
    private int next;
    private long rowMillis = MAX_ROW_MILLIS;
    /** How many rows the tiles have fallen. */
    private double offset;
    /**
     * Uptime of the previous frame; resume resets it, so time spent paused never adds to offset.
     */
    private long lastFrame;
    private boolean running;
    private boolean over;
    private int score;
    private int maxScore;
    /** The tile that fell off, or the lane and row of a tap on an empty lane; shown in red. */
    private Tile failed;
    private MidiInstrument instrument;
    private GameListener listener;

    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            long now = SystemClock.uptimeMillis();
            offset += (double) (now - lastFrame) / rowMillis;
            lastFrame = now;
            Tile tile = tiles.get(next);
            if (offset > tile.row) {
                // Its bottom edge has passed the bottom of the screen: show it there, in red.
                offset = tile.row;
                failed = tile;
                gameOver(false);
            } else {
                handler.postDelayed(this, FRAME_MILLIS);
            }
            invalidate();
        }
    };

    public PianoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Fills the key image fields; onDraw uses the drawables without null checks.
        ButterKnife.bind(this);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setGameListener(GameListener listener) {
        this.listener = listener;
    }

    /**
     * Lays the song's melody out as tiles, once, and waits for the start tile. song.notes rows are
     * {tick, 1 on / 0 off, note, velocity}; a NoteOn of velocity 0 also ends a note.
     */
    public void setSong(Song song, MidiInstrument instrument) {
        this.instrument = instrument;

        // {start, end} of each tile and its notes
        ArrayList<long[]> spans = new ArrayList<>();
        ArrayList<ArrayList<Integer>> chords = new ArrayList<>();
        for (int i = 0; i < song.notes.size(); i++) {
            int[] on = song.notes.get(i);
            // Only NoteOn events with nonzero velocity start a tile; every other event is read
            // only as an end.
            if (on[1] != 1 || on[3] == 0) continue;
            long end = on[0];
            // The end is the next off event, or zero-velocity on, of the same note; with none, the
            // note ends where it starts.
            for (int j = i + 1; j < song.notes.size(); j++) {
                int[] off = song.notes.get(j);
                if (off[2] == on[2] && (off[1] == 0 || off[3] == 0)) {
                    end = off[0];
                    break;
                }
            }
            // A note starting on the same tick as the previous tile joins it as a chord and
            // stretches its end: notes 60 and 64 both on at tick 0 give one span with notes [60,
            // 64].
            if (!spans.isEmpty() && spans.get(spans.size() - 1)[0] == on[0]) {
                long[] span = spans.get(spans.size() - 1);
                span[1] = Math.max(span[1], end);
                chords.get(chords.size() - 1).add(on[2]);
            } else {
                spans.add(new long[]{on[0], end});
                ArrayList<Integer> chord = new ArrayList<>();
                chord.add(on[2]);
                chords.add(chord);
            }
        }

        // A tile lasts until the next one starts (the last one, its own length); the commonest
        // length is one row.
        long[] lengths = new long[spans.size()];
        Map<Long, Integer> counts = new HashMap<>();
        for (int i = 0; i < spans.size(); i++) {
            // Example: tiles starting at ticks 0, 240 and 720, the last ending at 960, get lengths
            // 240, 480 and 240; Math.max turns a zero length into 1.
            lengths[i] = Math.max(1, i + 1 < spans.size() ? spans.get(i + 1)[0] - spans.get(i)[0]
                    : spans.get(i)[1] - spans.get(i)[0]);
            Integer count = counts.get(lengths[i]);
            counts.put(lengths[i], count == null ? 1 : count + 1);
        }
        long unit = 0;
        for (Map.Entry<Long, Integer> length : counts.entrySet()) {
            // Keeps the most frequent length, the shorter one on a tie; in the example counts are
            // {240: 2, 480: 1}, so unit is 240. unit stays 0 only for a song with no tiles.
            if (unit == 0 || length.getValue() > counts.get(unit)
                    || (length.getValue().equals(counts.get(unit)) && length.getKey() < unit))
                unit = length.getKey();
        }
        if (unit > 0) {
            // Multiplied before dividing to keep integer precision: unit 240, tempo 500000 and
            // resolution 480 give 250, raised to MIN_ROW_MILLIS, 300.
            long millis = unit * song.tempo / song.resolution / 1000;
            rowMillis = Math.max(MIN_ROW_MILLIS, Math.min(MAX_ROW_MILLIS, millis));
        }

        // The start tile sits at row 0 in a random lane with no notes, so tapping it scores
        // nothing.
        Tile start = new Tile();
        start.lane = random.nextInt(LANES);
        tiles.add(start);
        int row = 1;
        int oneRowTiles = 0;
        for (int i = 0; i < spans.size(); i++) {
            Tile tile = new Tile();
            // tiles.get(i) is the tile just below, since the start tile shifts indexes by one.
            // Moving 1 to 3 lanes on, modulo 4, never repeats its lane: lane 3 plus 1 gives lane
            // 0.
            tile.lane = (tiles.get(i).lane + 1 + random.nextInt(LANES - 1)) % LANES;
            tile.row = row;
            // Rows in units, rounded and kept to 1..MAX_ROWS: 480 / 240 gives 2, and 1200 / 240
            // gives 5, cut to 3.
            tile.rows = (int) Math.max(1, Math.min(MAX_ROWS, Math.round((double) lengths[i] / unit)));
            tile.notes = new int[chords.get(i).size()];
            for (int n = 0; n < tile.notes.length; n++) tile.notes[n] = chords.get(i).get(n);
            // The counter only rises for one-row tiles, so the 8th, 16th and so on of those become
            // bonuses.
            if (tile.rows == 1 && ++oneRowTiles % BONUS_EVERY == 0) tile.bonus = true;
            maxScore += tile.points();
            // Each tile starts on the row above the last one's top, so the column has no gaps.
            row += tile.rows;
            tiles.add(tile);
        }
        invalidate();
    }

    /** True from the start tile's tap until the game is over, except while paused. */
    public boolean isRunning() {
        return running;
    }

    public void pause() {
        // Also does nothing before the start and after the end, when running is already false.
        if (!running) return;
        running = false;
        handler.removeCallbacks(frame);
        invalidate();
    }

    /** Goes on from where pause() stopped. */
    public void resume() {
        // Refused before the start tile is tapped and after game over; tap itself calls this when
        // next becomes 1.
        if (running || over || next == 0) return;
        running = true;
        lastFrame = SystemClock.uptimeMillis();
        handler.postDelayed(frame, FRAME_MILLIS);
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // For pointer down and up this is the pointer that changed; for the first down and the
        // last up it is 0.
        int index = event.getActionIndex();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:
                tap(event.getPointerId(index), event.getX(index), event.getY(index));
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
                release(event.getPointerId(index));
                break;
            case MotionEvent.ACTION_CANCEL:
                // Keys are copied to an array first because release removes them from the map
                // while looping.
                for (Object pointer : pointerTiles.keySet().toArray()) release((Integer) pointer);
                break;
        }
        return true;
    }

    private void tap(int pointer, float x, float y) {
        // Taps count only before the start and while running: not while paused or after the end.
        if (over || tiles.isEmpty() || (next > 0 && !running)) return;
        // Example: width 1080 and x 800 give 800 * 4 / 1080 = 2.96, lane 2; the clamp covers x at
        // or past the edges.
        int lane = Math.max(0, Math.min(LANES - 1, (int) (x * LANES / getWidth())));
        // Rows are counted up from the screen bottom, which is row offset: height 1600 (rows of
        // 400), y 1200 and offset 2.5 give row 3.5.
        double row = offset + (getHeight() - y) / rowHeight();
        Tile tile = null;
        for (Tile t : tiles) {
            if (t.lane == lane && row >= t.row && row < t.row + t.rows) {
                tile = t;
                break;
            }
        }
        if (tile == null) {
            // A miss before the start tile is tapped is ignored; afterwards it marks that lane's
            // row in red and ends the game.
            if (next == 0) return;
            failed = new Tile();
            failed.lane = lane;
            failed.row = (int) Math.floor(row);
            gameOver(false);
            invalidate();
            return;
        }
        // Only the lowest tile still to tap plays; the start tile is tiles.get(0).
        if (tile != tiles.get(next)) return;
        // Getting here means the right tile was hit; taps on played or higher tiles returned above
        // without failing.
        tile.tapped = true;
        next++;
        if (tile.notes.length > 0) {
            for (int note : tile.notes) {
                try {
                    instrument.playSound(pointer, MidiNotes.getPositionForNote(note, getContext()));
                } catch (NullPointerException ignored) {
                }
            }
            pointerTiles.put(pointer, tile);
            score += tile.points();
            AchievementSession.getInstance(getContext()).addTaps(1);
            if (tile.bonus) AchievementSession.getInstance(getContext()).addBonus(1);
        }
        // next reaching tiles.size() means the last tile is played and the song is complete.
        if (next == tiles.size()) {
            AchievementSession.getInstance(getContext()).addCompleted();
            gameOver(true);
        } else if (next == 1) {
            // next is 1 only right after the start tile, so this starts the fall.
            resume();
        }
        invalidate();
    }

    private void release(int pointer) {
        Tile tile = pointerTiles.remove(pointer);
        // Null when the pointer played no notes or no song was set.
        if (tile == null || instrument == null) return;
        for (int note : tile.notes) {
            instrument.stopSound(pointer, MidiNotes.getPositionForNote(note, getContext()));
        }
    }

    private void gameOver(boolean completed) {
        running = false;
        over = true;
        handler.removeCallbacks(frame);
        if (listener != null) listener.onGameOver(score, maxScore, completed);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        handler.removeCallbacks(frame);
    }

    private float rowHeight() {
        return (float) getHeight() / ROWS_ON_SCREEN;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float laneWidth = (float) getWidth() / LANES;
        float rowHeight = rowHeight();
        for (int lane = 0; lane < LANES; lane++) {
            draw(canvas, whiteKeyIMG, 255, new RectF(lane * laneWidth, 0, (lane + 1) * laneWidth, getHeight()));
        }
        for (Tile tile : tiles) {
            // Example: height 1600 (rows of 400), tile.row 3 and offset 1.5 give bottom 1000; a
            // two-row tile's top is then 200.
            float bottom = (float) (getHeight() - (tile.row - offset) * rowHeight);
            float top = bottom - tile.rows * rowHeight;
            if (bottom < 0 || top > getHeight()) continue;
            drawTile(canvas, tile, new RectF(tile.lane * laneWidth, top, (tile.lane + 1) * laneWidth, bottom), rowHeight);
        }
        if (failed != null) {
            float bottom = (float) (getHeight() - (failed.row - offset) * rowHeight);
            paint.setColor(Color.argb(170, 229, 57, 53));
            // The red marker is drawn over the tile's place at alpha 170, so the tile still shows
            // through.
            canvas.drawRect(failed.lane * laneWidth, bottom - failed.rows * rowHeight, (failed.lane + 1) * laneWidth, bottom, paint);
        }
        paint.setColor(Color.rgb(229, 57, 53));
        paint.setTextSize(rowHeight / 3);
        // The baseline sits a third of a row down, as tall as the text, so the score rests at the
        // top centre.
        canvas.drawText(String.valueOf(score), getWidth() / 2f, rowHeight / 3, paint);
    }

    private void drawTile(Canvas canvas, Tile tile, RectF rect, float rowHeight) {
        int alpha = tile.tapped ? TAPPED_ALPHA : 255;
        // The start tile is known by identity with tiles.get(0); its arrow goes once it is tapped.
        if (tile == tiles.get(0)) {
            draw(canvas, startKeyIMG, alpha, rect);
            if (!tile.tapped) draw(canvas, startKeyArrowIMG, alpha, rect);
        } else if (tile.bonus) {
            draw(canvas, bonusKeyIMG, alpha, rect);
        } else if (tile.rows == 1) {
            draw(canvas, blackKeyIMG_START, alpha, rect);
            draw(canvas, keyOrnament1x1IMG_ALL, alpha, rect);
        } else {
            // Row by row from the bottom: the black key's start piece under its end piece, with
            // the ornament's first, repeated middle and last pieces.
            for (int r = 0; r < tile.rows; r++) {
                RectF part = new RectF(rect.left, rect.bottom - (r + 1) * rowHeight, rect.right, rect.bottom - r * rowHeight);
                boolean last = r == tile.rows - 1;
                draw(canvas, last ? blackKeyIMG_END : blackKeyIMG_START, alpha, part);
                // Two rows use START then END going up; three use START, MID, END.
                Bitmap ornament = tile.rows == 2 ? (last ? keyOrnament2x1IMG_END : keyOrnament2x1IMG_START)
                        : (last ? keyOrnament3x1IMG_END : r == 0 ? keyOrnament3x1IMG_START : keyOrnament3x1IMG_MID);
                // Ornament bitmaps may be null and are then left out; the paint's alpha matches
                // the tile's.
                if (ornament != null) {
                    paint.setAlpha(alpha);
                    canvas.drawBitmap(ornament, null, part, paint);
                }
            }
        }
    }

    private void draw(Canvas canvas, Drawable drawable, int alpha, RectF rect) {
        Rect bounds = new Rect();
        rect.round(bounds);
        drawable.setBounds(bounds);
        drawable.setAlpha(alpha);
        drawable.draw(canvas);
    }
}
