/*
 * Robolectric test of TimerHandler against a controller that counts ticks and answers
 * shouldTimerBeRunning from the running flag. Setting an interval alone starts nothing. After
 * start, 500 ms gives 2 ticks a second and 33 ms gives 10 in 330 ms. No ticks come after stop, or
 * while the controller answers false.
 */
package com.zalvotec.messagers;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class TimerHandlerTest {

    int ticks = 0;
    boolean running = true;

    final TimerHandler timer = new TimerHandler(new TimerHandler.ITimerController() {
        @Override
        public void tick() {
            ticks++;
        }

        @Override
        public boolean shouldTimerBeRunning() {
            return running;
        }
    });

    int ticksAfter(long ms) {
        int before = ticks;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        return ticks - before;
    }

    @Test
    public void ticksEveryIntervalWhileStartedAndWanted() {
        timer.setInterval(500);
        assertEquals(0, ticksAfter(1000));
        timer.start();
        assertEquals(2, ticksAfter(1000));
        timer.setInterval(33);
        assertEquals(10, ticksAfter(330));
        timer.stop();
        assertEquals(0, ticksAfter(1000));
        timer.start();
        // start is called again, but the controller now answers false, so no tick follows.
        running = false;
        assertEquals(0, ticksAfter(1000));
    }
}
