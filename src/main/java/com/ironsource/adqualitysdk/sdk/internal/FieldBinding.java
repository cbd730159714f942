/*
 * Represents one node in a chain of bound values, linked to a parent node. Its source is either a
 * reflected Field read from and written to a target object, or a Collection or Map that the node
 * stands for by returning its target. Each constructor fills exactly one of field, collection and
 * map, and the has* checks tell callers which one. invoke reaches these accessors by name: the
 * name is matched by hash code, confirmed against a string rebuilt by decode, and mapped to an
 * action number. decode rebuilds strings from a slice of the shared encodedChars table while
 * holding DecoderState.lock.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import java.lang.reflect.Field;
import java.util.Collection;
import java.util.List;
import java.util.Map;

public final class FieldBinding<T> extends ArgumentReader implements Invocable, Node<T> {
    // Counters driven by the obfuscator's opaque branch predicates.
    public static int cursor;
    public static int seed = 1;
    // Shared character table used by decode().
    public static char[] encodedChars = {};

    /**
     * Set only by the Field constructor; when non-null, getValue and setValue work through it
     * against target.
     */
    public Field field;
    /**
     * Set only by the Collection constructor; such a node returns target as its value.
     */
    public Collection collection;

    /**
     * Enclosing node, returned as is by getParent; no constructor checks it for null.
     */
    public Node parent;
    /**
     * Object the field is read from and written to, or, for collection and map nodes, the value
     * getValue returns.
     */
    public Object target;
    public Map map;

    public FieldBinding(Field field, Object target, Node parent) {
        this.field = field;
        this.target = target;
        this.parent = parent;
    }

    public FieldBinding(Collection collection, Object target, Node parent) {
        this.collection = collection;
        this.target = target;
        this.parent = parent;
    }

    public FieldBinding(Map map, Object target, Node parent) {
        this.map = map;
        this.target = target;
        this.parent = parent;
    }

    // Rebuilds an obfuscated string from a slice of the shared character table.
    public static String decode(String s, boolean reverse, int[] params) {
        // Any Throwable from the steps below is rethrown unchecked through sneakyThrow, for
        // example an ArrayIndexOutOfBoundsException when offset plus length runs past encodedChars
        // or the bytes of s are fewer than length.
        try {
            byte[] bytes = (byte[]) (s != null ? s.getBytes("") : s);
            String result;
            // The lock covers the whole rebuild because every loop counts with the shared static
            // DecoderState.index, and two calls running at once would move each other's position.
            synchronized (DecoderState.lock) {
                // params must hold at least four ints: slice offset, slice length, a value
                // subtracted from every char, and a left rotation count.
                int offset = params[0];
                int length = params[1];
                int shift = params[2];
                int rotation = params[3];
                char[] table = FieldBinding.encodedChars;
                char[] chars = new char[length];
                // Works on a copy of the slice, so the shared table is never changed by decoding.
                System.arraycopy(table, offset, chars, 0, length);
                // When bytes are present, each char is rebuilt from the one before it: twice the
                // table char, plus one if its byte is 1, minus the previous result. For table
                // chars 3 and 5 with bytes 1 and 0, this gives 6+1-0 = 7 and then 10-7 = 3.
                if (bytes != null) {
                    char[] buffer = new char[length];
                    DecoderState.index = 0;
                    char previous = '\0';
                    while (true) {
                        int pos = DecoderState.index;
                        if (pos >= length) {
                            break;
                        }
                        if (bytes[pos] == 1) {
                            buffer[pos] = (char) ((chars[pos] << 1) + 1 - previous);
                        } else {
                            buffer[pos] = (char) ((chars[pos] << 1) - previous);
                        }
                        previous = buffer[pos];
                        pos++;
                        DecoderState.index = pos;
                    }
                    chars = buffer;
                }
                // Rotates left by rotation places: chars from index rotation onward move to the
                // front and the first rotation chars go to the end, so with length 5 and rotation
                // 2 the old positions end up in the order 2,3,4,0,1. A rotation larger than length
                // makes pos negative and the copy throws.
                if (rotation > 0) {
                    char[] buffer = new char[length];
                    System.arraycopy(chars, 0, buffer, 0, length);
                    int pos = length - rotation;
                    System.arraycopy(buffer, 0, chars, pos, rotation);
                    System.arraycopy(buffer, rotation, chars, 0, pos);
                }
                // Reversal runs after the rotation, so it reverses the already rotated chars.
                if (reverse) {
                    char[] buffer = new char[length];
                    DecoderState.index = 0;
                    while (true) {
                        int pos = DecoderState.index;
                        if (pos >= length) {
                            break;
                        }
                        buffer[pos] = chars[length - pos - 1];
                        pos++;
                        DecoderState.index = pos;
                    }
                    chars = buffer;
                }
                // The subtraction is applied last, and a shift of zero or less leaves the chars as
                // they are.
                if (shift > 0) {
                    DecoderState.index = 0;
                    while (true) {
                        int pos = DecoderState.index;
                        if (pos >= length) {
                            break;
                        }
                        chars[pos] -= params[2];
                        pos++;
                        DecoderState.index = pos;
                    }
                }
                result = new String(chars);
            }
            return result;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public final Node getParent() {
        // Besides stepping the shared cursor and seed counters, this returns the stored parent
        // unchanged.
        int i = seed + 99;
        int i1 = i % 128;
        cursor = i1;
        if ((i % 2 != 0 ? 1 : 0) == 0) {
            Node parent = this.parent;
            i1 += 25;
            seed = i1 % 128;
            int i3 = i1 % 2;
            return parent;
        }
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    public final Collection getCollection() {
        // Returns the Collection given to the constructor, or null for field and map nodes.
        int i = seed + 21;
        cursor = i % 128;
        if ((i % 2 != 0 ? 1 : 0) == 0) {
            return collection;
        }
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    public final Map getMap() {
        // Returns the Map given to the constructor, or null for field and collection nodes; the
        // counter arithmetic around it does not change the result.
        int i = seed + 27;
        int i1 = cursor = i % 128;
        int i2 = i % 2;
        Map map = this.map;
        int i3 = i1 + 91;
        seed = i3 % 128;
        int i4 = i3 % 2;
        return map;
    }

    public final void setValue(T value) {
        // Only field nodes accept writes; for collection and map nodes the call does nothing.
        if ((hasField() ? 82 : 66) == 82) {
            int i = cursor + 109;
            seed = i % 128;
            int i1 = i % 2 == 0 ? 9 : 48;
            assign: {
                Exception e;
                try {
                    if (i1 != 9) {
                        // Field.set throws when the field is not accessible or the value does not
                        // fit its type; the catch below swallows that and returns without writing.
                        this.field.set(target, value);
                        break assign;
                    }
                    this.field.set(target, value);
                } catch (Exception e1) {
                    e = e1;
                    return;
                }
                try {
                    try {
                        throw null;
                    } catch (Exception e1) {
                        e = e1;
                    }
                    return;
                } catch (Throwable e1) {
                    throw e1;
                }
            }
            int i2 = cursor + 3;
            seed = i2 % 128;
            if (i2 % 2 != 0) {
                return;
            }
            try {
                throw null;
            } catch (Throwable e) {
                throw e;
            }
        }
    }

    public final boolean hasMap() {
        // True exactly when the Map constructor was used.
        if ((map != null ? 19 : 9) != 19) {
            int i = cursor + 33;
            seed = i % 128;
            if ((i % 2 == 0 ? 17 : 90) != 17) {
                return false;
            }
            try {
                throw null;
            } catch (Throwable e) {
                throw e;
            }
        }
        int i = cursor + 109;
        seed = i % 128;
        int i1 = i % 2;
        return true;
    }

    public final boolean hasCollection() {
        int seed = FieldBinding.seed;
        int i = seed + 17;
        cursor = i % 128;
        if ((i % 2 != 0 ? 1 : 0) != 1) {
            // True exactly when the Collection constructor was used.
            if (collection != null) {
                return true;
            }
            seed += 79;
            cursor = seed % 128;
            int i1 = seed % 2;
            return false;
        }
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    @Override
    public final Field getField() {
        // Returns the reflected Field, or null for collection and map nodes.
        int i = seed + 83;
        int i1 = i % 128;
        cursor = i1;
        Field field;
        if ((i % 2 != 0 ? 0 : 1) != 0) {
            field = this.field;
        } else {
            field = this.field;
            try {
                int i2 = 79 / 0;
            } catch (Throwable e1) {
                throw e1;
            }
        }
        i1 += 13;
        seed = i1 % 128;
        int i2 = i1 % 2;
        return field;
    }

    public final boolean hasField() {
        int seed = FieldBinding.seed;
        int i = seed + 23;
        cursor = i % 128;
        int i1 = i % 2;
        // True exactly when the Field constructor was used; getValue and setValue both branch on
        // this.
        if ((this.field != null ? 28 : 6) != 28) {
            seed += 39;
            cursor = seed % 128;
            if ((seed % 2 != 0 ? 65 : 96) != 65) {
                return false;
            }
            try {
                throw null;
            } catch (Throwable e) {
                throw e;
            }
        }
        seed += 29;
        cursor = seed % 128;
        int i2 = seed % 2;
        return true;
    }

    @Override
    public final T getValue() {
        int i = seed + 53;
        cursor = i % 128;
        int i1 = i % 2;
        // Field nodes read the field's current value from target on each call, so later writes to
        // that object show up here. A failed read falls through to the null return.
        if (hasField()) {
            int i2 = cursor + 41;
            seed = i2 % 128;
            int i3 = i2 % 2;
            try {
                return (T) this.field.get(target);
            } catch (Exception e) {
                // an unreadable field yields null below
            }
        } else if (hasCollection() || (hasMap() ? 86 : 55) != 55) {
            // Collection and map nodes return target itself, not the stored collection or map;
            // hasCollection is tested first and short-circuits hasMap.
            return (T) target;
        }
        int i2 = seed + 61;
        cursor = i2 % 128;
        if ((i2 % 2 != 0 ? 0 : 1) != 1) {
            try {
                int i3 = 88 / 0;
                return null;
            } catch (Throwable e) {
                throw e;
            }
        }
        // Reached when no source is set or the field could not be read.
        return null;
    }

    @Override
    public final Object invoke(String name, List<Object> list, CallContext context) {
        // Names are routed in two steps: first by hash code, then by equals against the interned
        // name rebuilt by decode, because different strings can share a hash code. A confirmed
        // match sets action and a mismatch sets -1.
        int hashCode = name.hashCode();
        // Starts at 3, so a case that confirms the name without setting action falls through to
        // getField.
        int action = 3;
        int one = 1;
        switch (hashCode) {
            case -2039060844:
                {
                    if ((name.equals(decode("", false,
                            new int[]{}).intern()) ? 0 : 1) != 0) {
                        action = -1;
                        break;
                    }
                    int i2 = cursor + 13;
                    seed = i2 % 128;
                    if ((i2 % 2 == 0 ? 0 : one) != 0) {
                        action = 5;
                    }
                    break;
                }
            case -1249356250:
                if (name.equals(decode("", false, new int[]{}).intern())) {
                    action = 7;
                    break;
                }
                action = -1;
                break;
            case 100472786:
                if ((name.equals(decode("", false, new int[]{}).intern()) ? 0 : one) != 0) {
                    action = -1;
                    break;
                }
                action = 6;
                break;
            case 429960040:
                if (name.equals(decode("", true, new int[]{})
                        .intern())) {
                    action = 4;
                    break;
                }
                action = -1;
                break;
            case 700591008:
                if (name.equals(decode("", true, new int[]{}).intern())) {
                    action = 8;
                    break;
                }
                action = -1;
                break;
            case 1406685743:
                if (name.equals(decode("", false, new int[]{}).intern())) {
                    action = 1;
                    break;
                }
                action = -1;
                break;
            case 1953253188:
                {
                    if ((name.equals(decode("", true, new int[]{}).intern()) ? 1 : 0)
                            != 1) {
                        action = -1;
                        break;
                    }
                    int i2 = cursor + 103;
                    seed = i2 % 128;
                    int i3 = i2 % 2;
                    break;
                }
            case 1967798203:
                if ((name.equals(decode("", false, new int[]{}).intern()) ? 0 : 1)
                        != 1) {
                    int i2 = seed + 43;
                    cursor = i2 % 128;
                    int i3 = i2 % 2;
                    action = 0;
                    break;
                }
                action = -1;
                break;
            case 2058833392:
                if ((name.equals(decode(null, true, new int[]{}).intern()) ? 89 : 95) != 95) {
                    action = 2;
                    break;
                }
                action = -1;
                break;
            // An unknown hash code gives -1, which makes invoke return null.
            default:
                action = -1;
                break;
        }
        // Action numbers map to accessors: 0 reads the value, 1 writes the first argument, 2, 4
        // and 6 are the has* checks, and 3, 5, 7 and 8 return the field, collection, map and
        // parent.
        switch (action) {
            case 0:
                return getValue();
            case 1:
                // The first list argument, taken through ArgumentReader.get, is written, and the
                // call then returns null just as an unknown name does.
                setValue(ArgumentReader.get(list, 0, Object.class));
                return null;
            case 2:
                return hasField();
            case 3:
                return getField();
            case 4:
                return hasCollection();
            case 5:
                return getCollection();
            case 6:
                return hasMap();
            case 7:
                return getMap();
            case 8:
                return getParent();
            default:
                return null;
        }
    }

    /**
     * Rethrows any Throwable, checked or not, without declaring it: the cast to E is erased, so
     * the original exception passes through unchanged. The RuntimeException return type lets
     * callers write throw sneakyThrow(t), so the compiler treats that path as ending there.
     */
    private static <E extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws E {
        throw (E) thrown;
    }
}
