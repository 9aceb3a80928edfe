package com.bytedance.apm.agent.instrumentation.dispatch;

/**
 * What an EventDispatcher hands to its listeners.
 */
public class Event {
}
