/*
 * Shared constants for sizes, collision categories, string identifiers and the player and colour
 * enums.
 */
package com.landero.ludo.Tools;

public class Final {


    public static final float PPM = 60;
    public static final int MOVES = 58;
    public static final String FREE_ADS="no_ads";
    public static final String BL10K="10k_bit_ludo";
    public static final String BL20K="20k_bit_ludo";
    public static final String BL60K="60k_bit_ludo";
    public static final String BL100K="100k_bit_ludo";
    public static final String BL500K="500k_bit_ludo";

    //Cat of bit.
    public static final short NOTHING_BIT = 0;
    /**
     * The categories are distinct powers of two, yet TouchMe matches them by exact value, so a
     * fixture with more than one bit set matches none of its cases.
     */
    public static final short GROUND_BIT = 1;
    public static final short DICE_BIT = 2;
    public static final short PLAYER_BIT = 4;
    public static final short TOKEN_BIT = 8;

    public static final int T_HEIGHT = 64;
    public static final int T_WIDTH = 64;

    public static final int M_HEIGHT = 27;
    public static final int M_WIDTH = 15;

    /**
     * With 64-unit tiles, 27 rows by 15 columns give a height of 1728 and a width of 960.
     */
    public static final int V_HEIGHT = T_HEIGHT * M_HEIGHT;
    public static final int V_WIDTH = T_WIDTH * M_WIDTH;

    public enum color{RED,GREEN,BLUE,YALLO}
    public enum player {user, android, none}
}
