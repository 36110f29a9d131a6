/*
 * One falling note: start and end in song time, their difference as duration, x offset in pixels,
 * keyboard position to press, volume and its pre-sized bitmap.
 */
package com.FenmeTix.keyboard.keysdispenser;

import android.graphics.Bitmap;

public class Square {
    int startTime;
    int endTime;
    int duration;
    int xPosition;
    int notePosition;
    int volume;
    Bitmap bmp;

    public Square(int startTime, int endTime, int xPosition, Bitmap bmp, int notePosition, int volume) {
        this.startTime = startTime;
        this.endTime = endTime;
        this.duration = endTime - startTime;
        this.xPosition = xPosition;
        this.bmp = bmp;
        this.notePosition = notePosition;
        this.volume = volume;
    }
}
