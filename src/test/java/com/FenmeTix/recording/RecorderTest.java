/*
 * Tests Recorder on its own with the application context: togglePause before any recording leaves
 * it not recording, and stopRecording reports false when the record directory is gone.
 * ModesTestSupport.openPianoSessions runs first, which leaves the record directory present and
 * empty, as the successful delete shows.
 */
package com.FenmeTix.recording;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.FenmeTix.activities.modes.ModesTestSupport;
import com.FenmeTix.globals.Global;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/** P5: the recorder's pause and its saving, apart from the piano screen. */
@RunWith(RobolectricTestRunner.class)
public class RecorderTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void pauseBeforeAnyRecordingDoesNothing() {
        Recorder recorder = new Recorder(app);
        recorder.togglePause();
        assertFalse(recorder.isRecording());
    }

    @Test
    public void aRecordThatCannotBeWrittenIsReported() {
        ModesTestSupport.openPianoSessions(app);
        // File.delete removes only an existing empty directory, so true proves the directory was
        // there; without it the recording has nowhere to be written.
        assertTrue(new File(app.getFilesDir(), Global.RECORD_FILE_DIRECTORY).delete());
        Recorder recorder = new Recorder(app);
        recorder.startRecording(0);
        // A press and release are recorded so stopRecording has something to save.
        recorder.recordPressed(0, 23);
        recorder.recordUnpressed(0, 23);
        assertFalse(recorder.stopRecording());
    }
}
