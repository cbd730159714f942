/*
 * Tracks whether the device has a usable network and tells registered listeners when a connection
 * comes up. The constructor registers the instance on the application context for one broadcast
 * action. Each broadcast is queued as a ReceiveTask, and the three callback tasks reach the
 * receiver through that task, set the connected flag with setConnectedState and walk a listener
 * snapshot. Listener changes, flag reads and writes, and snapshots all lock on the instance.
 * decodeString builds the log tag, log messages, filter action and system service name at run
 * time.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * A {@link BroadcastReceiver} that notifies {@link Listener}s about connectivity changes.
 */
public final class ConnectivityReceiver extends BroadcastReceiver {

   /**
    * Key parts XORed into every char that decodeString produces. They must be set by
    * initCipherKeys before the first decode, or every decoded string changes.
    */
   public static long primalKeyL;
   public static int primalKeyI;
   public static char primalKeyC;
   /**
    * Static counters that most methods advance. Each new value is taken modulo 128, so both stay
    * in 0..127. They carry no connectivity data.
    */
   public static int stateCounter = 1;
   public static String logTag;
   public static int stateIndex;

    /**
     * Last value written through setConnected. It is false until a callback task sets it.
     */
    public boolean connected = false;
    /**
     * A HashSet, so registering the same listener twice keeps one entry. It is only iterated
     * through copies from snapshotListeners.
     */
    public Set<Listener> listeners = new HashSet<>();
    /**
     * The application context, not the caller's, so registering and unregistering use the same
     * long-lived context.
     */
    public Context appContext;

    static {
        // Must run before the decodeString call below, because the key parts enter every decoded
        // char.
        initCipherKeys();
        logTag = decodeString("",
                "",
                "", ViewConfiguration.getDoubleTapTimeout() >> 16,
                (char) TextUtils.getOffsetBefore("", 0)).intern();
        int next = stateCounter + 109;
        stateIndex = next % 128;
        int parity = next % 2;
    }

    public ConnectivityReceiver(Context context) {
        // Taking the application context keeps the receiver from holding a shorter-lived context,
        // such as an activity, that the caller passed in.
        this.appContext = context.getApplicationContext();
        AdQualityLogger.logMessage(logTag, decodeString("",
                "",
                "", ExpandableListView.getPackedPositionType(0L),
                (char) (25442 - KeyEvent.keyCodeFromString(""))).intern());
        // The filter carries exactly one action, decoded at run time.
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(decodeString("",
                "",
                "", View.MeasureSpec.getSize(0),
                (char) (ViewConfiguration.getScrollDefaultDelay() >> 16)).intern());
        // Registration comes last so that appContext and the fields are ready before any broadcast
        // can reach onReceive.
        appContext.registerReceiver(this, intentFilter);
    }

   /**
    * Sets the three key parts. The static initializer calls this before any string is decoded.
    */
   public static void initCipherKeys() {
       primalKeyL = 0L;
       primalKeyI = 0;
       primalKeyC = '\u5c98';
   }

   /**
    * Returns the tag decoded in the static initializer and advances the counters on the way.
    */
   public static String getLogTag() {
       int counter = stateCounter;
       int next = counter + 111;
       stateIndex = next % 128;
       int parity = next % 2;
       String string = logTag;
       int after = counter + 117;
       stateIndex = after % 128;
       int afterParity = after % 2;
       return string;
   }

