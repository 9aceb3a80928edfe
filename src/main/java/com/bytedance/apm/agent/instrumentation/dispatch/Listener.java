/*
 * Callbacks invoked at the start and at the end of an Event.
 */
package com.bytedance.apm.agent.instrumentation.dispatch;

public interface Listener {

    void onStart(Event event);

    void onEnd(Event event);
}
