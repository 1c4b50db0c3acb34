/*
 * Declares the operations offered to callers of the measurement layer: event id generation, app
 * and instance ids, current screen name and class, and event logging with default parameters. It
 * also covers user property queries, conditional user property management and a data reset.
 */
package measurement;

import android.os.Bundle;

import java.util.List;
import java.util.Map;

public interface MeasurementService {
    long generateEventId();

    String getGmpAppId();

    String getAppInstanceId();

    String getCurrentScreenName();

    String getCurrentScreenClass();

    void setDefaultEventParameters(Bundle parameters);

    void logEvent(String origin, String name, Bundle parameters);

    Map getUserProperties(String origin, String name, boolean includeInternal);

    void clearConditionalUserProperty(String name);

    List getConditionalUserProperties(String origin, String name);

    void setConditionalUserProperty(String origin, String name, Bundle parameters);

    int getMaxUserProperties(String appId);
    void resetAnalyticsData(String name);
}
