/*
 * Immutable holder for a named property value tied to an app id. The constructor rejects an empty
 * appId or name and a null value, while origin and creationTimestamp are stored unchecked.
 */
package measurement;

import common.Checks;

public final class ConditionalUserProperty {
    public final String appId;
    public final String origin;
    public final String name;
    public final long creationTimestamp;
    public final Object value;
    public ConditionalUserProperty(String appId, String origin, String name, long creationTimestamp, Object value) {
        Checks.checkNotEmpty(appId);
        Checks.checkNotEmpty(name);
        Checks.checkNotNull(value);
        this.appId = appId;
        this.origin = origin;
        this.name = name;
        this.creationTimestamp = creationTimestamp;
        this.value = value;
    }
}
