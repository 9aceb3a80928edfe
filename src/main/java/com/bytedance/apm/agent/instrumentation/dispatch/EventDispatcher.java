/*
 * Delivers one lifecycle event to registered listeners: whichever of notifyStart or notifyEnd runs
 * first claims the shared dispatched flag, takes a snapshot of the listeners and clears the list,
 * and every later notify call does nothing.
 */
package com.bytedance.apm.agent.instrumentation.dispatch;

import java.util.ArrayList;
import java.util.List;

final class EventDispatcher {

    private boolean dispatched = false;
    /**
     * Has its own lock, separate from the flag's lock; listeners added after the claim are never
     * notified.
     */
    private ArrayList<Listener> listeners = new ArrayList<>();

    public final boolean isDispatched() {
        synchronized (this) {
            return this.dispatched;
        }
    }


    public final void addListener(Listener listener) {
        synchronized (listeners) {
            listeners.add(listener);
        }
    }

    public final void notifyStart(Event event) {
        if (!claim()) {
            // Iterates the drained copy outside both locks, so a callback that adds a listener
            // does not modify the list being looped over.
            for (Listener listener : drainListeners()) {
                listener.onStart(event);
            }
        }
    }

    public final void notifyEnd(Event event) {
        if (!claim()) {
            for (Listener listener : drainListeners()) {
                listener.onEnd(event);
            }
        }
    }

    // Marks the dispatcher as dispatched; returns whether it already was.
    private boolean claim() {
        synchronized (this) {
            boolean dispatched = isDispatched();
            if (!dispatched) {
                this.dispatched = true;
            }
            return dispatched;
        }
    }


    private List<Listener> drainListeners() {
        synchronized (listeners) {
            List<Listener> list = new ArrayList<>(listeners);
            listeners.clear();
            return list;
        }
    }


}
