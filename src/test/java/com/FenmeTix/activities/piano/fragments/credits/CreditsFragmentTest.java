package com.FenmeTix.activities.piano.fragments.credits;

import static com.FenmeTix.activities.piano.fragments.PianoScreen.click;
import static com.FenmeTix.activities.piano.fragments.PianoScreen.names;
import static com.FenmeTix.activities.piano.fragments.PianoScreen.row;
import static com.FenmeTix.activities.piano.fragments.PianoScreen.shown;
import static com.FenmeTix.activities.piano.fragments.PianoScreen.songPicker;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.widget.TextView;

import com.FenmeTix.R;
import com.FenmeTix.activities.piano.PianoActivity;
import com.FenmeTix.activities.piano.fragments.PianoScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

/** P15: the credits, opened from the song picker. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CreditsFragmentTest {

    @Test
    public void oneEntryPerCreditsFileWithWorkingLinks() {
        PianoActivity activity = PianoScreen.start(true);
        click(songPicker(activity).findViewById(R.id.pick_song_fragment_credits_ib));
        RecyclerView list = shown(activity, CreditsFragment.class).getView().findViewById(R.id.credits_fragment_credits_rv);
        assertEquals(Arrays.asList("Code", "Music", "Sounds"), names(list, R.id.entry_credits_title_tv));

        TextView text = row(list, "Music").findViewById(R.id.entry_credits_text_tv);
        assertTrue(text.getText().toString().startsWith("All songs in this app were written for it.\n"));
        URLSpan[] links = ((Spanned) text.getText()).getSpans(0, text.length(), URLSpan.class);
        assertEquals(1, links.length);
        assertEquals("https://creativecommons.org/publicdomain/zero/1.0/", links[0].getURL());
        assertTrue(text.getMovementMethod() instanceof LinkMovementMethod);
    }
}
