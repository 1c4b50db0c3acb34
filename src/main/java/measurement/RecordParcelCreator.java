/*
 * Reads and writes MeasurementRecord objects as tagged field lists in a Parcel. createFromParcel
 * loops over field headers up to the end position from SafeParcelReader.p, keeps each recognised
 * value in a local, and builds the record once the loop ends. writeToParcel emits the fields
 * between beginHeader and finishHeader, and newArray fulfils the Parcelable.Creator contract.
 */
package measurement;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import material.MaterialThemeUtils;

public final class RecordParcelCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.p(parcel);
        String name = null;
        Long endTime = null;
        Float floatValue = null;
        String type = null;
        String title = null;
        Double val = null;
        // Fields absent from the parcel keep these defaults: null for the object fields and 0 for
        // id and timestamp.
        long timestamp = 0L;
        int id = 0;
        while (parcel.dataPosition() < end) {
            int next = parcel.readInt();
            // The char cast keeps only the low 16 bits of the header int, and the switch
            // dispatches on that field number. Ids outside 1 to 8 go to the default branch.
            switch ((char) next) {
                case '\1':
                    id = SafeParcelReader.l(parcel, next);
                    break;
                case '\2':
                    name = SafeParcelReader.d(parcel, next);
                    break;
                case '\3':
                    timestamp = SafeParcelReader.m(parcel, next);
                    break;
                case '\4':
                    int size = SafeParcelReader.n(parcel, next);
                    // A size of 0 yields null here, which lets fields 4, 5 and 8 round-trip as
                    // absent.
                    if (size == 0) endTime = null;
                    else {
                        SafeParcelReader.q(parcel, size, 8);
                        endTime = Long.valueOf(parcel.readLong());
                    }
                    break;
                case '\5':
                    size = SafeParcelReader.n(parcel, next);
                    if (size == 0) floatValue = null;
                    else {
                        SafeParcelReader.q(parcel, size, 4);
                        floatValue = Float.valueOf(parcel.readFloat());
                    }
                    break;
                case '\6':
                    type = SafeParcelReader.d(parcel, next);
                    break;
                case '\7':
                    title = SafeParcelReader.d(parcel, next);
                    break;
                case '\b':
                    size = SafeParcelReader.n(parcel, next);
                    if (size == 0) val = null;
                    else {
                        SafeParcelReader.q(parcel, size, 8);
                        val = Double.valueOf(parcel.readDouble());
                    }
                    break;
                default:
                    SafeParcelReader.o(parcel, next);
                    break;
            }
        }
        SafeParcelReader.i(parcel, end);
        // Fields 6 and 7 land in the record's type and title arguments, which writeToParcel fills
        // from tag and label.
        return new MeasurementRecord(id, name, timestamp, endTime, floatValue, type, title, val);
    }

    @Override
    public final Object[] newArray(int size) {
        return new MeasurementRecord[size];
    }

    public static void writeToParcel(MeasurementRecord record, Parcel parcel) {
        int pos = MaterialThemeUtils.beginHeader(parcel, 20293);
        MaterialThemeUtils.writeInt(parcel, 1, record.id);
        MaterialThemeUtils.writeString(parcel, 2, record.name);
        MaterialThemeUtils.writeLong(parcel, 3, record.timestamp);
        Long tmp = record.endTime;
        // endTime and value are written only when non-null, so a null stays absent and reads back
        // as null.
        if (tmp != null) {
            // header of field 4 with an 8-byte payload
            parcel.writeInt(524292);
            parcel.writeLong(tmp);
        }
        // No field 5 is written, so a record read back from this output has a null floatValue.
        MaterialThemeUtils.writeString(parcel, 6, record.tag);
        MaterialThemeUtils.writeString(parcel, 7, record.label);
        Double tmp2 = record.value;
        if (tmp2 != null) {
            // header of field 8 with an 8-byte payload
            parcel.writeInt(524296);
            parcel.writeDouble(tmp2);
        }
        MaterialThemeUtils.finishHeader(parcel, pos);
    }
}
