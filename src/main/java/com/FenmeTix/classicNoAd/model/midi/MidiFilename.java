/*
 * Parses the fields of a song's file name once, in the constructor, and keeps them with the full
 * path for the getters and for sorting.
 */
package com.FenmeTix.classicNoAd.model.midi;

/**
 * A tiles song asset, read from its path "Songs/<level>_<id>_<price>_<track>-<Title>@<author>.mid".
 * Level 100 marks songs sold on their own. Songs sort by level, then id. The empty one stands for
 * a row that is not a song.
 */
public class MidiFilename implements Comparable<MidiFilename> {

    private String path;
    private int level;
    private String id;
    private int price;
    private int track;
    private String name;
    private String author;

    public MidiFilename() {
    }

    public MidiFilename(String fullSongPath) {
        path = fullSongPath;
        // Only the text after the last '/' is parsed; a path without '/' is taken whole, since
        // lastIndexOf gives -1.
        String file = fullSongPath.substring(fullSongPath.lastIndexOf('/') + 1);
        // The first dash ends the numeric fields, so a title may hold dashes. A name without a
        // dash or without '@' makes substring throw, and a non-numeric field throws
        // NumberFormatException.
        int dash = file.indexOf('-');
        String[] fields = file.substring(0, dash).split("_");
        level = Integer.parseInt(fields[0]);
        id = fields[1];
        price = Integer.parseInt(fields[2]);
        track = Integer.parseInt(fields[3]);
        String title = file.substring(dash + 1, file.lastIndexOf('.'));
        int at = title.lastIndexOf('@');
        // Splitting at the last '@' gives the name "My Song" and the author "Band", so a name may
        // itself contain '@'.
        name = title.substring(0, at);
        author = title.substring(at + 1);
    }

    public String getPath() {
        return path;
    }

    public int getLevel() {
        return level;
    }

    public String getId() {
        return id;
    }

    public int getPrice() {
        return price;
    }

    public int getTrack() {
        return track;
    }

    public String getName() {
        return name;
    }

    public String getAuthor() {
        return author;
    }

    @Override
    public int compareTo(MidiFilename other) {
        if (level != other.level) return Integer.compare(level, other.level);
        // The id is kept as a string but compared as a number, so id "10" sorts after "9".
        return Integer.compare(Integer.parseInt(id), Integer.parseInt(other.id));
    }
}
