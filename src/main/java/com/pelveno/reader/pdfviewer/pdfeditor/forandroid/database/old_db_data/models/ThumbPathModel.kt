/*
 * Pairs a PDF path with a thumbnail path and moves both through Android parcels, written and read
 * back as two strings in the same order.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.database.old_db_data.models

import android.os.Parcel
import android.os.Parcelable

data class ThumbPathModel(var pdfPath: String, var thumbPath: String) : Parcelable {
    /**
     * Reads pdfPath and then thumbPath, matching writeToParcel; if either string comes back null,
     * this throws.
     */
    constructor(parcel: Parcel) : this(parcel.readString()!!, parcel.readString()!!)

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(pdfPath)
        parcel.writeString(thumbPath)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ThumbPathModel> {
        override fun createFromParcel(parcel: Parcel): ThumbPathModel {
            return ThumbPathModel(parcel)
        }

        override fun newArray(size: Int): Array<ThumbPathModel?> {
            return arrayOfNulls(size)
        }
    }
}
