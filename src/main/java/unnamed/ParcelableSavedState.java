/*
 * Saved state that carries one extra Parcelable after its superclass's data. writeToParcel writes
 * the superclass data first and then savedState, and the Parcel constructor reads them in the same
 * order, so the two must stay in step.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelableSavedState extends SavedStateBase {
    @Override // unnamed.SavedStateBase
    public final void writeToParcel(Parcel parcel, int i) {
        super.writeToParcel(parcel, i);
        parcel.writeParcelable(this.savedState, 0);
    }

    public static final Parcelable.Creator<ParcelableSavedState> CREATOR = new SavedStateCreator(10);
    public Parcelable savedState;

    public ParcelableSavedState(Parcelable parcelable) {
        super(parcelable);
    }

    public ParcelableSavedState(Parcel parcel, ClassLoader classLoader) {
        super(parcel, classLoader);
        // A null class loader falls back to the loader of StateOwner.
        classLoader = classLoader == null ? StateOwner.class.getClassLoader() : classLoader;
        this.savedState = parcel.readParcelable(classLoader);
    }
}
