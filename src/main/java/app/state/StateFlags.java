/*
 * Holds one public, mutable enabled flag that is read and written directly.
 */
package app.state;

public class StateFlags {
    public boolean enabled;
}
