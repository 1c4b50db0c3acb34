/*
 * Copies the listener's latch field as a format string, so that field must hold a String.
 */
package app.signals;

public final class FormatName {
    public final String format;
    public FormatName(CountDownListener latch) {
        this.format = (String) latch.latch;
    }
}
