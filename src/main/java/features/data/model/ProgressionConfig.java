/*
 * A list of ProgressionInfo entries that narrows ArrayList's Object-typed lookup and removal
 * methods. Each Object overload returns false or -1 for anything that is not a ProgressionInfo.
 * Otherwise it hands off to a typed overload, and that overload calls the inherited
 * implementation.
 */
package features.data.model;

import java.util.ArrayList;

public final class ProgressionConfig extends ArrayList<ProgressionInfo> {

    public final boolean contains(ProgressionInfo element) {
        return super.contains((Object)element);
    }

    @Override public final boolean contains(Object element) {
        // A null argument fails the instanceof test, so this returns false even if a null entry
        // was added; indexOf, lastIndexOf and remove behave the same way.
        return element instanceof ProgressionInfo ? this.contains((ProgressionInfo)element) : false;
    }

    public final int getSize() {
        return super.size();
    }

    public final int indexOf(ProgressionInfo element) {
        return super.indexOf(element);
    }

    @Override public final int indexOf(Object element) {
        return element instanceof  ProgressionInfo ? this.indexOf((ProgressionInfo)element) : -1;
    }

    public final int lastIndexOf(ProgressionInfo element) {
        return super.lastIndexOf(element);
    }

    @Override public final int lastIndexOf(Object element) {
        return element instanceof ProgressionInfo ? this.lastIndexOf((ProgressionInfo)element) : -1;
    }

    public final ProgressionInfo removeAtPosition(int index) {
        return this.removeAt(index);
    }

    public final boolean remove(ProgressionInfo element) {
        return super.remove((Object)element);
    }

    @Override public final boolean remove(Object element) {
        return element instanceof ProgressionInfo ? this.remove((ProgressionInfo)element) : false;
    }

    /**
     * An int argument selects ArrayList.remove(int), so this removes by position and shifts later
     * entries down. It throws IndexOutOfBoundsException outside 0 to size minus one.
     */
    public final ProgressionInfo removeAt(int index) {
        return super.remove(index);
    }

    /**
     * Goes through getSize, which reads super.size(), so size and getSize never call each other in
     * a loop.
     */
    @Override public final int size() {
        return this.getSize();
    }
}
