/*
 * Holds the criteria for choosing reflective methods: return type (exact or assignable), excluded
 * return types, parameter types or count, and a number of matches to skip, on top of the modifier
 * and inheritance settings kept by the base class. The matcher in TypeScope reads these settings
 * through the getters. Builder changes one filter instance in place. Its invoke method lets
 * callers set options by name: the name is compared with strings built by decryptChars or
 * decryptInts, and the call is then sent to the matching setter.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.List;

public class MethodFilter extends FilterBase {
    /**
     * Null means any return type is accepted.
     */
    private Class returnType;
    /**
     * When true the return type must equal returnType; when false any subtype is accepted through
     * isAssignableFrom.
     */
    private boolean exactReturnType;
    /**
     * Compared with each method's return type through contains, so a type is excluded only on an
     * exact equals match and subtypes are not excluded.
     */
    private List<Class> excludedReturnTypes;
    /**
     * Null turns the check off; otherwise the size must equal the method's parameter count and
     * each position must match exactly.
     */
    private List<Class> parameterTypes;
    /**
     * -1 means any parameter count.
     */
    private int parameterCount;
    /**
     * The matcher treats this as the number of matching methods to pass over before one is
     * accepted, so 0 accepts the first match.
     */
    private int maxMatches;

    public MethodFilter() {
        // The list must exist before reset runs, because reset clears it rather than creating it.
        this.excludedReturnTypes = new ArrayList();
        this.reset();
    }

    public static final class Builder extends FilterBase.Builder implements Invocable
    {
        /**
         * Source table for decryptChars: output character i is read from index offset + i.
         */
        public static char[] charData = {};
        /**
         * Mixed into each character, multiplied by the character's index.
         */
        public static long charKey = -6670808285474678754L;
        /**
         * Key table for decryptInts, which works on a copy so this array is not changed.
         */
        public static int[] blockKeys = {};
        /**
         * The single instance that every setter changes and that build returns, so setter calls
         * made after build still change a filter already handed out.
         */
        private MethodFilter filter = new MethodFilter();

        public Builder()
        {
            super();
        }

        /**
         * Builds each output character as charData[offset + i] XOR (i * charKey) XOR key and
         * narrows the result to a char. The lock is needed because the loop counter lives in the
         * shared static CharDecodeState.position, and two threads decoding at once would corrupt
         * each other's index.
         */
        public static String decryptChars(char key, int length, int offset)
        {
            synchronized (CharDecodeState.LOCK)
            {
                char[] chars = new char[length];
                CharDecodeState.position = 0;
                while (CharDecodeState.position < length)
                {
                    int index = CharDecodeState.position;
                    chars[index] = (char) (int) (charData[offset + index] ^ index * charKey ^ key);
                    CharDecodeState.position = index + 1;
                }
                return new String(chars);
            }
        }

        /**
         * Reads data two ints at a time as one 64-bit block, runs 16 rounds that XOR in a key and
         * mix one half into the other, then applies keys 16 and 17 to the halves. Each pair of
         * ints becomes four chars. data must have an even length, or the read at index + 1 runs
         * past the end. The length argument cuts the result, which can be at most twice
         * data.length.
         */
        public static String decryptInts(int[] data, int length)
        {
            synchronized (BlockDecodeState.LOCK)
            {
                char[] block = new char[4];
                char[] chars = new char[data.length << 1];
                // The loop works on a copy, so whatever prepareKeys does to the array never
                // reaches the static blockKeys.
                int[] keys = blockKeys.clone();
                BlockDecodeState.position = 0;
                while (BlockDecodeState.position < data.length)
                {
                    int index = BlockDecodeState.position;
                    // Each int is split into its high and low 16 bits, giving four chars for the
                    // pair.
                    block[0] = (char) (data[index] >> 16);
                    block[1] = (char) data[index];
                    block[2] = (char) (data[index + 1] >> 16);
                    block[3] = (char) data[index + 1];
                    // The four chars are joined back into two 32-bit halves that the rounds work
                    // on.
                    BlockDecodeState.left = (block[0] << 16) + block[1];
                    BlockDecodeState.right = (block[2] << 16) + block[3];
                    BlockDecodeState.prepareKeys(keys);
                    for (int round = 0; round < 16; round++)
                    {
                        BlockDecodeState.left ^= keys[round];
                        BlockDecodeState.right = BlockDecodeState.round(BlockDecodeState.left) ^ BlockDecodeState.right;
                        int swap = BlockDecodeState.left;
                        // Swapping after every round means each round mixes into the other half.
                        BlockDecodeState.left = BlockDecodeState.right;
                        BlockDecodeState.right = swap;
                    }
                    // undo the swap of the last round
                    int swap = BlockDecodeState.left;
                    BlockDecodeState.left = BlockDecodeState.right;
                    BlockDecodeState.right = swap;
                    BlockDecodeState.right ^= keys[16];
                    BlockDecodeState.left ^= keys[17];
                    // Unsigned shifts split each half back into two 16-bit chars for output.
                    block[0] = (char) (BlockDecodeState.left >>> 16);
                    block[1] = (char) BlockDecodeState.left;
                    block[2] = (char) (BlockDecodeState.right >>> 16);
                    block[3] = (char) BlockDecodeState.right;
                    BlockDecodeState.prepareKeys(keys);
                    // position moves forward two ints per block, and each block writes four chars,
                    // so output starts at position * 2.
                    int outIndex = BlockDecodeState.position << 1;
                    chars[outIndex] = block[0];
                    chars[outIndex + 1] = block[1];
                    chars[outIndex + 2] = block[2];
                    chars[outIndex + 3] = block[3];
                    BlockDecodeState.position += 2;
                }
                // Only the first length chars are kept, which drops any trailing chars filled by
                // the last block.
                return new String(chars, 0, length);
            }
        }

        /**
         * ORs the bits in, so repeated calls add up. The matcher rejects any method that has at
         * least one of these modifier bits.
         */
        public Builder addExcludedModifiers(int i)
        {
            filter.excludedModifiers = i | filter.excludedModifiers;
            return this;
        }

        public Builder addExcludedReturnType(Class class1)
        {
            filter.excludedReturnTypes.add(class1);
            return this;
        }

        /**
         * ORs the bits in. The matcher accepts a method only if it has every one of these modifier
         * bits.
         */
        public Builder addRequiredModifiers(int i)
        {
            filter.requiredModifiers = i | filter.requiredModifiers;
            return this;
        }

        /**
         * Returns the live filter, not a copy.
         */
        public MethodFilter build()
        {
            return filter;
        }

        @Override
        public Object invoke(String s, List<Object> list, CallContext callcontext)
        {
            while(true)
            {
                byte byte0 = -1;
                switch(s.hashCode())
                {
                default:
                    break;

                case 393987200:
                    if(s.equals(decryptChars((char) Drawable.resolveOpacity(0, 0), (ViewConfiguration.getWindowTouchSlop() >> 8) + 19, View.combineMeasuredStates(0, 0)).intern()))
                        byte0 = 0;
                    break;

                case 1773646829:
                    if(s.equals(decryptInts(new int[]{}, 18 - (ViewConfiguration.getLongPressTimeout() >> 16)).intern()))
                        byte0 = 1;
                    break;

                case 132643084:
                {
                    char key = (char) (ViewConfiguration.getKeyRepeatTimeout() >> 16);
                    float minVolume = AudioTrack.getMinVolume();
                    if(s.equals(decryptChars(key, (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) + 21, Color.green(0) + 19).intern()))
                        byte0 = 2;
                    break;
                }

                case -600792781:
                    if(s.equals(decryptInts(new int[]{}, 59 - AndroidCharacter.getMirror('0')).intern()))
                        byte0 = 3;
                    break;

                case 200590504:
                    if(s.equals(decryptInts(new int[]{}, Color.blue(0) + 24).intern()))
                        byte0 = 4;
                    break;

                case 391966482:
                    if(s.equals(decryptChars((char) ((ViewConfiguration.getWindowTouchSlop() >> 8) + 14045), 21 - View.getDefaultSize(0, 0), (android.os.Process.myPid() >> 22) + 40).intern()))
                        byte0 = 5;
                    break;

                case 1423210564:
                    if(s.equals(decryptChars((char) (2699 - View.MeasureSpec.getMode(0)), TextUtils.getTrimmedLength("") + 21, 61 - (ViewConfiguration.getKeyRepeatDelay() >> 16)).intern()))
                        byte0 = 6;
                    break;

                case 387034026:
                    if(s.equals(decryptChars((char) ((ViewConfiguration.getDoubleTapTimeout() >> 16) + 32819), 18 - (ViewConfiguration.getDoubleTapTimeout() >> 16), 82 - (ViewConfiguration.getJumpTapTimeout() >> 16)).intern()))
                        byte0 = 7;
                    break;

                case -2020212392:
                    if(s.equals(decryptInts(new int[]{}, KeyEvent.normalizeMetaState(0) + 21).intern()))
                        byte0 = 8;
                    break;

                case 108404047:
                {
                    char key = (char) (TextUtils.indexOf("", '0', 0, 0) + 1);
                    int length = 5 - (ViewConfiguration.getFadingEdgeLength() >> 16);
                    float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                    if(s.equals(decryptChars(key, length, 100 - (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1)).intern()))
                        byte0 = 9;
                    break;
                }

                case 94094958:
                {
                    long uptimeMillis = SystemClock.uptimeMillis();
                    if(s.equals(decryptChars((char) ((uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1) + 44912), 5 - Drawable.resolveOpacity(0, 0), AndroidCharacter.getMirror('0') + 57).intern()))
                        byte0 = 10;
                    break;
                }
                }
                // Every action except build and unknown names falls through to return this.
                switch(byte0)
                {
                default:
                    // no other names are handled
                    return null;

                case 0:
                    setReturnType(ArgumentReader.read(list, 0, Class.class));
                    break;

                case 1:
                    setParameterTypes(ArgumentReader.read(list, 0, List.class));
                    break;

                case 2:
                    // Unboxing with intValue needs a non-null argument at index 0.
                    setParameterCount(ArgumentReader.read(list, 0, Integer.class).intValue());
                    break;

                case 3:
                    setMaxMatches(ArgumentReader.read(list, 0, Integer.class).intValue());
                    break;

                case 4:
                    setExactReturnType(ArgumentReader.read(list, 0, Boolean.class).booleanValue());
                    break;

                case 5:
                    addRequiredModifiers(ArgumentReader.read(list, 0, Integer.class).intValue());
                    break;

                case 6:
                    addExcludedModifiers(ArgumentReader.read(list, 0, Integer.class).intValue());
                    break;

                case 7:
                    // The depth argument is optional: with a single argument depth becomes -1,
                    // which listMethods never reaches while counting, so the walk continues up to
                    // the root class.
                    setFlags(ArgumentReader.read(list, 0, Boolean.class).booleanValue(), list.size() <= 1 ? -1 : ArgumentReader.read(list, 1, Integer.class).intValue());
                    break;

                case 8:
                    addExcludedReturnType(ArgumentReader.read(list, 0, Class.class));
                    break;

                case 9:
                    // Restores the defaults on the same filter object rather than starting a new
                    // one.
                    reset();
                    break;

                case 10:
                    return build();
                }
                return this;
            }
        }

        public Builder setExactReturnType(boolean flag)
        {
            filter.exactReturnType = flag;
            return this;
        }

        /**
         * inherit switches TypeScope from declared methods only to a list that includes public and
         * superclass methods. depth limits how many superclass levels are added.
         */
        public Builder setFlags(boolean flag, int i)
        {
            filter.inherit = flag;
            filter.depth = i;
            return this;
        }

        /**
         * Sets how many matching methods are skipped. For example, 2 makes findMethod return the
         * third match. A negative value counts down past zero, so no method is ever accepted.
         */
        public Builder setMaxMatches(int i)
        {
            filter.maxMatches = i;
            return this;
        }

        public Builder setParameterCount(int i)
        {
            filter.parameterCount = i;
            return this;
        }

        /**
         * Stores the caller's list itself, so later changes to that list change the filter.
         */
        public Builder setParameterTypes(List<Class> list)
        {
            filter.parameterTypes = list;
            return this;
        }

        public Builder setReturnType(Class class1)
        {
            filter.returnType = class1;
            return this;
        }

        public Builder reset() {
            filter.reset();
            return this;
        }
    }

    @Override
    public final void reset() {
        // Base settings are reset first, then this class's defaults: any return type, exact
        // matching, no excluded returns, no parameter checks, and no skipped matches.
        super.reset();
        this.returnType = null;
        this.maxMatches = 0;
        this.exactReturnType = true;
        this.excludedReturnTypes.clear();
        this.parameterTypes = null;
        this.parameterCount = -1;
    }

    public final int getParameterCount() {
        return this.parameterCount;
    }

    public final int getMaxMatches() {
        return this.maxMatches;
    }

    public final Class getReturnType() {
        return this.returnType;
    }

    public final boolean isExactReturnType() {
        return this.exactReturnType;
    }

    /**
     * Returns the live list, so adding to it changes the filter.
     */
    public final List<Class> getExcludedReturnTypes() {
        return this.excludedReturnTypes;
    }

    public final List<Class> getParameterTypes() {
        return this.parameterTypes;
    }
}
