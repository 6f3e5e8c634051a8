package ru.mibetec.model.fail_delivery.local

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * A reason the delivery at a point could not be completed, as the server lists them.
 */
data class CheckinIssue(
    @SerializedName("code")
    val code: String,
    @SerializedName("title")
    val title: String
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(code)
        dest.writeString(title)
    }

    companion object CREATOR : Parcelable.Creator<CheckinIssue> {
        override fun createFromParcel(source: Parcel): CheckinIssue =
            CheckinIssue(source.readString()!!, source.readString()!!)

        override fun newArray(size: Int): Array<CheckinIssue?> = arrayOfNulls(size)
    }
}
