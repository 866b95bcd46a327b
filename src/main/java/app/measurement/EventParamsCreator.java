/*
 * Rebuilds a zzam from a field-tagged parcel that holds a single Bundle under field id 1; any
 * other id is skipped.
 */
package app.measurement;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.measurement.internal.zzam;

public final class EventParamsCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // Stays null if no field 1 is present; if field 1 repeats, the last bundle read replaces
        // earlier ones.
        Bundle bundle = null;
        int size = safeparcel.ParcelReader.readObjectEnd(parcel);
        while (parcel.dataPosition() < size) {
            int header = safeparcel.ParcelReader.readHeader(parcel);
            if (safeparcel.ParcelReader.getFieldId(header) != 1) {
                safeparcel.ParcelReader.skipField(parcel, header);
            } else {
                bundle = safeparcel.ParcelReader.readBundle(parcel, header);
            }
        }
        // The check runs only after every field up to the end position has been consumed.
        safeparcel.ParcelReader.ensureAtEnd(parcel, size);
        return new zzam(bundle);
    }
    @Override
    public final Object[] newArray(int size)
    {
        return new zzam[size];
    }
}
