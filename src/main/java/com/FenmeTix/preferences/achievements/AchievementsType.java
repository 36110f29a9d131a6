/*
 * Names the kinds of progress an achievement can measure, one constant per kind.
 */
package com.FenmeTix.preferences.achievements;

/**
 * What an achievement counts: keyboard taps, songs played or learned, a play score, notes (cash)
 * collected, seconds of one keyboard session, or a level reached.
 */
public enum AchievementsType {
    PIANO_KEYS,
    PLAY_MODE,
    LEARN_MODE,
    SCORE_MODE,
    COLLECT_MODE,
    KEYBOARD,
    LEVELS
}
