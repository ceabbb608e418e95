package com.i61.base.entity;

/**
 * The anniversary campaign entrance; KingKongIcon is its icon in the home icon grid.
 */
public class AnniversaryEntranceBean {

    public static class KingKongIcon {
    }
}
