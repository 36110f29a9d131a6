/*
 * Holds one achievement's fixed data: a global id, display name and text, its AchievementsType,
 * its rank within that type (idInType), the XP it awards, the target quantitity and a Google Play
 * Games id string.
 */
package com.FenmeTix.preferences.achievements;

public class Achievement {
    private int id;
    private String name;
    private String description;
    private AchievementsType type;
    private int idInType;
    private int xp;
    private int quantitity;
    private String googlePlayId;

    /**
     * Package-private, so only code in this package, such as AchievementsCollection.init, can
     * create instances; no argument is checked, so null strings are stored as given.
     */
    Achievement(int id, String name, String description,
                AchievementsType type, int idInType, int xp, int quantitity, String googlePlayId) {
        this.id = id;
        this.name = name;
        this.description = description;
        this.type = type;
        this.idInType = idInType;
        this.xp = xp;
        this.quantitity = quantitity;
        this.googlePlayId = googlePlayId;
    }

    public int getId() {
        return id;
    }

    /**
     * Only id, name and type have setters; description, idInType, xp, quantitity and googlePlayId
     * keep their constructor values.
     */
    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public AchievementsType getType() {
        return type;
    }

    public void setType(AchievementsType type) {
        this.type = type;
    }

    public int getIdInType() {
        return idInType;
    }

    public int getXp() {
        return xp;
    }

    public int getQuantitity() {
        return quantitity;
    }

    public String getGooglePlayId() {
        return googlePlayId;
    }
}
