/*
 * Song list kinds; PickSongLoader reads LEVEL_MODE and EXAMPLE lists from assets.
 */
package com.FenmeTix.activities.piano.fragments.picksong;

public enum ListType {
    LEVEL_MODE,
    RECORD,
    DOWNLOAD,
    FAVOURITE,
    EXAMPLE
}
