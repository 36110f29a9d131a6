/*
 * Names the three ways the rate dialog can be opened.
 */
package com.FenmeTix.rating;

/**
 * What opened the rate-us dialog: a prompt on its own, a tap on the rate button, or the rate
 * tutorial.
 */
public enum RateType {
    RATING_POP,
    RATING_CLICK,
    RATING_TUTORIAL
}
