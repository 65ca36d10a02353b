package app.messaging;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public final class BundleParcelable extends c0.a_2 {
    public static final Parcelable.Creator<BundleParcelable> CREATOR = new N0.A_2(0);
    public d.b_2 callback;
    public final Bundle bundle;

    public BundleParcelable(Bundle bundle) {
        this.bundle = bundle;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // The bundle goes in field 2. The header opened here is closed only after every field is
        // written.
        int start = E1.m_2.A(parcel, 20293);
        E1.m_2.w(parcel, 2, bundle);
        E1.m_2.C(parcel, start);
    }
}
