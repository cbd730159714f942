/*
 * Builds, once when the class loads, a read-only map from decoded string keys to lists of Loadable
 * providers, and answers queries against it. Keys come from two table-driven decoders.
 * decodeString builds each char as a running sum over byteTable or shortTable entries, and
 * decodeChars XORs charTable entries with a position-scaled key and a seed. initTables must run
 * before either decoder, because both read the static tables and constants it sets. Queries judge
 * a provider present when resolving its class does not throw, and the shared counters stateIndex
 * and stateCounter are rewritten on most calls.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.PointF;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds all of its state in static fields, so every caller on every thread shares one set of
 * tables, counters and registry.
 */
public final class StringDecoder {

    /**
     * Added to a start argument to turn it into a table index, so each call site's large start
     * value maps to a small array position.
     */
    public static int baseOffset;
    /**
     * Added to the requested length in decodeString to give the output char count, e.g. -12 + 20 =
     * 8.
     */
    public static int shiftKey;
    /**
     * Added to the offset argument in decodeString to give the first output char directly, without
     * reading a table.
     */
    public static int seedValue;
    /**
     * Preferred source for decodeString; shortTable is read only while this is null.
     */
    public static byte[] byteTable;
    public static short[] shortTable;
    /**
     * Source array for decodeChars, indexed from its offset argument.
     */
    public static char[] charTable;
    /**
     * Multiplied by each char position in decodeChars, so the XOR mask changes from one position
     * to the next.
     */
    public static long xorKey;
    // stateIndex and stateCounter only feed the opaque branch conditions below
    public static int stateIndex = 1;
    /**
     * Assigned once at the end of the static block as an unmodifiable view; each value is a
     * fixed-size list from listOfProviders.
     */
    public static Map<String, List<? extends Loadable>> providerRegistry;
    /**
     * Written only as some value modulo 128; both counters start non-negative, so they stay in
     * 0..127.
     */
    public static int stateCounter;