   /**
    * Decodes an obfuscated string constant.
    */
   public static String decodeString(String initialState, String encoded, String keyState, int stateOffset, char keyMask) {
       char[] keyChars = keyState != null ? keyState.toCharArray() : null;
       char[] encodedChars = encoded != null ? encoded.toCharArray() : null;
       char[] stateChars = initialState != null ? initialState.toCharArray() : null;
       // Decoding writes the shared StreamCipherState.position and lastValue, so the lock keeps
       // concurrent decodes on different threads from corrupting each other.
       synchronized (StreamCipherState.lock) {
           char[] key = keyChars.clone();
           char[] state = stateChars.clone();
           // keyMask alters the first key char and stateOffset alters state[2]. The same inputs
           // with a different mask or offset therefore decode differently. Key and state need at
           // least four chars, since slots 0 to 3 are indexed.
           key[0] = (char) (keyMask ^ key[0]);
           state[2] += (char) stateOffset;
           int length = encodedChars.length;
           char[] decoded = new char[length];
           StreamCipherState.position = 0;
           while (true) {
               int position = StreamCipherState.position;
               if (position >= length) {
                   return new String(decoded);
               }
               // Step i reads state slot (i+2)%4 and writes slot (i+3)%4. For example, step 0
               // reads slot 2 and writes slot 3, and step 1 reads slot 3 and writes slot 0.
               int sourceSlot = (position + 2) % 4;
               int targetSlot = (position + 3) % 4;
               // This is a multiply-with-carry step. For example, with key char 1 and state char
               // 10, mixed = (32718 + 10) % 65535 = 32728, and the new state (carry) is 32728 /
               // 65535 = 0.
               int product = key[position % 4] * 32718;
               char stateChar = state[sourceSlot];
               char mixed = (char) ((product + stateChar) % 65535);
               StreamCipherState.lastValue = mixed;
               state[targetSlot] = (char) ((key[targetSlot] * 32718 + stateChar) / 65535);
               key[targetSlot] = mixed;
               int index = StreamCipherState.position;
               // primalKeyL is a long, so the XOR is done in long arithmetic and then narrowed
               // back to a char.
               decoded[index] = (char) (mixed ^ encodedChars[index] ^ primalKeyL ^ primalKeyI ^ primalKeyC);
               StreamCipherState.position = index + 1;
           }
       }
   }

    /**
     * Register a {@link Listener} to start receiving connectivity changes.
     *
     * @param listener the {@link Listener} to register.
     */
    public final synchronized void addListener(final Listener listener) {
        int next = stateCounter + 117;
        stateIndex = next % 128;
        int parity = next % 2;
        // A listener already present is not added again. The lock orders this against removals and
        // snapshots.
        listeners.add(listener);
        int after = stateIndex + 83;
        stateCounter = after % 128;
        if (after % 2 == 0) {
            return;
        }
        int failure = 96 / 0;
    }

    /**
     * Unregister a {@link Listener}.
     *
     * @param listener the {@link Listener} to unregister.
     */
    public final synchronized void removeListener(final Listener listener) {
        int next = stateCounter + 65;
        stateIndex = next % 128;
        if (next % 2 == 0) {
            // Removing a listener that was never added leaves the set unchanged.
            listeners.remove(listener);
            return;
        }
        listeners.remove(listener);
        throw null;
    }

    /**
     * Unregister the {@link BroadcastReceiver} from the system.
     */
    public final void unregister() {
        int next = stateIndex + 117;
        stateCounter = next % 128;
        if (next % 2 != 0) {
            // This must be the context used for registration. Android throws
            // IllegalArgumentException if the receiver is not registered there.
            appContext.unregisterReceiver(this);
            return;
        }
        appContext.unregisterReceiver(this);
        throw null;
    }

    @Override
    public final void onReceive(final Context context, final Intent intent) {
        // Only queues a ReceiveTask that holds this receiver, the intent and the context. Any
        // network checks and listener callbacks happen in that task, so onReceive returns at once.
        ThreadUtils.postToWorker(new ReceiveTask(this, intent, context));
        int next = stateIndex + 113;
        stateCounter = next % 128;
        int parity = next % 2;
    }

    public final synchronized boolean isConnected() {
        int index = stateIndex;
        int next = index + 65;
        stateCounter = next % 128;
        int parity = next % 2;
        // Read under the instance lock, so it sees the value the latest setConnected wrote.
        boolean z = connected;
        int after = index + 105;
        stateCounter = after % 128;
        if (after % 2 != 0) {
            return z;
        }
        throw null;
    }

    public static boolean checkNetwork(ConnectivityReceiver receiver, Context context) {
        int next = stateIndex + 109;
        stateCounter = next % 128;
        int parity = next % 2;
        // Delegates the check to isNetworkAvailable using only the given context.
        boolean networkAvailable = isNetworkAvailable(context);
        int after = stateCounter + 67;
        stateIndex = after % 128;
        if (after % 2 == 0) {
            return networkAvailable;
        }
        throw null;
    }

    public static void setConnectedState(ConnectivityReceiver receiver, boolean connected) {
        int next = stateCounter + 3;
        stateIndex = next % 128;
        int parity = next % 2;
        // Goes through the synchronized setter, so the callback tasks update the flag under the
        // same lock that isConnected uses.
        receiver.setConnected(connected);
        int after = stateIndex + 81;
        stateCounter = after % 128;
        if (after % 2 != 0) {
            return;
        }
        throw null;
    }

