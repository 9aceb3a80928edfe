/*
 * Runs DNSQLManager.queryAndSend on the shared background executor with a fixed 30-second delay;
 * the first run starts 30 seconds after startTimer.
 */
package com.brilavan.tj.dnstatistics.business;

import com.brilavan.core.common.utils.HandlerUtil;
import com.brilavan.tj.dnstatistics.db.DNSQLManager;

import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * Sends the stored events every 30 seconds while the timer runs.
 */
public class DNDataReprotManager {

    private static final DNDataReprotManager instance = new DNDataReprotManager();

    private ScheduledFuture<?> timer;

    public static DNDataReprotManager getInstance() {
        return instance;
    }

    public synchronized void startTimer() {
        // Cancels any timer already running first, so repeated starts never stack two schedules.
        stopTimer();
        timer = HandlerUtil.background.scheduleWithFixedDelay(new Runnable() {
            @Override
            public void run() {
                DNSQLManager.getInstance().queryAndSend();
            }
        }, 30, 30, TimeUnit.SECONDS);
    }

    public synchronized void stopTimer() {
        if (timer != null) {
            // false lets a run that is already in progress finish.
            timer.cancel(false);
            timer = null;
        }
    }
}
