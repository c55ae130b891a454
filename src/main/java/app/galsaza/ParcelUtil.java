/*
 * Reads an optional Parcelable: a nonzero int marker builds the object, and zero yields null.
 */
package app.galsaza;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelUtil {
    public static Object readParcelable(Parcel in, Parcelable.Creator creator) {
        return in.readInt() != 0 ? creator.createFromParcel(in) : null;
    }
}
