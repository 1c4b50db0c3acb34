/*
 * Calls play on the PAGView it was built with each time it is run.
 */
package app.forecast.ui;

import org.libpag.PAGView;

public final class PagViewPlayRunnable implements Runnable {
    public final PAGView pagView;

    public PagViewPlayRunnable(final PAGView pagView) {
        this.pagView = pagView;
    }

    @Override
    public final void run() {
        this.pagView.play();
    }
}
