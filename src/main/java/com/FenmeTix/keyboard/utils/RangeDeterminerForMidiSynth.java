/*
 * Works out which stretch of piano keys to display for a set of MIDI notes. getNotesMinAndMax
 * scans index 2 of each note entry for the lowest and highest pitch. getKeysPositionAndCount
 * converts those two pitches to key positions through MidiNotes and returns a two-element array
 * holding the start position at POSITION_ID and the key count at COUNT_ID.
 */
package com.FenmeTix.keyboard.utils;

import android.content.Context;

import com.FenmeTix.instruments.midi.MidiNotes;

import java.util.ArrayList;
import java.util.List;

public class RangeDeterminerForMidiSynth {
    public static final int POSITION_ID = 0;
    public static final int COUNT_ID = 1;

    /**
     * Each entry's pitch is read from index 2. A black-key extreme is widened by one semitone so
     * the neighbouring white key is included. With an empty list, the starting values come back
     * unchanged as {100, 0}.
     */
    public static int[] getNotesMinAndMax(List<int[]> notes, Context context){
        int maxNote=0;
        int minNote=100;
        for (int[] n:notes){
            if (n[2]>maxNote){
                if (MidiNotes.isNoteBlack(n[2],context))
                    maxNote=n[2]+1;
                else
                    maxNote=n[2];
            }
            if (n[2]<minNote){
                if (MidiNotes.isNoteBlack(n[2],context))
                    minNote=n[2]-1;
                else
                    minNote=n[2];
            }
        }
        return new int[]{minNote,maxNote};
    }

    public static int[] getKeysPositionAndCount(ArrayList<int[]> notes, Context context) {
        int[] result = new int[2];
        int[] notesRange=getNotesMinAndMax(notes,context);
        int maxPos=MidiNotes.getPositionForNote(notesRange[1],context);
        int minPos=MidiNotes.getPositionForNote(notesRange[0],context);

        // diff counts the keys spanned inclusively, so minPos 10 and maxPos 12 give 3.
        int diff= maxPos-minPos+1;
        if (diff<8){
            result[1]=8; //min keys displayed
            // For short ranges the 8 keys are centred. For example, diff 3 leaves 5 spare keys,
            // (8-3)/2 = 2 go to the left, and minPos 10 starts at 8.
            if (minPos>=(8-diff)/2 && minPos<=44){
                result[0]=minPos-(8-diff)/2;
            }else{
                if (minPos<8-diff){
                    // Too close to the start to pad fully, so the start moves back by only half of
                    // minPos. For example, minPos 1 stays 1 and minPos 3 becomes 2.
                    result[0]=minPos-minPos/2;
                }else{
                if (minPos>44){
                    result[0]=44;
                }}
            }
        }
        else {
            if (diff>18) {
                // Ranges wider than 18 keys are shown exactly, with no padding.
                result[1] = diff;
                result[0] = minPos;
            } else {
                // Medium ranges get one extra key on each side. A side that has no room loses its
                // key, so the count drops by one and the start stays at minPos.
                result[1] = diff+2;
                if (minPos==0){
                    result[1]-=1;
                    result[0] = minPos;
                }
                else{
                if (minPos>0 && minPos<=51-diff){
                    result[0]=minPos-1;
                }
                else{
                    if (minPos>51-diff){
                        result[1]-=1;
                        result[0] = minPos;
                    }
                }
                    }
                }
        }

        return result;
    }
}