    public static boolean isNetworkAvailable(Context context) {
        // A null result, either from a null context or from no active network, falls through to
        // false.
        NetworkInfo activeNetworkInfo = getActiveNetworkInfo(context);
        if (activeNetworkInfo != null) {
            int next = stateIndex + 37;
            stateCounter = next % 128;
            if (next % 2 == 0) {
                activeNetworkInfo.isConnected();
                throw null;
            }
            // Only a network that reports itself connected counts. Its type name is logged between
            // two decoded strings.
            if (activeNetworkInfo.isConnected()) {
                AdQualityLogger.logPlain(logTag, new StringBuilder().append(decodeString("", "",
                        "", Color.red(0), (char) (TextUtils.lastIndexOf("", '0') + 1)).intern())
                        .append(activeNetworkInfo.getTypeName())
                        .append(decodeString("", "",
                        "", (ViewConfiguration.getWindowTouchSlop() >> 8) + 454790667,
                        (char) TextUtils.indexOf("", "")).intern()).toString());
                int after = stateIndex + 87;
                stateCounter = after % 128;
                int parity = after % 2;
                return true;
            }
        }
        // Reached when there is no network info or the network is not connected.
        int end = stateCounter + 89;
        stateIndex = end % 128;
        int endParity = end % 2;
        return false;
    }

    public static NetworkInfo getActiveNetworkInfo(Context context) {
        // A null context returns null without touching system services.
        if (context != null) {
            int next = stateIndex + 107;
            stateCounter = next % 128;
            int serviceOffset;
            int serviceMask;
            if (next % 2 == 0) {
                serviceOffset = 1 >>> ImageFormat.getBitsPerPixel(1);
                serviceMask = ViewConfiguration.getScrollBarFadeDuration() << 96;
            } else {
                serviceOffset = ImageFormat.getBitsPerPixel(0) + 1;
                serviceMask = ViewConfiguration.getScrollBarFadeDuration() >> 16;
            }
            // The service name is decoded at run time. getActiveNetworkInfo returns null when
            // there is no default network, and ConnectivityManager requires the network-state
            // permission.
            return ((ConnectivityManager) context.getSystemService(decodeString("",
                    "",
                    "", serviceOffset, (char) serviceMask).intern())).getActiveNetworkInfo();
        }
        int after = stateIndex + 77;
        stateCounter = after % 128;
        int parity = after % 2;
        return null;
    }

    /**
     * Synchronized so this write pairs with the read in isConnected.
     */
    public final synchronized void setConnected(final boolean connected) {
        int next = stateIndex + 89;
        int counter = next % 128;
        stateCounter = counter;
        if (next % 2 == 0) {
            this.connected = connected;
            int failure = 25 / 0;
        } else {
            this.connected = connected;
        }
        counter += 51;
        stateIndex = counter % 128;
        if (counter % 2 == 0) {
            return;
        }
        throw null;
    }

    public final synchronized Set<Listener> snapshotListeners() {
        // The copy is made under the lock. Callers can iterate it outside the lock while listeners
        // add or remove themselves, without a ConcurrentModificationException.
        Set<Listener> set = new HashSet<>(this.listeners);
        int next = stateIndex + 65;
        stateCounter = next % 128;
        if (next % 2 == 0) {
            int failure = 37 / 0;
            return set;
        }
        return set;
    }

    public final void dispatchListeners() {
        int next = stateCounter + 87;
        stateIndex = next % 128;
        int parity = next % 2;
        // Each pass walks a fresh snapshot, so changes made to the listener set during the pass do
        // not affect it.
        Iterator<Listener> iterator = snapshotListeners().iterator();
        while (iterator.hasNext()) {
            int step = stateCounter + 53;
            stateIndex = step % 128;
            boolean even = step % 2 == 0;
            iterator.next();
            if (even) {
                continue;
            }
            throw null;
        }
    }

    public final void notifyListeners() {
        int next = stateCounter + 125;
        stateIndex = next % 128;
        Iterator<Listener> iterator;
        if (next % 2 == 0) {
            iterator = snapshotListeners().iterator();
        } else {
            iterator = snapshotListeners().iterator();
            int failure = 26 / 0;
        }
        // Calls onConnected on every listener in the snapshot. HashSet iteration gives no fixed
        // order between listeners.
        while (iterator.hasNext()) {
            int step = stateCounter + 47;
            stateIndex = step % 128;
            if (step % 2 == 0) {
                iterator.next().onConnected();
                continue;
            }
            iterator.next().onConnected();
            int failure = 19 / 0;
        }
    }
}
