// Stand-in for the support library's process lifecycle owner: the served library can't fit its members.
package androidx.lifecycle;

import java.util.ArrayList;

public final class ProcessLifecycleOwner {
    public int startedCounter;
    public int resumedCounter;
    public boolean pauseSent;
    public boolean stopSent;
    public final Registry registry = new Registry();

    public static final class Registry {
        public final ArrayList events = new ArrayList();

        public void handleLifecycleEvent(Lifecycle.Event e) {
            // Only records the event, while androidx's LifecycleRegistry also moves its state and
            // notifies observers.
            events.add(e);
        }
    }
}