    static {
        // Must come first, since every decodeString and decodeChars call below reads the tables
        // and constants this sets.
        initTables();

        // Insertion order is kept, so getRegistryKeys returns keys in the order they are put
        // below.
        Map<String, List<? extends Loadable>> tmpMap = new LinkedHashMap<>();
        // Each decoder argument is a constant adjusted by a platform call on zero or empty input;
        // View.resolveSize(0, 0) returns 0 here, leaving the constant unchanged.
        int offset = -142161056 - View.resolveSize(0, 0);
        long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
        // Thread CPU time is never below -1, so the three-way comparison yields 1 and start
        // becomes 1006279135; adding baseOffset -1006279121 gives table position 14.
        int start = 1006279136 - (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1);
        // normalizeMetaState(0) is 0, so length is -12; decodeString adds shiftKey 20, giving an
        // 8-char key.
        int length = KeyEvent.normalizeMetaState(0) - 12;
        float pointLength = PointF.length(0.0F, 0.0F);
        long currentThreadTimeMillis1 = SystemClock.currentThreadTimeMillis();
        // Three-way comparisons like the one on pointLength reduce a value to -1, 0 or 1; a
        // zero-length point gives 0, so the byte seed here is 61.
        tmpMap.put(decodeString(offset, start, length, (byte) (61 - (pointLength > 0.0F ? 1 : pointLength == 0.0F ? 0 : -1)),
                (short) (1 - (currentThreadTimeMillis1 < -1L ? -1 : currentThreadTimeMillis1 == -1L ? 0 : 1))).intern(),
                listOfProviders(new ProviderFr()));
        tmpMap.put(decodeString(-142161056 - Color.alpha(0), TextUtils.lastIndexOf("", '0', 0) + 1006279143,
                -15 - KeyEvent.getDeadChar(0, 0), (byte) (22 - TextUtils.lastIndexOf("", '0', 0)),
                (short) (ViewConfiguration.getMaximumDrawingCacheSize() >> 24)).intern(), listOfProviders(new ProviderFp()));
        tmpMap.put(decodeString((KeyEvent.getMaxKeyCode() >> 16) - 142161056, 1006279145 - TextUtils.indexOf("", '0', 0),
                -11 - Color.argb(0, 0, 0, 0), (byte) (View.getDefaultSize(0, 0) - 8),
                (short) Gravity.getAbsoluteGravity(0, 0)).intern(), listOfProviders(new ProviderFo()));
        tmpMap.put(decodeChars((char) (-1 - MotionEvent.axisFromString("")), TextUtils.getCapsMode("", 0, 0) + 8, Color.alpha(0))
                .intern(), listOfProviders(new ProviderFv()));
        tmpMap.put(decodeString(-142161055 - (ViewConfiguration.getFadingEdgeLength() >> 16),
                1006279154 - (android.os.Process.myPid() >> 22), -16777227 - Color.rgb(0, 0, 0),
                (byte) (TextUtils.getOffsetBefore("", 0) - 24), (short) TextUtils.getOffsetAfter("", 0)).intern(),
                listOfProviders(new ProviderFw()));
        float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
        char seedChar = (char) ((complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1) + 36032);
        int charCount = 10 - (ViewConfiguration.getFadingEdgeLength() >> 16);
        float scrollFriction = ViewConfiguration.getScrollFriction();
        tmpMap.put(decodeChars(seedChar, charCount, (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) + 7).intern(),
                listOfProviders(new ProviderFt()));
        tmpMap.put(decodeString(-142161054 - (android.os.Process.myPid() >> 22), 1006279162 - View.resolveSize(0, 0),
                (ViewConfiguration.getJumpTapTimeout() >> 16) - 10, (byte) (9 - TextUtils.getOffsetBefore("", 0)),
                (short) (MotionEvent.axisFromString("") + 1)).intern(), listOfProviders(new ProviderFx()));
        int offset2 = -142161051 - ExpandableListView.getPackedPositionGroup(0L);
        float scrollFriction1 = ViewConfiguration.getScrollFriction();
        float complexToFloat = TypedValue.complexToFloat(0);
        tmpMap.put(decodeString(offset2, (scrollFriction1 > 0.0F ? 1 : scrollFriction1 == 0.0F ? 0 : -1) + 1006279170,
                -12 - (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1),
                (byte) ((ViewConfiguration.getScrollBarSize() >> 8) + 37),
                (short) View.MeasureSpec.makeMeasureSpec(0, 0)).intern(), listOfProviders(new ProviderFu()));
        int offset3 = -142161052 - ExpandableListView.getPackedPositionChild(0L);
        int start3 = 1006279177 - TextUtils.lastIndexOf("", '0', 0, 0);
        int length3 = -14 - TextUtils.indexOf("", '0', 0, 0);
        byte seed3 = (byte) ((ViewConfiguration.getFadingEdgeLength() >> 16) - 7);
        long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
        tmpMap.put(decodeString(offset3, start3, length3, seed3,
                (short) (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1)).intern(),
                listOfProviders(new ProviderGc()));
        tmpMap.put(decodeString(TextUtils.indexOf("", '0', 0, 0) - 142161050, Color.blue(0) + 1006279184,
                (ViewConfiguration.getDoubleTapTimeout() >> 16) - 14,
                (byte) (-4 - (ViewConfiguration.getScrollDefaultDelay() >> 16)),
                (short) (ViewConfiguration.getKeyRepeatDelay() >> 16)).intern(), listOfProviders(new ProviderFz()));
        tmpMap.put(decodeString(-142161051 - (KeyEvent.getMaxKeyCode() >> 16), 1006279189 - View.getDefaultSize(0, 0),
                (android.os.Process.getThreadPriority(0) + 20 >> 6) - 15, (byte) (43 - View.resolveSize(0, 0)),
                (short) TextUtils.getOffsetAfter("", 0)).intern(), listOfProviders(new ProviderFy()));
        char seedChar1 = (char) (47857 - TextUtils.getOffsetBefore("", 0));
        int charCount1 = (byte) KeyEvent.getModifierMetaStateMask() + 7;
        float minVolume = AudioTrack.getMinVolume();
        tmpMap.put(decodeChars(seedChar1, charCount1, 18 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1)).intern(),
                listOfProviders(new ProviderGb()));
        tmpMap.put(decodeChars((char) ((ViewConfiguration.getFadingEdgeLength() >> 16) + 20658),
                6 - Gravity.getAbsoluteGravity(0, 0), 24 - (ViewConfiguration.getDoubleTapTimeout() >> 16)).intern(),
                listOfProviders(new ProviderGe()));
        int offset4 = -142161048 - (ViewConfiguration.getMaximumFlingVelocity() >> 16);
        int start4 = (ViewConfiguration.getEdgeSlop() >> 16) + 1006279193;
        int length4 = MotionEvent.axisFromString("") - 8;
        byte seed4 = (byte) (Gravity.getAbsoluteGravity(0, 0) - 82);
        long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
        tmpMap.put(decodeString(offset4, start4, length4, seed4,
                (short) (-1 - (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1))).intern(),
                listOfProviders(new ProviderGh()));
        char seedChar2 = (char) (ViewConfiguration.getKeyRepeatDelay() >> 16);
        long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
        tmpMap.put(decodeChars(seedChar2, (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1) + 9,
                View.resolveSizeAndState(0, 0, 0) + 30).intern(), listOfProviders(new ProviderGd()));
        int offset5 = (ViewConfiguration.getLongPressTimeout() >> 16) - 142161044;
        long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
        float complexToFraction1 = TypedValue.complexToFraction(0, 0.0F, 0.0F);
        tmpMap.put(decodeString(offset5, (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1) + 1006279202,
                -16 - (complexToFraction1 > 0.0F ? 1 : complexToFraction1 == 0.0F ? 0 : -1),
                (byte) (54 - Color.blue(0)), (short) (ViewConfiguration.getScrollBarFadeDuration() >> 16)).intern(),
                listOfProviders(new ProviderGf()));
        int offset6 = (ViewConfiguration.getWindowTouchSlop() >> 8) - 142161044;
        float pointLength1 = PointF.length(0.0F, 0.0F);
        int start6 = 1006279206 - (pointLength1 > 0.0F ? 1 : pointLength1 == 0.0F ? 0 : -1);
        int length6 = ImageFormat.getBitsPerPixel(0) - 10;
        long globalActionKeyTimeout1 = ViewConfiguration.getGlobalActionKeyTimeout();
        float pointLength2 = PointF.length(0.0F, 0.0F);
        // This key maps to two providers, so anyLoadable reports it available as soon as either
        // one resolves.
        tmpMap.put(decodeString(offset6, start6, length6,
                (byte) (85 - (globalActionKeyTimeout1 < 0L ? -1 : globalActionKeyTimeout1 == 0L ? 0 : 1)),
                (short) (pointLength2 > 0.0F ? 1 : pointLength2 == 0.0F ? 0 : -1)).intern(),
                listOfProviders(new ProviderGg.ProviderGgA(), new ProviderGg.ProviderGgB()));
        tmpMap.put(decodeChars((char) TextUtils.getOffsetBefore("", 0), AndroidCharacter.getMirror('0') - 40,
                ImageFormat.getBitsPerPixel(0) + 41).intern(), listOfProviders(new ProviderGl()));
        long elapsedRealtime = SystemClock.elapsedRealtime();
        tmpMap.put(decodeChars((char) ((elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1) - 1),
                4 - TextUtils.indexOf("", '0'), 48 - (ViewConfiguration.getLongPressTimeout() >> 16)).intern(),
                listOfProviders(new ProviderGm()));
        int offset7 = android.os.Process.getGidForName("") - 142161040;
        int start7 = View.resolveSizeAndState(0, 0, 0) + 1006279214;
        long packedPositionForChild1 = ExpandableListView.getPackedPositionForChild(0, 0);
        tmpMap.put(decodeString(offset7, start7, (packedPositionForChild1 < 0L ? -1 : packedPositionForChild1 == 0L ? 0 : 1) - 10,
                (byte) (112 - TextUtils.indexOf("", '0', 0, 0)), (short) View.resolveSize(0, 0)).intern(),
                listOfProviders(new ProviderGi()));
        int offset8 = (ViewConfiguration.getScrollBarSize() >> 8) - 142161038;
        long packedPositionForGroup1 = ExpandableListView.getPackedPositionForGroup(0);
        tmpMap.put(decodeString(offset8, 1006279222 - (packedPositionForGroup1 < 0L ? -1 : packedPositionForGroup1 == 0L ? 0 : 1),
                (ViewConfiguration.getLongPressTimeout() >> 16) - 14, (byte) (KeyEvent.normalizeMetaState(0) - 80),
                (short) (-1 - TextUtils.indexOf("", '0'))).intern(), listOfProviders(new ProviderGj()));
        int offset9 = -142161038 - TextUtils.indexOf("", '0', 0);
        int start9 = 1006279227 - ExpandableListView.getPackedPositionType(0L);
        long currentThreadTimeMillis2 = SystemClock.currentThreadTimeMillis();
        float minVolume1 = AudioTrack.getMinVolume();
        tmpMap.put(decodeString(offset9, start9, (currentThreadTimeMillis2 < -1L ? -1 : currentThreadTimeMillis2 == -1L ? 0 : 1) - 15,
                (byte) (13 - (minVolume1 > 0.0F ? 1 : minVolume1 == 0.0F ? 0 : -1)), (short) Color.blue(0)).intern(),
                listOfProviders(new ProviderGk()));
        tmpMap.put(decodeChars((char) (-1 - TextUtils.indexOf("", '0', 0, 0)), 7 - TextUtils.indexOf("", ""),
                (ViewConfiguration.getWindowTouchSlop() >> 8) + 53).intern(), listOfProviders(new ProviderGr()));
        int offset10 = -142161036 - (ViewConfiguration.getTapTimeout() >> 16);
        int start10 = Color.argb(0, 0, 0, 0) + 1006279232;
        int length10 = -12 - (ViewConfiguration.getDoubleTapTimeout() >> 16);
        long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
        // Also registers two providers under one key; getLoadableProviders keeps whichever of them
        // resolve, in this order.
        tmpMap.put(decodeString(offset10, start10, length10, (byte) (-51 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1)),
                (short) KeyEvent.getDeadChar(0, 0)).intern(), listOfProviders(new ProviderGq(), new ProviderGq.ProviderGqD()));
        long globalActionKeyTimeout2 = ViewConfiguration.getGlobalActionKeyTimeout();
        tmpMap.put(decodeChars((char) ((globalActionKeyTimeout2 < 0L ? -1 : globalActionKeyTimeout2 == 0L ? 0 : 1) - 1),
                TextUtils.indexOf("", '0', 0, 0) + 8, TextUtils.indexOf("", '0', 0, 0) + 61).intern(),
                listOfProviders(new ProviderGn()));
        char seedChar3 = (char) (Color.red(0) + 60806);
        float pointLength3 = PointF.length(0.0F, 0.0F);
        tmpMap.put(decodeChars(seedChar3, 6 - (pointLength3 > 0.0F ? 1 : pointLength3 == 0.0F ? 0 : -1), Color.blue(0) + 67).intern(),
                listOfProviders(new ProviderGp()));
        tmpMap.put(decodeString(TextUtils.lastIndexOf("", '0') - 142161031, ExpandableListView.getPackedPositionType(0L) + 1006279239,
                (ViewConfiguration.getScrollDefaultDelay() >> 16) - 15,
                (byte) ((ViewConfiguration.getMaximumFlingVelocity() >> 16) + 83),
                (short) KeyEvent.normalizeMetaState(0)).intern(), listOfProviders(new ProviderGo()));
        // Wrapping makes later put or remove calls throw UnsupportedOperationException, so the
        // registry is fixed after class loading.
        providerRegistry = Collections.unmodifiableMap(tmpMap);
        // With stateIndex at its initial 1, counter is 78 and even, so the condition picks 49 and
        // the guarded block is skipped.
        int counter = stateIndex + 77;
        stateCounter = counter % 128;
        if ((counter % 2 != 0 ? 5 : 49) != 49) {
            try {
                int trap = 94 / 0;
            } catch (Throwable th) {
                throw th;
            }
        }
    }

    /**
     * Returns a new DefaultProvider on every call, with no lookup in the registry; the only other
     * effect is rewriting stateIndex.
     */
    public static Loadable createDefaultProvider() {
        DefaultProvider provider = new DefaultProvider();
        int counter = stateCounter + 63;
        stateIndex = counter % 128;
        int m = counter % 2;
        return provider;
    }

    /**
     * Reports whether any provider registered under key can be resolved; the lookup path below
     * runs when stateIndex + 1 is even, e.g. stateIndex 1 gives 2.
     */
    public static boolean isProviderAvailable(String key) {
        int current = stateIndex;
        int missing = 1;
        int counter = current + 1;
        stateCounter = counter % 128;
        if ((counter % 2 != 0 ? 58 : 48) != 58) {
            List<? extends Loadable> list = providerRegistry.get(key);
            // Registered lists are never null, so a null result means the key was never put in the
            // registry, and the answer is false.
            if ((list != null ? 0 : missing) != 0) {
                return false;
            }
            // The parity test that follows uses stateIndex + 7, so the value returned here depends
            // on the counters as left by anyLoadable.
            boolean result = anyLoadable(list);
            int counter2 = stateIndex + 7;
            stateCounter = counter2 % 128;
            if (counter2 % 2 == 0) {
                return result;
            }
            try {
                throw null;
            } catch (Throwable th) {
                throw th;
            }
        }
        List<? extends Loadable> list = providerRegistry.get(key);
        try {
            throw null;
        } catch (Throwable th) {
            throw th;
        }
    }

    /**
     * Sets every decoder constant and table except shortTable, so decodeString reads byteTable
     * while it is non-null.
     */
    public static void initTables() {
        baseOffset = -1006279121;
        shiftKey = 20;
        seedValue = 142161121;
        byteTable = new byte[]{};
        charTable = new char[]{};
        xorKey = 2363078656718059932L;
    }

    // Decodes a string from byteTable (or shortTable when byteTable is null), each char derived from the previous one
    public static String decodeString(int offset, int start, int length, byte seed, short shortSeed) {
        // The running index, mask, counter and chars live in shared static fields of CipherState3
        // rather than in locals, so concurrent calls would overwrite each other's progress without
        // this lock.
        synchronized (CipherState3.LOCK) {
            StringBuilder sb = new StringBuilder();
            // The caller passes length already reduced by shiftKey, e.g. -12 + 20 = 8 chars.
            int len = length + shiftKey;
            boolean useShort = false;

            // A total of -1 means the length is stored in the table itself at start + baseOffset,
            // and useShort then moves the first char read one slot further so that length entry is
            // not decoded as text.
            if (len == -1) {
                useShort = true;
                if (byteTable != null) {
                    len = (byte) (byteTable[start + baseOffset] + shiftKey);
                } else {
                    len = (short) (shortTable[start + baseOffset] + shiftKey);
                }
            }

            // A zero or negative length yields an empty string, with no table access.
            if (len > 0) {
                // Chars are read backward from the end of the run: with start + baseOffset = 14
                // and len 8, index starts at 20 and the loop reads positions 20 down to 14, seven
                // entries for the seven chars after the first.
                CipherState3.index = (int) ((int) (start + len - 2 + baseOffset + (useShort ? 1 : 0)));
                CipherState3.xorMask = seed;
                // The first char comes only from offset + seedValue; the table supplies the rest.
                CipherState3.currentChar = (char) (offset + seedValue);
                sb.append(CipherState3.currentChar);
                CipherState3.previousChar = (char) CipherState3.currentChar;
                CipherState3.counter = (int) 1;
                while (CipherState3.counter < len) {
                    if (byteTable != null) {
                        // Each char is the previous char plus (entry + shortSeed, cut to a byte)
                        // XOR the seed, wrapped to 16 bits by the char cast; every char depends on
                        // all earlier ones, so the steps must run in this order.
                        CipherState3.currentChar = (char) (CipherState3.previousChar + (((byte) (byteTable[CipherState3.index--] + shortSeed)) ^ CipherState3.xorMask));
                    } else {
                        CipherState3.currentChar = (char) (CipherState3.previousChar + (((short) (shortTable[CipherState3.index--] + shortSeed)) ^ CipherState3.xorMask));
                    }
                    sb.append(CipherState3.currentChar);
                    CipherState3.previousChar = (char) CipherState3.currentChar;
                    CipherState3.counter++;
                }
            }
            return sb.toString();
        }
    }

    /**
     * Copies the keys into a new list in registration order, so a caller may change the list
     * without touching the registry; the copy is returned when stateIndex + 71 is even.
     */
    public static List<String> getRegistryKeys() {
        List<String> list = new ArrayList<>(providerRegistry.keySet());
        int counter = stateIndex + 71;
        stateCounter = counter % 128;
        if ((counter % 2 != 0 ? 1 : 0) != 1) {
            return list;
        }
        try {
            int trap = 17 / 0;
            return list;
        } catch (Throwable th) {
            throw th;
        }
    }

    /**
     * Arrays.asList gives a fixed-size list backed by the varargs array, so set works on it but
     * add and remove throw.
     */
    public static List<? extends Loadable> listOfProviders(Loadable... adProvider) {
        int counter = stateCounter + 31;
        stateIndex = counter % 128;
        int f = counter % 2;
        List<? extends Loadable> list = Arrays.asList(adProvider);
        int counter2 = stateIndex + 45;
        stateCounter = counter2 % 128;
        int g = counter2 % 2;
        return list;
    }

    /**
     * Stops at the first provider that isLoadable accepts, so later providers' classes are not
     * probed; an empty list returns false.
     */
    public static boolean anyLoadable(List<? extends Loadable> list) {
        Iterator<? extends Loadable> iterator = list.iterator();
        while (iterator.hasNext()) {
            // The parity of stateIndex + 99 chooses the branch, and isLoadable rewrites the
            // counters, so the choice can change from one element to the next.
            int counter = stateIndex + 99;
            stateCounter = counter % 128;
            if (counter % 2 == 0) {
                if ((isLoadable(iterator.next()) ? 80 : 6) != 6) {
                    int counter2 = stateCounter + 85;
                    stateIndex = counter2 % 128;
                    if ((counter2 % 2 == 0 ? 1 : 0) != 0) {
                        try {
                            int trap = 26 / 0;
                            return true;
                        } catch (Throwable th) {
                            throw th;
                        }
                    }
                    return true;
                }
                continue;
            }
            isLoadable(iterator.next());
            try {
                throw null;
            } catch (Throwable th) {
                throw th;
            }
        }
        return false;
    }

    public static String decodeChars(char seed, int count, int offset) {
        // The position counter is a shared static field of CharCipherState, so the lock keeps two
        // calls from advancing it at the same time.
        synchronized (CharCipherState.LOCK) {
            // A count of zero gives an empty string, and a negative count makes the array
            // allocation throw NegativeArraySizeException.
            char[] chars = new char[count];
            CharCipherState.index = 0;

            while (CharCipherState.index < count) {
                // The XOR runs in long and the char cast keeps the low 16 bits; at position 0 the
                // term index * xorKey is 0, so the first char is just charTable[offset] XOR seed.
                chars[CharCipherState.index] = (char) (charTable[offset + CharCipherState.index] ^ (long) CharCipherState.index * xorKey ^ (long) seed);
                CharCipherState.index++;
            }

            return new String(chars);
        }
    }

    /**
     * Decodes one fixed key with decodeString and interns it; the result is computed on each call
     * and is not one of the registry keys put in the static block.
     */
    public static String decodeDefaultName() {
        int counter = stateCounter + 33;
        stateIndex = counter % 128;
        int m = counter % 2;
        // The start argument adds baseOffset's magnitude back, so reading begins at table position
        // 0 plus a platform term.
        String decoded = decodeString(-142161056 - (ViewConfiguration.getScrollDefaultDelay() >> 16),
                (ViewConfiguration.getEdgeSlop() >> 16) + 1006279121, TextUtils.getOffsetAfter("", 0) - 5,
                (byte) (-127 - (ViewConfiguration.getMinimumFlingVelocity() >> 16)),
                (short) KeyEvent.keyCodeFromString("")).intern();
        int counter2 = stateIndex + 13;
        stateCounter = counter2 % 128;
        int r = counter2 % 2;
        return decoded;
    }

    /**
     * Returns, in registration order, the providers under key that isLoadable accepts; key must be
     * registered, since get returns null otherwise and the iterator call then throws
     * NullPointerException.
     */
    public static List<Loadable> getLoadableProviders(String key) {
        List<Loadable> result = new ArrayList<>();
        Iterator<? extends Loadable> iterator = providerRegistry.get(key).iterator();
        while ((iterator.hasNext() ? 1 : 0) != 0) {
            int counter = stateCounter + 7;
            stateIndex = counter % 128;
            // On the odd-counter path each provider is tested once and kept only if it resolves; a
            // key whose providers all fail gives an empty list, not null.
            if (counter % 2 != 0) {
                Loadable provider = iterator.next();
                if (isLoadable(provider)) {
                    result.add(provider);
                    int counter2 = stateCounter + 97;
                    stateIndex = counter2 % 128;
                    int s = counter2 % 2;
                }
                continue;
            }
            isLoadable(iterator.next());
            try {
                throw null;
            } catch (Throwable th) {
                throw th;
            }
        }
        return result;
    }

    /**
     * Treats a provider as present when resolving its class completes; any Throwable, including
     * ClassNotFoundException or NoClassDefFoundError, makes the answer false instead of escaping.
     */
    public static boolean isLoadable(Loadable adProvider) {
        int counter = stateCounter + 93;
        stateIndex = counter % 128;
        int h = counter % 2 == 0 ? 79 : 10;
        try {
            if (h != 10) {
                boolean enabled = Prode.isEnabled();
                int trap = 98 / 0;
                if (!enabled) {
                    Class.forName(adProvider.getSecondString());
                } else {
                    adProvider.getAdClass();
                }
            } else if ((Prode.isEnabled() ? 53 : 96) == 96) {
                Class.forName(adProvider.getSecondString());
            } else {
                adProvider.getAdClass();
            }
        } catch (Throwable th) {
            return false;
        }
        // Reached only when resolution did not throw; the counter update here does not affect the
        // returned true.
        int counter2 = stateIndex + 25;
        stateCounter = counter2 % 128;
        int p = counter2 % 2;
        return true;
    }
}
