package bean

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

/**
 * Base of the settings beans that SettingsStore keeps in MMKV. A bean is written to the Parcel as
 * one serialized object, so nested beans and lists need no field-by-field code.
 */
abstract class StoredBean : Parcelable, Serializable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeSerializable(this)
    }

    /**
     * The CREATOR each bean exposes; MMKV looks it up by reflection when decoding.
     */
    class Creator<T : StoredBean>(private val type: Class<T>) : Parcelable.Creator<T> {
        @Suppress("DEPRECATION")
        override fun createFromParcel(source: Parcel): T = type.cast(source.readSerializable())!!

        @Suppress("UNCHECKED_CAST")
        override fun newArray(size: Int): Array<T?> =
            java.lang.reflect.Array.newInstance(type, size) as Array<T?>
    }
}
