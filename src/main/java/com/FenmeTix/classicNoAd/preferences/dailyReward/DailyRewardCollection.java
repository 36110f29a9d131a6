/*
 * A fixed static list of seven rewards, each a type and an amount; DailyRewardSession takes the
 * entry at its running count modulo the list size and grants it according to its type.
 */
package com.FenmeTix.classicNoAd.preferences.dailyReward;

import java.util.ArrayList;

/**
 * The daily rewards, given in this order one a day and then from the start again.
 */
public class DailyRewardCollection {

    /**
     * These types are the switch cases in DailyRewardSession: notes and diamonds add to a balance,
     * while the multiplier and the free song are stored for later.
     */
    public static final int NOTES = 0;
    public static final int DIAMONDS = 1;
    /** Notes earned in games count this many times for the rest of the day. */
    public static final int MULTIPLIER = 2;
    /** One song to be bought for nothing. */
    public static final int FREE_SONG = 3;

    /**
     * Null until init runs. The eighth reward taken, at count 7, wraps back to the 50 notes at
     * index 0.
     */
    public static ArrayList<Reward> REWARDS;

    /** Builds the list once; later calls keep it. */
    public static void init() {
        if (REWARDS != null) return;
        ArrayList<Reward> list = new ArrayList<>();
        list.add(new Reward(NOTES, 50));
        list.add(new Reward(NOTES, 100));
        // For MULTIPLIER the amount is the factor itself, here 2.
        list.add(new Reward(MULTIPLIER, 2));
        list.add(new Reward(DIAMONDS, 1));
        list.add(new Reward(NOTES, 200));
        list.add(new Reward(FREE_SONG, 1));
        list.add(new Reward(DIAMONDS, 3));
        REWARDS = list;
    }

    public static class Reward {
        private final int type;
        private final int amount;

        Reward(int type, int amount) {
            this.type = type;
            this.amount = amount;
        }

        public int getType() {
            return type;
        }

        public int getAmount() {
            return amount;
        }
    }
}
