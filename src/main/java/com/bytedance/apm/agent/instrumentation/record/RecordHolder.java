/*
 * Exposes the RequestRecord an object fills during one network call, so a logger can read it from
 * the holder.
 */
package com.bytedance.apm.agent.instrumentation.record;

import com.bytedance.apm.agent.instrumentation.network.RequestRecord;

/**
 * Something that fills a RequestRecord while a network call runs.
 */
public interface RecordHolder {

    RequestRecord getRecord();
}
