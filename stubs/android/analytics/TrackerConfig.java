// Stand-in for the analytics service's settings: only the log level that SessionDispatcher reads.
package analytics;

public class TrackerConfig {
    public static int level = 0;
}
