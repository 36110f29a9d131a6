/*
 * Holds one category of the instrument catalogue in Global.INSTRUMENTS: its display name, an icon
 * drawable id and its instruments. The fields are final, and the list is kept as given, not
 * copied.
 */
package com.FenmeTix.instruments;

import java.util.List;

/**
 * One row of the instrument picker: a name, the icon shown on each of its instruments' buttons,
 * and the instruments.
 */
public class InstrumentCategory {
    private final String name;
    private final int icon;
    private final List<Instrument> instruments;

    public InstrumentCategory(String name, int icon, List<Instrument> instruments) {
        this.name = name;
        this.icon = icon;
        this.instruments = instruments;
    }

    public String getName() {
        return name;
    }

    public int getIcon() {
        return icon;
    }

    public List<Instrument> getInstruments() {
        return instruments;
    }
}
