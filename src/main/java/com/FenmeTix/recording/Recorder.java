package com.FenmeTix.recording;

import android.content.Context;

import com.FenmeTix.classicNoAd.midilib.MidiFile;
import com.FenmeTix.classicNoAd.midilib.MidiTrack;
import com.FenmeTix.classicNoAd.midilib.event.NoteOff;
import com.FenmeTix.classicNoAd.midilib.event.NoteOn;
import com.FenmeTix.classicNoAd.midilib.event.ProgramChange;
import com.FenmeTix.classicNoAd.midilib.event.meta.Tempo;
import com.FenmeTix.classicNoAd.midilib.event.meta.TimeSignature;
import com.FenmeTix.globals.Global;
import com.FenmeTix.instruments.midi.MidiNotes;
import com.FenmeTix.preferences.achievements.LevelSession;
import com.FenmeTix.preferences.achievements.XPConstants;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import timber.log.Timber;

/**
 * Records key presses into two MIDI tracks, one for time signature and tempo and one for notes.
 * They are written to a file on stop.
 */
public class Recorder {

	private boolean isRecording;
	private boolean isPaused = true;

	private long startTime = 0;
	private long inputTime = 0;
	private long pauseTime = 0;

	private MidiTrack tempoTrack;
	private MidiTrack notesTrack;

	// pointer index is key, position in MidiNotes is val
	private HashMap<Integer, Integer> keys;

	// keys to be removed from keys once recording stops
	private HashMap<Integer, Integer> keysToRemove;

	private Context context;

	public Recorder(Context context) {
		this.context = context;
	}

	/**
	 * Creates new record tracks with the given instrument program,
	 * sets time signature to 4/4
	 *
	 * @param program instrument program of the notes track
	 */
	public void startRecording(int program) {

		tempoTrack = new MidiTrack();

		TimeSignature ts = new TimeSignature();
		// 4/4 time, 24 MIDI clocks per metronome click, 8 thirty-second notes per quarter.
		ts.setTimeSignature(4, 4, 24, 8);

		Tempo t = new Tempo();
		// 500000 microseconds per quarter note is 120 beats per minute.
		t.setMpqn(500000);

		tempoTrack.insertEvent(ts);
		tempoTrack.insertEvent(t);

		notesTrack = new MidiTrack();

		ProgramChange prch = new ProgramChange(0, 1, program);
		notesTrack.insertEvent(prch);

		isRecording = true;
		isPaused = false;

		keys = new HashMap<Integer, Integer>();
		keysToRemove = new HashMap<Integer, Integer>();

		// Note timestamps are milliseconds since this moment, minus any paused spans.
		startTime = System.currentTimeMillis();
	}

	/**
	 * Saves record to default directory
	 *
	 * @return false if the record could not be written, true otherwise (also when nothing was
	 * recorded, so nothing was written)
	 */
	public boolean stopRecording() {

		// While the flag is set, recordUnpressed leaves the keys map alone. This lets the loop
		// below iterate without modifying the map it walks.
		Global.KEY_PRESS_BLOCKED = true;
		// 200 XP is granted on every stop, even when nothing is saved.
		LevelSession.getInstance().increaseXP(XPConstants.RECORD_XP);

		for (int pointer : keys.keySet()) {
			// Each key still held gets a NoteOff, so no note is left open in the file.
			recordUnpressed(pointer, keys.get(pointer));
		}
		for (int id : keysToRemove.keySet()) {
			if (keys.containsKey(id)) {
				keys.remove(id);
			}
		}
		keysToRemove.clear();
		keys.clear();

		Global.KEY_PRESS_BLOCKED = false;
		isRecording = false;

		try {
			// check if file were recorded at all
			if (notesTrack.getSize() != 3) {
				// add tracks to file
				ArrayList<MidiTrack> tracks = new ArrayList<MidiTrack>();
				tracks.add(tempoTrack);
				tracks.add(notesTrack);

				MidiFile midi = new MidiFile(480, tracks);

				// file name is built from the current date and time
				SimpleDateFormat sdf = new SimpleDateFormat(Global.RECORD_FILE_NAME_PATTERN);
				// try to write to file
				File output = new File(context.getFilesDir().getPath() + File.separator + Global.RECORD_FILE_DIRECTORY, sdf.format(new Date()) + Global.MIDI_NOTES_EXTENSION);
				midi.writeToFile(output);
			}
		} catch (Exception e) {
			Timber.e(e);
			return false;
		}
		return true;
	}

	/**
	 * Pauses record if pause is avaliable, resumes otherwise
	 */
	public void togglePause() {

		// Without a recording going there is nothing to pause or resume.
		if (!isRecording())
			return;

		isPaused = !isPaused;

		if (isPaused) {

			if (!Global.KEY_PRESS_BLOCKED) {
				Global.KEY_PRESS_BLOCKED = true;

				for (int pointer : keys.keySet()) {
					recordUnpressed(pointer, keys.get(pointer));
				}
				// Keys held at pause time are forgotten, so their later releases are not tracked.
				keys.clear();

				Global.KEY_PRESS_BLOCKED = false;
			}

			pauseTime = System.currentTimeMillis();

		} else {

			// pauseTime switches from the pause start to the pause length. Example: start at 1000,
			// pause at 5000, resume at 8000 gives pauseTime 3000 and startTime 4000. A press at
			// 8000 then gets time 4000, the same as the moment of pausing.
			pauseTime = System.currentTimeMillis() - pauseTime;
			startTime += pauseTime;

		}
	}

	/**
	 * Called when key is pressed (action_down)
	 */
	public void recordPressed(int pointer, int position) {
		// check if actions are avaliable
		if (!isPaused && isRecording) {

			inputTime = System.currentTimeMillis();
			notesTrack.insertEvent(new NoteOn(inputTime - startTime, 1,
					MidiNotes.getNoteForPosition(position), 98));

			// The NoteOn is always written. The pointer is tracked only when no bulk release is in
			// progress.
			if (!Global.KEY_PRESS_BLOCKED) {
				Global.KEY_PRESS_BLOCKED = true;
				keys.put(pointer, position);
				Global.KEY_PRESS_BLOCKED = false;
			}

		}
	}

	/**
	 * Called when key is unpressed (action_up)
	 */
	public void recordUnpressed(int pointer, int position) {
		// check if actions are avaliable
		if (!isPaused && isRecording) {

			inputTime = System.currentTimeMillis();
			notesTrack.insertEvent(new NoteOff(inputTime - startTime, 1,
					MidiNotes.getNoteForPosition(position), 98));

			if (!Global.KEY_PRESS_BLOCKED) {
				Global.KEY_PRESS_BLOCKED = true;
				if (keys.containsKey(pointer)) {
					keys.remove(pointer);
				}
				Global.KEY_PRESS_BLOCKED = false;
			}
		}
	}

	/**
	 * @return true if the record is going
	 */
	public boolean isRecording() {
		return isRecording;
	}

}
