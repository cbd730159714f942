/*
 * Holds forty-three constant int arrays of attribute ids and no methods, so the only path through
 * the code is a caller reading a field. When a caller hands one of these arrays to
 * obtainStyledAttributes, the TypedArray it gets back is read by position in that array, so the
 * order of each array is what readers depend on. Every array lists its ids in strictly ascending
 * order with no repeats. Several arrays hold the same ids as each other or as the like-named
 * classes in other packages. The fields share no state, need no call order and are built once when
 * the class initializes.
 */
package com.bytedance.crash;

/**
 * The class declares only static fields, so an instance would carry no state. Each field is final,
 * which fixes the reference but not the entries, and nothing here copies an array, so every reader
 * sees the same array object.
 */
public final class R$styleable {
    /**
     * Twenty-nine ids. Read by position, index 0 is 2130968691 and index 28 is 2130969777. It
     * shares five ids with attrIdSet4, and the six consecutive ids 2130968902 to 2130968907 with
     * attrIdSet40. Each field is its own array, so a change to one never shows in another.
     */
    public static final int[] attrIdSet1 = new int[] {
            2130968691,
            2130968698,
            2130968699,
            2130968902,
            2130968903,
            2130968904,
            2130968905,
            2130968906,
            2130968907,
            2130968947,
            2130968969,
            2130968970,
            2130969001,
            2130969115,
            2130969122,
            2130969130,
            2130969131,
            2130969135,
            2130969155,
            2130969177,
            2130969303,
            2130969434,
            2130969492,
            2130969500,
            2130969501,
            2130969631,
            2130969635,
            2130969764,
            2130969777
    };
    /**
     * Inserting an id before 2130969762 would move it from index 2 to index 3, so any reader still
     * using index 2 would get a different attribute; ascending order puts a new id at one fixed
     * place.
     */
    public static final int[] attrIdSet10 = new int[] {
            16843033,
            2130969604,
            2130969762,
            2130969763
    };
    /**
     * 16843074 is followed by the three consecutive ids 2130969757 to 2130969759. The same leading
     * id sits at index 2 of attrIdSet38, so its index depends on which array is passed.
     */
    public static final int[] attrIdSet11 = new int[] {
            16843074,
            2130969757,
            2130969758,
            2130969759
    };
    /**
     * Seven ids, with 16843117 to 16843120 consecutive at indexes 1 to 4. Its first id, 16842804,
     * also heads attrIdSet13.
     */
    public static final int[] attrIdSet12 = new int[] {
            16842804,
            16843117,
            16843118,
            16843119,
            16843120,
            16843666,
            16843667
    };
    /**
     * Twenty-two ids. 2130969089 is index 16 here but index 12 in attrIdSet39, so a reader must
     * use the index from the array it actually passed.
     */
    public static final int[] attrIdSet13 = new int[] {
            16842804,
            2130968684,
            2130968685,
            2130968686,
            2130968687,
            2130968688,
            2130968982,
            2130968983,
            2130968984,
            2130968985,
            2130968987,
            2130968988,
            2130968989,
            2130968990,
            2130969005,
            2130969058,
            2130969089,
            2130969098,
            2130969204,
            2130969283,
            2130969678,
            2130969733
    };
    /**
     * The largest array here, with 127 ids. Its index numbers run well past those of every other
     * set, so an index taken from this array is meaningless for any other.
     */
    public static final int[] attrIdSet14 = new int[] {
            16842839,
            16842926,
            2130968579,
            2130968580,
            2130968581,
            2130968582,
            2130968583,
            2130968584,
            2130968585,
            2130968586,
            2130968587,
            2130968588,
            2130968589,
            2130968590,
            2130968591,
            2130968593,
            2130968594,
            2130968595,
            2130968596,
            2130968597,
            2130968598,
            2130968599,
            2130968600,
            2130968601,
            2130968602,
            2130968603,
            2130968604,
            2130968605,
            2130968606,
            2130968607,
            2130968608,
            2130968609,
            2130968610,
            2130968611,
            2130968616,
            2130968662,
            2130968663,
            2130968664,
            2130968665,
            2130968683,
            2130968729,
            2130968748,
            2130968749,
            2130968750,
            2130968751,
            2130968752,
            2130968758,
            2130968759,
            2130968786,
            2130968796,
            2130968852,
            2130968853,
            2130968854,
            2130968856,
            2130968857,
            2130968858,
            2130968859,
            2130968876,
            2130968878,
            2130968889,
            2130968917,
            2130968966,
            2130968967,
            2130968968,
            2130968972,
            2130968977,
            2130968994,
            2130968995,
            2130968998,
            2130968999,
            2130969000,
            2130969130,
            2130969148,
            2130969287,
            2130969288,
            2130969289,
            2130969290,
            2130969293,
            2130969294,
            2130969295,
            2130969296,
            2130969297,
            2130969298,
            2130969299,
            2130969300,
            2130969301,
            2130969460,
            2130969461,
            2130969462,
            2130969491,
            2130969493,
            2130969508,
            2130969510,
            2130969511,
            2130969512,
            2130969544,
            2130969547,
            2130969548,
            2130969549,
            2130969592,
            2130969593,
            2130969643,
            2130969701,
            2130969703,
            2130969704,
            2130969705,
            2130969707,
            2130969708,
            2130969709,
            2130969710,
            2130969721,
            2130969722,
            2130969779,
            2130969780,
            2130969782,
            2130969783,
            2130969820,
            2130969834,
            2130969835,
            2130969836,
            2130969837,
            2130969838,
            2130969839,
            2130969840,
            2130969841,
            2130969842,
            2130969843
    };
    /**
     * A single id, so position 0 is the only index a result built from it can have.
     */
    public static final int[] attrIdSet15 = new int[] {
            2130968666
    };
    /**
     * Same five ids, in the same order, as attrIdSet2 in the three exoplayer source classes and
     * attrIdSet1 in the three firebase classes.
     */
    public static final int[] attrIdSet16 = new int[] {
            16843173,
            16843551,
            16844359,
            2130968667,
            2130969200
    };
    public static final int[] attrIdSet17 = new int[] {
            16843015,
            2130968753,
            2130968760,
            2130968761
    };
    /**
     * Matches attrIdSet2 of the firebase classes id for id.
     */
    public static final int[] attrIdSet18 = new int[] {
            2130969199,
            2130969620
    };
    /**
     * Matches attrIdSet3 of the firebase classes. Its first id, 16842931, is also the whole of
     * attrIdSet2 and the first entry of attrIdSet26.
     */
    public static final int[] attrIdSet19 = new int[] {
            16842931,
            2130969211,
            2130969212,
            2130969213,
            2130969262,
            2130969272,
            2130969273
    };
    /**
     * Fields follow the text order of their names, which puts attrIdSet19 before attrIdSet2. No
     * initializer reads another field, so declaration order changes no value.
     */
    public static final int[] attrIdSet2 = new int[] {
            16842931
    };
    public static final int[] attrIdSet20 = new int[] {
            2130968679,
            2130968680,
            2130968708,
            2130968851,
            2130968986,
            2130969103,
            2130969591,
            2130969745
    };
    /**
     * Seven consecutive ids, so index i holds 2130969090 + i; for example, index 4 is 2130969094.
     * The same content appears in the exoplayer and firebase classes.
     */
    public static final int[] attrIdSet21 = new int[] {
            2130969090,
            2130969091,
            2130969092,
            2130969093,
            2130969094,
            2130969095,
            2130969096
    };
    /**
     * Ten ids, matching attrIdSet4 of the exoplayer classes and attrIdSet5 of the firebase
     * classes. 2130969098 sits at index 7 here and also occurs in attrIdSet13 and attrIdSet39.
     */
    public static final int[] attrIdSet22 = new int[] {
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
    /**
     * Matches attrIdSet5 of the exoplayer classes and attrIdSet6 of the firebase classes.
     */
    public static final int[] attrIdSet23 = new int[] {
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
    /**
     * Matches attrIdSet6 of the exoplayer classes and attrIdSet7 of the firebase classes. 16843173
     * also heads attrIdSet16.
     */
    public static final int[] attrIdSet24 = new int[] {
            16843173,
            16844052
    };
    /**
     * Nine ids. 2130968970 is index 5 here and index 11 in attrIdSet1.
     */
    public static final int[] attrIdSet25 = new int[] {
            16842927,
            16842948,
            16843046,
            16843047,
            16843048,
            2130968970,
            2130968975,
            2130969381,
            2130969562
    };
    public static final int[] attrIdSet26 = new int[] {
            16842931,
            16842996,
            16842997,
            16843137
    };
    public static final int[] attrIdSet27 = new int[] {
            16843436,
            16843437
    };
    /**
     * Five of these six ids also appear in attrIdSet29, at other positions. For example, 16843156
     * is index 2 here and index 4 there.
     */
    public static final int[] attrIdSet28 = new int[] {
            16842766,
            16842960,
            16843156,
            16843230,
            16843231,
            16843232
    };
    public static final int[] attrIdSet29 = new int[] {
            16842754,
            16842766,
            16842960,
            16843014,
            16843156,
            16843230,
            16843231,
            16843233,
            16843234,
            16843235,
            16843236,
            16843237,
            16843375,
            2130968592,
            2130968612,
            2130968614,
            2130968668,
            2130968901,
            2130969141,
            2130969142,
            2130969442,
            2130969560,
            2130969785
    };
    public static final int[] attrIdSet3 = new int[] {
            16843071
    };
    /**
     * 16843052 through 16843057 fill indexes 1 to 6 consecutively.
     */
    public static final int[] attrIdSet30 = new int[] {
            16842926,
            16843052,
            16843053,
            16843054,
            16843055,
            16843056,
            16843057,
            2130969497,
            2130969625
    };
    /**
     * Shares 16843126 with attrIdSet35: it is index 0 here and index 1 there.
     */
    public static final int[] attrIdSet31 = new int[] {
            16843126,
            16843465,
            2130969450
    };
    public static final int[] attrIdSet32 = new int[] {
            2130969614
    };
    public static final int[] attrIdSet33 = new int[] {
            2130969452,
            2130969458
    };
    /**
     * Seventeen ids. 16842970 is index 0 here and index 1 in attrIdSet41.
     */
    public static final int[] attrIdSet34 = new int[] {
            16842970,
            16843039,
            16843296,
            16843364,
            2130968832,
            2130968892,
            2130968959,
            2130969105,
            2130969143,
            2130969207,
            2130969505,
            2130969506,
            2130969542,
            2130969543,
            2130969630,
            2130969639,
            2130969826
    };
    /**
     * The last id, 2130969492 at index 4, also appears at index 22 of attrIdSet1 and in
     * attrIdSet40.
     */
    public static final int[] attrIdSet35 = new int[] {
            16842930,
            16843126,
            16843131,
            16843362,
            2130969492
    };
    /**
     * Holds the same six ids in the same order as attrIdSet7, but as a separate array.
     */
    public static final int[] attrIdSet36 = new int[] {
            16843036,
            16843156,
            16843157,
            16843158,
            16843532,
            16843533
    };
    /**
     * The single id 16843161 also sits at index 1 of attrIdSet8 and index 0 of attrIdSet9.
     */
    public static final int[] attrIdSet37 = new int[] {
            16843161
    };
    public static final int[] attrIdSet38 = new int[] {
            16843044,
            16843045,
            16843074,
            2130969565,
            2130969598,
            2130969641,
            2130969642,
            2130969644,
            2130969751,
            2130969752,
            2130969753,
            2130969791,
            2130969798,
            2130969799
    };
    /**
     * Sixteen ids. Its last four also appear in attrIdSet13, at indexes 16, 17, 20 and 21 there
     * against 12 to 15 here.
     */
    public static final int[] attrIdSet39 = new int[] {
            16842901,
            16842902,
            16842903,
            16842904,
            16842906,
            16842907,
            16843105,
            16843106,
            16843107,
            16843108,
            16843692,
            16844165,
            2130969089,
            2130969098,
            2130969678,
            2130969733
    };
    /**
     * Every id except 2130968839 also occurs in attrIdSet1, but the indexes differ: 2130969115 is
     * index 3 here and index 13 there.
     */
    public static final int[] attrIdSet4 = new int[] {
            2130968691,
            2130968698,
            2130968839,
            2130969115,
            2130969635,
            2130969777
    };
    /**
     * Thirty ids, including the consecutive runs 2130968902 to 2130968907 and 2130969768 to
     * 2130969773.
     */
    public static final int[] attrIdSet40 = new int[] {
            16842927,
            16843072,
            2130968754,
            2130968840,
            2130968841,
            2130968902,
            2130968903,
            2130968904,
            2130968905,
            2130968906,
            2130968907,
            2130969303,
            2130969305,
            2130969368,
            2130969382,
            2130969431,
            2130969432,
            2130969492,
            2130969631,
            2130969633,
            2130969634,
            2130969764,
            2130969768,
            2130969769,
            2130969770,
            2130969771,
            2130969772,
            2130969773,
            2130969775,
            2130969776
    };
    public static final int[] attrIdSet41 = new int[] {
            16842752,
            16842970,
            2130969454,
            2130969457,
            2130969743
    };
    public static final int[] attrIdSet42 = new int[] {
            16842964,
            2130968700,
            2130968701
    };
    /**
     * 16842994 is index 1 here and heads attrIdSet6. 16842960 also starts attrIdSet8.
     */
    public static final int[] attrIdSet43 = new int[] {
            16842960,
            16842994,
            16842995
    };
    public static final int[] attrIdSet5 = new int[] {
            2130969026,
            2130969161
    };
    public static final int[] attrIdSet6 = new int[] {
            16842994,
            2130968755,
            2130968756,
            2130969291,
            2130969292,
            2130969426,
            2130969566,
            2130969580
    };
    public static final int[] attrIdSet7 = new int[] {
            16843036,
            16843156,
            16843157,
            16843158,
            16843532,
            16843533
    };
    public static final int[] attrIdSet8 = new int[] {
            16842960,
            16843161
    };
    /**
     * 16843849 through 16843851 are consecutive at indexes 1 to 3.
     */
    public static final int[] attrIdSet9 = new int[] {
            16843161,
            16843849,
            16843850,
            16843851
    };
}
