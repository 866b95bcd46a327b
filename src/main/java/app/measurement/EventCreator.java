/*
 * Rebuilds a zzbg from a field-tagged parcel. It reads headers until the data position reaches the
 * end position returned by readObjectEnd, and it keeps the name, params, origin and timestamp
 * fields by id. A field that never appears keeps its default: null, or 0 for the timestamp. If an
 * id repeats, the last value read wins.
 */
package app.measurement;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.measurement.internal.zzbb;
import com.google.android.gms.measurement.internal.zzbg;

import safeparcel.ParcelReader;

public final class EventCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        String name = null;
        zzbb params = null;
        String origin = null;
        long timestamp = 0;
        int size = ParcelReader.readObjectEnd(parcel);
        while(parcel.dataPosition() < size) {
            int header = ParcelReader.readHeader(parcel);
            switch(ParcelReader.getFieldId(header))
            {
                case 2: name = ParcelReader.readString(parcel, header); break;
                case 3: params = (zzbb) ParcelReader.readParcelable(parcel, header, zzbb.CREATOR); break;
                case 4: origin = ParcelReader.readString(parcel, header); break;
                case 5: timestamp = ParcelReader.readLong(parcel, header); break;
                // Ids other than 2 to 5 are skipped rather than rejected, so a parcel that carries
                // extra fields still decodes.
                default:
                    ParcelReader.skipField(parcel, header);
                    break;
            }
        }
        // Runs after the loop so the object end is checked against the position the reader
        // actually reached.
        ParcelReader.ensureAtEnd(parcel, size);
        return new zzbg(name, params, origin, timestamp);
    }

    @Override
    public final Object[] newArray(int size) {
        return new zzbg[size];
    }
}
