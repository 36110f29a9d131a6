package com.FenmeTix.classicNoAd.model.shop;

/**
 * An in-app purchase offered in the shop. In-app billing is not part of this build, so an item
 * carries nothing and cannot be bought; the shop keeps its grid hidden.
 */
public class IABShopItem {
}
