/*
 * Checks how a song asset name is split into level, id, price, track, name and author. It also
 * checks that every asset in the Songs folder sorts by level and then by numeric id, and that a
 * bought song id is kept as owned. Each Robolectric test reads the real app assets and shared
 * preferences.
 */
package com.FenmeTix.classicNoAd.model.midi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.FenmeTix.classicNoAd.preferences.songs.SongsOwned;
import com.FenmeTix.classicNoAd.utils.SharedPrefsProvider;

import java.util.ArrayList;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** T3: the song menu's names, order and bought songs. */
@RunWith(RobolectricTestRunner.class)
public class MidiFilenameTest {

    @Test
    public void readsTheFieldsOfAnAssetName() {
        MidiFilename song = new MidiFilename("Songs/2_004_50_1-Hanon@noauthor.mid");
        assertEquals(2, song.getLevel());
        assertEquals("004", song.getId());
        assertEquals(50, song.getPrice());
        assertEquals(1, song.getTrack());
        assertEquals("Hanon", song.getName());
        assertEquals("noauthor", song.getAuthor());
        assertEquals("Songs/2_004_50_1-Hanon@noauthor.mid", song.getPath());
    }

    @Test
    public void theAssetsSortByLevelThenId() throws Exception {
        ArrayList<MidiFilename> songs = new ArrayList<>();
        // The asset listing gives bare file names, so the folder prefix is added back to form the
        // same kind of path as in the first test.
        for (String name : RuntimeEnvironment.getApplication().getAssets().list("Songs")) {
            songs.add(new MidiFilename("Songs/" + name));
        }
        Collections.sort(songs);
        assertEquals("A hunting we go", songs.get(0).getName());
        for (int i = 1; i < songs.size(); i++) {
            MidiFilename a = songs.get(i - 1), b = songs.get(i);
            // The comparison is strict, so two assets with the same level and id would fail. Ids
            // are parsed as numbers, so "10" comes after "9".
            assertTrue(a.getLevel() < b.getLevel()
                    || a.getLevel() == b.getLevel() && Integer.parseInt(a.getId()) < Integer.parseInt(b.getId()));
        }
        // The sorted list must end with a level 100 song.
        assertEquals(100, songs.get(songs.size() - 1).getLevel());
    }

    @Test
    public void aBoughtSongStaysOwned() {
        Context ctx = RuntimeEnvironment.getApplication();
        // Earlier tests leave purchases in the shared preferences, so they are cleared first.
        SharedPrefsProvider.getInstance(ctx).getEditor().clear().commit();
        SongsOwned.getInstance(ctx).buySong("097");
        SongsOwned.getInstance(ctx).buySong("098");

        assertTrue(SongsOwned.getInstance(ctx).getSong("097"));
        assertTrue(SongsOwned.getInstance(ctx).getSong("098"));
        // An id that was never bought reads as not owned.
        assertFalse(SongsOwned.getInstance(ctx).getSong("099"));
    }
}
