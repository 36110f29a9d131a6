/*
 * Scales bitmaps to an exact target size, stretching them so they fill it without keeping their
 * aspect ratio. The two key methods fall back to the original bitmap when an OutOfMemoryError
 * occurs. resizeLetter catches nothing and uses a square target. All three call resize, which can
 * return null when sizes are bad or bitmap creation fails.
 */
package com.FenmeTix.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.util.Log;

import com.FenmeTix.globals.Global;
import com.FenmeTix.service.AutoReport;

import timber.log.Timber;

public class BitmapProcessor {

    public static Bitmap resizeWhiteKey(Bitmap bitmap, int widthBase, int heightBase, Context context) {
        // The method starts with the input, so an OutOfMemoryError returns the unscaled bitmap; a
        // null from resize is still passed on.
        Bitmap scaledBitmap = bitmap;
        try {
            scaledBitmap = resize(bitmap, widthBase, heightBase, context);
        } catch (OutOfMemoryError e) {
            Timber.e(e);
        }
        return scaledBitmap;
    }

    public static Bitmap resizeBlackKey(Bitmap bitmap, int widthBase, int heightBase, Context context) {
        Bitmap scaledBitmap = bitmap;
        try {
            scaledBitmap = resize(bitmap, widthBase, heightBase, context);
        } catch (OutOfMemoryError e) {
            Timber.e(e);
        }
        return scaledBitmap;
    }

    public static Bitmap resizeLetter(Bitmap bitmap, int widthBase, Context context) {
        // widthBase is used for both sides, so 64 gives a 64x64 result.
        return resize(bitmap, widthBase, widthBase, context);
    }

    private static Bitmap resize(Bitmap image, int maxWidth, int maxHeight, Context context) {

        // A zero size only raises the global error counter until it passes ERROR_MAX. Then the
        // counter resets, a report is sent and null is returned; otherwise the size is clamped to
        // 1 below.
        if (maxWidth == 0 || maxHeight == 0) {
            Global.ERROR_COUNTER++;
            if (Global.ERROR_COUNTER > Global.ERROR_MAX) {
                Log.e("ERROR SONG", "Song report:");
                Global.ERROR_COUNTER = 0;
                AutoReport.autoReport(Global.ERROR_ID, context);
                return null;
            }
        }

        if (maxWidth <= 0) maxWidth = 1;
        if (maxHeight <= 0) maxHeight = 1;
        int width = image.getWidth();
        int height = image.getHeight();
        // The axes are scaled separately, so 200x100 into 50x50 gives factors 0.25 and 0.5.
        float scaleWidth = ((float) maxWidth) / width;
        float scaleHeight = ((float) maxHeight) / height;
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        Bitmap result = null;
        // The source rectangle is the whole image, kept at least 1 pixel on each side for
        // createBitmap.
        int widthSafe = width > 0 ? width : 1;
        int heightSafe = height > 0 ? height : 1;
        try {
            result = Bitmap.createBitmap(image, 0, 0, widthSafe, heightSafe,
                    matrix, false);
        } catch (Exception e) {
            Timber.e(e);
        }

        return result;
    }
}
