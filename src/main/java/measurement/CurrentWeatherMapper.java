/*
 * Gathers static helpers that Java and Kotlin callers share. createCurrentRecord flattens a nested
 * observation into one Weather row using only the imperial values. The others are independent: a
 * logging wrapper, a null-tolerant equality test, and a one-bit left shift over a 16-byte array.
 * They share no state, and no call order is needed.
 */
package measurement;

import android.util.Log;

import com.zenvodor.weatherforecastv2.data.Current;

import app.weather.Weather;

/**
 * The current-conditions mapper, with a few plain helpers beside it.
 */
public class CurrentWeatherMapper {

    /**
     * Builds a Weather row from the imperial readings of an observation, with the key as its first
     * field.
     */
    public static final Weather createCurrentRecord(Current current, String key) {
        // A null precipitation type is stored as the empty string; every nested getter is
        // dereferenced directly, so a missing sub-object throws.
        return new Weather(key, current.getCeiling().getImperial().getValue(), current.getCloudCover(), current.getDewPoint().getImperial().getValue(), current.getEpochTime(), current.getHasPrecipitation(), current.isDayTime(), current.getLocalObservationDateTime(), current.getPrecipitationSummary().getPrecipitation().getImperial().getValue(), current.getPrecipitationType() == null ? "" : current.getPrecipitationType(), current.getPressure().getImperial().getValue(), current.getRealFeelTemperature().getImperial().getValue(), current.getRealFeelTemperature().getImperial().getPhrase(), current.getRelativeHumidity(), current.getTemperature().getImperial().getValue(), current.getUvIndex(), current.getUvIndexText(), current.getVisibility().getImperial().getValue(), current.getWeatherIcon(), current.getWeatherText(), current.getWind().getSpeed().getImperial().getValue(), current.getWind().getDirection().getDegrees(), current.getWind().getDirection().getLocalized(), current.getWindGust().getSpeed().getImperial().getValue());
    }
    /**
     * A thin wrapper so callers log with a fixed tag; the exception's stack trace is logged with
     * the message.
     */
    public static void logError(String message, Exception exception) {
        // The error is logged under the OMIDLIB tag.
        Log.e("OMIDLIB", message, exception);
    }

    /**
     * Two nulls are equal; a null left side never equals a non-null right side.
     */
    public static boolean nullSafeEquals(Object left, Object right) {
        // The same reference, including both being null, returns true without calling equals.
        if (left == right) {
            return true;
        }
        // Reached only when the references differ. A null left side is false; otherwise left's
        // equals alone decides, so the result follows the left object's equals.
        if (left == null || !left.equals(right)) {
            return false;
        }
        // Reached only when left.equals(right) is true.
        return true;
    }

    // shifts the 16-byte block left by one bit and folds the carried-out top bit back in with 0x87
    public static byte[] doubleBlock(byte[] block) {
        // Only 16-byte blocks are accepted; any other length throws.
        if (block.length == 16) {
            // The loop bound is fixed at 16, the only length accepted.
            int length = 16;
            byte[] doubled = new byte[16];
            int index = 0;
            // Goes from index 0, the most significant byte, to 15, so each byte's carry comes from
            // the byte after it.
            while (index < length) {
                int next = index + 1;
                // Adding the byte to itself in an int and masking with 254 shifts it up one bit
                // and leaves bit 0 clear for the carry.
                doubled[index] = (byte) ((block[index] + block[index]) & 254);
                // Index 15 skips this step; its bit 0 stays clear until the fold below.
                if (next < 16) {
                    // The carry into bit 0 is the top bit of the next byte; the last byte has no
                    // next byte.
                    doubled[index] = (byte) (((block[next] >> 7) & 1) | doubled[index]);
                }
                // Advances to the byte whose top bit was just used as a carry.
                index = next;
            }
            // The signed shift of a byte with its top bit set gives -1, so the mask yields 135;
            // otherwise 0. For example, 0x80 gives -1 & 135 = 135.
            doubled[15] = (byte) (doubled[15] ^ ((block[0] >> 7) & 135));
            // Example: a block of all zeros except a last byte of 0x01 gives a last byte of 0x02;
            // a block whose only set bit is the top bit of byte 0 gives all zeros except
            // doubled[15] = 0x87.
            return doubled;
        }
        // Thrown for every length other than 16, including an empty array; the input array is
        // never modified.
        throw new IllegalArgumentException("value must be a block.");
    }
}
