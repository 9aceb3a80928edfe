/*
 * Builds an OkHttp event listener for each call by wrapping whatever the delegate factory creates
 * in a WrappedListener.
 */
package com.bytedance.apm.agent.instrumentation.network;

import okhttp3.Call;
import okhttp3.EventListener;

public final class DelegatingEventListenerFactory implements EventListener.Factory {

    public EventListener.Factory delegate;

    public DelegatingEventListenerFactory(EventListener.Factory factory) {
        delegate = factory;
    }

    public final EventListener create(Call call) {
        // With no delegate, a wrapper is still created, holding null.
        EventListener delegatingListener = null;
        if (delegate != null) {
            delegatingListener = delegate.create(call);
        }
        return new WrappedListener(delegatingListener);
    }
}
