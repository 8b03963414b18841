/*
 * Carries a path string and a long sort key through Android parcels; writeToParcel writes them in
 * field order, and the Parcel constructor reads them back in that same order.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.database.old_db_data.models

import android.os.Parcel
import android.os.Parcelable

data class RecentFilePathModel(
    var myString: String,
    var dateRecentSorting: Long = 1
) : Parcelable {
    /**
     * Reads the string first and then the long, matching writeToParcel; a null string in the
     * parcel throws here.
     */
    constructor(parcel: Parcel) : this(parcel.readString()!!, parcel.readLong())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(myString)
        parcel.writeLong(dateRecentSorting)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<RecentFilePathModel> {
        override fun createFromParcel(parcel: Parcel): RecentFilePathModel {
            return RecentFilePathModel(parcel)
        }

        override fun newArray(size: Int): Array<RecentFilePathModel?> {
            return arrayOfNulls(size)
        }
    }
}
