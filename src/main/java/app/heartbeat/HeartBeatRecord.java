/*
 * Immutable heartbeat value pairing a user agent with its list of used dates. Equality and hashing
 * cover both fields, and any HeartBeatResult with equal getter values compares equal.
 */
package app.heartbeat;

import java.util.ArrayList;
import java.util.List;

public final class HeartBeatRecord extends HeartBeatResult {
    public final String userAgent;
    public final List<String> usedDates;

    public HeartBeatRecord(String userAgent, ArrayList usedDates) {
        // Only userAgent is checked; a null usedDates list is accepted and later makes equals and
        // hashCode throw NullPointerException.
        if (userAgent == null) {
            throw new NullPointerException("Null userAgent");
        }
        this.userAgent = userAgent;
        this.usedDates = usedDates;
    }

    @Override
    public final List<String> getUsedDates() {
        return usedDates;
    }

    @Override
    public final String getUserAgent() {
        return userAgent;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof HeartBeatResult) {
            HeartBeatResult that = (HeartBeatResult) obj;
            return this.userAgent.equals(that.getUserAgent())
                    && this.usedDates.equals(that.getUsedDates());
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Mixes the two field hashes by XOR with 1000003 and a multiply by it in between, so
        // swapping fields changes the result.
        int h = 1000003;
        h ^= this.userAgent.hashCode();
        h *= 1000003;
        h ^= this.usedDates.hashCode();
        return h;
    }

    @Override
    public final String toString() {
        return "HeartBeatResult{userAgent=" + this.userAgent + ", usedDates=" + this.usedDates + "}";
    }
}
