/*
 * Holds nine constant int arrays of attribute ids and nothing else, so callers just read a field.
 * Once an array is passed to obtainStyledAttributes, each result sits at its id's index.
 * attrIdSet1 to attrIdSet7 match the firebase and crashlytics classes and several crash package
 * arrays. attrIdSet8 and attrIdSet9 are new here and share no id with any other array in these
 * classes.
 */
package com.google.firebase.messaging;

public final class R$styleable {
    public static final int[] attrIdSet1 = new int[] {
            16843173,
            16843551,
            16844359,
            2130968667,
            2130969200
    };
    public static final int[] attrIdSet2 = new int[] {
            2130969199,
            2130969620
    };
    public static final int[] attrIdSet3 = new int[] {
            16842931,
            2130969211,
            2130969212,
            2130969213,
            2130969262,
            2130969272,
            2130969273
    };
    public static final int[] attrIdSet4 = new int[] {
            2130969090,
            2130969091,
            2130969092,
            2130969093,
            2130969094,
            2130969095,
            2130969096
    };
    public static final int[] attrIdSet5 = new int[] {
            16844082,
            16844083,
            16844095,
            16844143,
            16844144,
            2130969088,
            2130969097,
            2130969098,
            2130969099,
            2130969809
    };
    public static final int[] attrIdSet6 = new int[] {
            16843165,
            16843166,
            16843169,
            16843170,
            16843171,
            16843172,
            16843265,
            16843275,
            16844048,
            16844049,
            16844050,
            16844051
    };
    public static final int[] attrIdSet7 = new int[] {
            16843173,
            16844052
    };
    /**
     * Three ids, with 2130969146 and 2130969147 consecutive at indexes 1 and 2.
     */
    public static final int[] attrIdSet8 = new int[] {
            2130968817,
            2130969146,
            2130969147
    };
    /**
     * Three ascending ids, so position 2 is the highest valid index.
     */
    public static final int[] attrIdSet9 = new int[] {
            2130968757,
            2130968882,
            2130969533
    };
}
