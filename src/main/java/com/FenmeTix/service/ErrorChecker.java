/*
 * Picks a toast from the status codes in an error message and tells the caller whether the token
 * must be renewed. Codes are tried in order, so a message containing both "404" and "401" shows a
 * toast and returns false.
 */
package com.FenmeTix.service;

import android.content.Context;
import android.widget.Toast;

import com.FenmeTix.R;

public class ErrorChecker {
    public static boolean checkError(String errorMessage,Context context) {
        boolean tokenError = false;
        if (errorMessage.contains("404")) {
            Toast.makeText(context, context.getResources().getString(R.string.service_not_available), Toast.LENGTH_SHORT).show();
        } else if (errorMessage.contains("406")) {
            Toast.makeText(context, context.getResources().getString(R.string.service_not_available), Toast.LENGTH_SHORT).show();
        } else if (errorMessage.contains("409")) {
            Toast.makeText(context, context.getResources().getString(R.string.no_results), Toast.LENGTH_SHORT).show();
        } else if (errorMessage.contains("401")) {
            // For example, "HTTP 401 Unauthorized" returns true and shows no toast.
            tokenError = true;
        } else {
            Toast.makeText(context, context.getResources().getString(R.string.download_song_error), Toast.LENGTH_SHORT).show();
        }
        return tokenError;
    }
}
