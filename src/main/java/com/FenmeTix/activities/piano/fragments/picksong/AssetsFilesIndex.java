/*
 * Caches lists of asset file paths per directory path in a static map shared by the whole process.
 * putList stores a copy, so later changes to the caller's list don't reach the cache. getList
 * returns a new empty list for a path that was never stored.
 */
package com.FenmeTix.activities.piano.fragments.picksong;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AssetsFilesIndex {

    private static HashMap<String, ArrayList<String>> assetsPathsLists;

    static {
        assetsPathsLists = new HashMap<>();
    }

    public static void putList(String path, List<String> pathsList) {
        assetsPathsLists.put(path, new ArrayList<>(pathsList));
    }

    public static ArrayList<String> getList(String path) {
        return (containsList(path)) ? assetsPathsLists.get(path) : new ArrayList<>();
    }

    public static boolean containsList(String path) {
        return assetsPathsLists.containsKey(path);
    }
}
