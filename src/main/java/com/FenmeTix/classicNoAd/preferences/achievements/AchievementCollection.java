/*
 * Builds a static list of achievements once and looks them up by id. Each entry has a kind (the
 * constants TAPS to LEVEL are kinds, not ids) and a target count in that kind's unit.
 * AchievementSession walks the list and unlocks every entry of a kind whose target its counter has
 * reached. init must run before get or ACHIEVEMENTS is read, because the list is null until then.
 */
package com.FenmeTix.classicNoAd.preferences.achievements;

import java.util.ArrayList;

/**
 * The catalogue of Piano Tiles achievements, addressed by id. Ids start at 1 (0 means none): 45 is
 * the welcome, 46 to 56 are levels 2 to 12.
 */
public class AchievementCollection {

    public static final int TAPS = 0;
    public static final int COMPLETED_SONGS = 1;
    public static final int BONUS_TILES = 2;
    public static final int PLAY_TIME = 3;
    public static final int SONGS_PLAYED = 4;
    public static final int WELCOME = 5;
    public static final int LEVEL = 6;

    /**
     * Null until init runs. Entries keep the order they were added in, and AchievementSession
     * unlocks them in that order.
     */
    public static ArrayList<Achievement> ACHIEVEMENTS;

    /** Builds the catalogue once; later calls keep it. */
    public static void init() {
        if (ACHIEVEMENTS != null) return;
        ArrayList<Achievement> list = new ArrayList<>();
        // Ids are grouped by tens for each kind: 1 to 3 for taps, 11 to 13 for completed songs, 21
        // and 22 for bonus tiles, 31 and 32 for play time, 41 and 42 for songs played.
        list.add(new Achievement(1, "First taps", "Tap 100 tiles", TAPS, 100));
        list.add(new Achievement(2, "Quick fingers", "Tap 1000 tiles", TAPS, 1000));
        list.add(new Achievement(3, "Tile master", "Tap 10000 tiles", TAPS, 10000));
        list.add(new Achievement(11, "First song", "Complete 1 song", COMPLETED_SONGS, 1));
        list.add(new Achievement(12, "Ten songs", "Complete 10 songs", COMPLETED_SONGS, 10));
        list.add(new Achievement(13, "Fifty songs", "Complete 50 songs", COMPLETED_SONGS, 50));
        list.add(new Achievement(21, "Bonus hunter", "Tap 10 bonus tiles", BONUS_TILES, 10));
        list.add(new Achievement(22, "Bonus collector", "Tap 100 bonus tiles", BONUS_TILES, 100));
        // PLAY_TIME targets are seconds: 600 is 10 minutes and 3600 is one hour.
        list.add(new Achievement(31, "Ten minutes", "Play for 10 minutes", PLAY_TIME, 600));
        list.add(new Achievement(32, "One hour", "Play for 1 hour", PLAY_TIME, 3600));
        list.add(new Achievement(41, "Explorer", "Play 5 different songs", SONGS_PLAYED, 5));
        list.add(new Achievement(42, "Repertoire", "Play 20 different songs", SONGS_PLAYED, 20));
        list.add(new Achievement(45, "Welcome", "Start Piano Tiles", WELCOME, 1));
        // The id is level + 44, so level 2 is id 46 and level 12 is id 56; the target is the level
        // itself.
        for (int level = 2; level <= 12; level++) {
            list.add(new Achievement(level + 44, "Level " + level, "Reach level " + level, LEVEL, level));
        }
        // The list is assigned only once it is complete, so the null check in init sees either
        // nothing or the whole catalogue.
        ACHIEVEMENTS = list;
    }

    /** The achievement with this id, or null. */
    public static Achievement get(int id) {
        // A linear search; id 0, or any id not built in init, matches nothing and gives null.
        for (Achievement achievement : ACHIEVEMENTS) {
            if (achievement.getId() == id) return achievement;
        }
        return null;
    }

    public static class Achievement {
        private final int id;
        private final String name;
        private final String description;
        private final int type;
        /** The count of the type's unit to reach: taps, songs, bonus tiles, seconds or the level. */
        private final int target;

        Achievement(int id, String name, String description, int type, int target) {
            this.id = id;
            this.name = name;
            this.description = description;
            this.type = type;
            this.target = target;
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getDescription() {
            return description;
        }

        public int getType() {
            return type;
        }

        public int getTarget() {
            return target;
        }
    }
}
