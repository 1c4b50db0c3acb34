/*
 * One-shot task listener: the success, cancel and failure callbacks each count the latch down, so
 * a waiter on a count-one latch wakes at the first outcome.
 */
package app.signals;

import java.util.concurrent.CountDownLatch;

import tasks.CancelListener;
import tasks.FailureListener;
import tasks.SuccessListener;

public final class CountDownListener implements SuccessListener, CancelListener, FailureListener {
    // A CountDownLatch when built with a count; otherwise a value set by the caller.
    public Object latch;
    @Override
    public final void onSuccess(Object obj) {
        ((CountDownLatch) latch).countDown();
    }

    @Override
    public final void onFinished() {
        ((CountDownLatch) latch).countDown();
    }

    @Override
    public final void onFailure(Exception e) {
        ((CountDownLatch) latch).countDown();
    }

    /**
     * The int is not read; it only selects the constructor that builds the latch.
     */
    public CountDownListener(int ca) {
        latch = new CountDownLatch(1);
    }

    /**
     * The callbacks cast latch to CountDownLatch, so they throw if latch holds any other value.
     */
    public CountDownListener() {}
}
