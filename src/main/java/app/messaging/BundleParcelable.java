/*
 * Parcelable wrapper around a message Bundle. writeToParcel writes only the bundle, and CREATOR
 * rebuilds the object from it, so callback is null after a parcel round trip.
 */
package app.messaging;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.ArrayMap;

/** A push message: its bundle and, once built, the data map read from it. */
public final class BundleParcelable implements Parcelable {
    public static final Parcelable.Creator<BundleParcelable> CREATOR = new Parcelable.Creator<BundleParcelable>() {
        @Override
        public BundleParcelable createFromParcel(Parcel parcel) {
            // The class's own loader is passed so that classes stored in the bundle can be
            // resolved when it is read.
            return new BundleParcelable(parcel.readBundle(BundleParcelable.class.getClassLoader()));
        }

        @Override
        public BundleParcelable[] newArray(int size) {
            return new BundleParcelable[size];
        }
    };
    public ArrayMap<String, String> callback;
    public final Bundle bundle;

    public BundleParcelable(Bundle bundle) {
        this.bundle = bundle;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // The bundle is the whole message.
        parcel.writeBundle(bundle);
    }
}
