package com.zalvotec.messagers;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Ticks on the main thread every interval while started and the controller wants it running.
 */
public class TimerHandler extends Handler {

    public interface ITimerController {
        void tick();

        boolean shouldTimerBeRunning();
    }

    private final ITimerController controller;
    private int interval = 1000;
    private boolean started = false;

    public TimerHandler(ITimerController controller) {
        super(Looper.getMainLooper());
        this.controller = controller;
    }

    public void start() {
        started = true;
        removeMessages(0);
        sendEmptyMessageDelayed(0, interval);
    }

    public void stop() {
        started = false;
        removeMessages(0);
    }

    /**
     * Takes effect at once: a started timer next ticks one new interval from now.
     */
    public void setInterval(int ms) {
        interval = ms;
        if (started)
            start();
    }

    @Override
    public void handleMessage(Message msg) {
        if (started && controller.shouldTimerBeRunning()) {
            controller.tick();
            sendEmptyMessageDelayed(0, interval);
        }
    }
}
