/*
 * Stores the set of owned instrument tags as one semicolon-separated string in private
 * SharedPreferences, accessed through a singleton. Every add reads the whole list, appends the tag
 * if it is new, and writes the entire string back.
 */
package com.FenmeTix.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;

public class InstrumentsOwned {

    private static final String INST_OWN_PREFERENCES = "com.euvic.babypianobeats.userinstruments";
    private static final String INST_OWN_KEY = "INSTRUMENTS";

    private SharedPreferences sharedPrefs;
    private static InstrumentsOwned instance;

    public static InstrumentsOwned getInstance(Context context){
         if(instance==null) instance = new InstrumentsOwned(context);
         return instance;
    }

    private InstrumentsOwned(Context context){
        this.sharedPrefs = context.getSharedPreferences(INST_OWN_PREFERENCES, Context.MODE_PRIVATE);
    }

    public ArrayList<Integer> getInstruments(){
        ArrayList<Integer> res = new ArrayList<Integer>();
        String _instr = sharedPrefs.getString(INST_OWN_KEY, "");
        // An empty stored value splits into a single empty piece, which is skipped, so nothing
        // owned yields an empty list. A non-numeric piece would make Integer.valueOf throw
        // NumberFormatException.
        for(String i : _instr.split(";")){
            if(!i.isEmpty()) res.add(Integer.valueOf(i));
        }
        return res;
    }

    public void addMultipleInstruments(ArrayList<Integer> tags){
        // Each tag does its own read and write, so n tags cost n full rewrites of the stored
        // string.
        for(int instrumentTag : tags){
            addInstrument(instrumentTag);
        }
    }

    public void addInstrument(int instrument_tag){
        ArrayList<Integer> oldOwnedInstruments = getInstruments();
        if(oldOwnedInstruments==null) oldOwnedInstruments = new ArrayList<Integer>();
        // Duplicates are skipped, but the string is written back anyway.
        if(!oldOwnedInstruments.contains(instrument_tag)) oldOwnedInstruments.add(instrument_tag);
        SharedPreferences.Editor editor = sharedPrefs.edit();
        editor.putString(INST_OWN_KEY, arrayListToSemicolonSeparatedString(oldOwnedInstruments));
        editor.apply();
    }

    private String arrayListToSemicolonSeparatedString(ArrayList<Integer> input){
        String output = "";
        for(int i=0; i<input.size(); i++){
            // Every value is followed by a separator, so tags 3 and 7 are stored as "3;7;". The
            // trailing empty piece is dropped or skipped on read.
            output+=String.valueOf(input.get(i))+";";
        }
        return output;
    }
}
