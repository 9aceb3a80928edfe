/*
 * Sits in an OkHttp call as its EventListener and forwards every callback unchanged to the
 * delegate. Callbacks that carry useful data first update the RequestRecord. Start time and URL
 * come from callStart, the remote address from connectStart and again from connectionAcquired,
 * headers, status and content type from the header callbacks, and byte counts are summed from the
 * body-end callbacks. callEnd or callFailed then computes the duration and hands this holder to
 * HttpRequestLogger.
 */
package com.bytedance.apm.agent.instrumentation.network;

import com.bytedance.apm.agent.instrumentation.record.RecordHolder;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.List;

import okhttp3.Call;
import okhttp3.Connection;
import okhttp3.EventListener;
import okhttp3.Handshake;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Hands every callback on to the delegate and fills a RequestRecord as the
 * call goes; when the call ends or fails the record is reported through HttpRequestLogger.
 */
public class WrappedListener extends EventListener implements RecordHolder {

    private final EventListener delegate;
    /**
     * One record per listener, never cleared, so a listener reused for a second call would add its
     * byte counts onto the first call's.
     */
    private final RequestRecord record = new RequestRecord();

    /**
     * Without a delegate the callbacks go to EventListener.NONE, which ignores them.
     */
    public WrappedListener(EventListener delegate) {
        this.delegate = delegate != null ? delegate : EventListener.NONE;
    }

    @Override
    public RequestRecord getRecord() {
        return record;
    }

    @Override
    public void callStart(Call call) {
        // Wall-clock start that finish subtracts from; e.g. a start of 1000 and an end of 1250
        // give a duration of 250 ms.
        record.timing.startTime = System.currentTimeMillis();
        record.request.url = call.request().url().toString();
        delegate.callStart(call);
    }

    @Override
    public void dnsStart(Call call, String domainName) {
        delegate.dnsStart(call, domainName);
    }

    @Override
    public void dnsEnd(Call call, String domainName, List<InetAddress> inetAddressList) {
        delegate.dnsEnd(call, domainName, inetAddressList);
    }

    @Override
    public void connectStart(Call call, InetSocketAddress inetSocketAddress, Proxy proxy) {
        // Address of the route being tried; a later attempt or connectionAcquired overwrites it.
        record.connection.remoteIp = inetSocketAddress.getAddress().getHostAddress();
        delegate.connectStart(call, inetSocketAddress, proxy);
    }

    @Override
    public void secureConnectStart(Call call) {
        delegate.secureConnectStart(call);
    }

    @Override
    public void secureConnectEnd(Call call, Handshake handshake) {
        delegate.secureConnectEnd(call, handshake);
    }

    @Override
    public void connectEnd(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, Protocol protocol) {
        delegate.connectEnd(call, inetSocketAddress, proxy, protocol);
    }

    @Override
    public void connectFailed(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, Protocol protocol, IOException ioe) {
        delegate.connectFailed(call, inetSocketAddress, proxy, protocol, ioe);
    }

    @Override
    public void connectionAcquired(Call call, Connection connection) {
        // Set again from the connection actually used, which also covers pooled connections where
        // OkHttp never calls connectStart.
        record.connection.remoteIp = connection.route().socketAddress().getAddress().getHostAddress();
        delegate.connectionAcquired(call, connection);
    }

    @Override
    public void connectionReleased(Call call, Connection connection) {
        delegate.connectionReleased(call, connection);
    }

    @Override
    public void requestHeadersStart(Call call) {
        delegate.requestHeadersStart(call);
    }

    @Override
    public void requestHeadersEnd(Call call, Request request) {
        record.requestHeaders = request.headers();
        delegate.requestHeadersEnd(call, request);
    }

    @Override
    public void requestBodyStart(Call call) {
        delegate.requestBodyStart(call);
    }

    @Override
    public void requestBodyEnd(Call call, long byteCount) {
        // Added rather than assigned, so body ends of follow-up requests within the same call,
        // such as after a redirect, sum up.
        record.response.sentBytes += byteCount;
        delegate.requestBodyEnd(call, byteCount);
    }

    @Override
    public void requestFailed(Call call, IOException ioe) {
        delegate.requestFailed(call, ioe);
    }

    @Override
    public void responseHeadersStart(Call call) {
        delegate.responseHeadersStart(call);
    }

    @Override
    public void responseHeadersEnd(Call call, Response response) {
        record.response.status = response.code();
        // Falls back to an empty string when the header is absent, matching RequestRecord's
        // default.
        record.dataType = response.header("Content-Type", "");
        delegate.responseHeadersEnd(call, response);
    }

    @Override
    public void responseBodyStart(Call call) {
        delegate.responseBodyStart(call);
    }

    @Override
    public void responseBodyEnd(Call call, long byteCount) {
        // Summed the same way as the sent bytes.
        record.response.receivedBytes += byteCount;
        delegate.responseBodyEnd(call, byteCount);
    }

    @Override
    public void responseFailed(Call call, IOException ioe) {
        delegate.responseFailed(call, ioe);
    }

    @Override
    public void callEnd(Call call) {
        // The record is finished before forwarding, so the report is made even if the delegate's
        // callEnd throws.
        finish("callEnd");
        delegate.callEnd(call);
    }

    @Override
    public void callFailed(Call call, IOException ioe) {
        // The exception's simple class name, such as SocketTimeoutException, is reported in place
        // of "callEnd".
        finish(ioe.getClass().getSimpleName());
        delegate.callFailed(call, ioe);
    }

    private void finish(String consumeType) {
        record.timing.duration = System.currentTimeMillis() - record.timing.startTime;
        HttpRequestLogger.reportConsumeType(this, consumeType);
    }
}
