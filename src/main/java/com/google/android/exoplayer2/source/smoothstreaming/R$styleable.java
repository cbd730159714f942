/*
 * Holds six constant int arrays of attribute ids and nothing else. Readers take a field and, after
 * passing it to obtainStyledAttributes, read each value at its id's index. Every array equals the
 * same-named one in the dash and hls classes. attrIdSet2 to attrIdSet6 equal attrIdSet16 and
 * attrIdSet21 to attrIdSet24 of the crash package class, yet all of them are separate objects.
 */
package com.google.android.exoplayer2.source.smoothstreaming;

public final class R$styleable {
    /**
     * Both ids appear only in the attrIdSet1 arrays of the three exoplayer source classes.
     */
    public static final int[] attrIdSet1 = new int[] {
            2130969507,
            2130969558
    };
    public static final int[] attrIdSet2 = new int[] {
            16843173,
            16843551,
            16844359,
            2130968667,
            2130969200
    };
    public static final int[] attrIdSet3 = new int[] {
            2130969090,
            2130969091,
            2130969092,
            2130969093,
            2130969094,
            2130969095,
            2130969096
    };
    public static final int[] attrIdSet4 = new int[] {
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
    public static final int[] attrIdSet5 = new int[] {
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
    public static final int[] attrIdSet6 = new int[] {
            16843173,
            16844052
    };
}
