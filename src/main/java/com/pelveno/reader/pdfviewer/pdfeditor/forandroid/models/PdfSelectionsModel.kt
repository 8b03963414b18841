package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.models

import android.os.Parcel
import android.os.Parcelable

/**
 * A file chosen for a merge or split: name, path, password, size and date texts, extension, where
 * it came from (type: "APP" or "STORAGE") and, for a split, the chosen pages ("1,3"). The
 * secondary constructors take the other parameter names callers use for the same fields.
 */
class PdfSelectionsModel(
    var name: String = "",
    var path: String = "",
    var password: String = "",
    var size: String = "",
    var date: String = "",
    var extension: String? = null,
    var type: String = "",
    var selectedIndexes: String = ""
) : Parcelable {

    constructor(name: String, path: String, password: String = "", size: String, date: String, selectionType: String) :
            this(name, path, password, size, date, null, selectionType)

    constructor(
        name: String = "",
        filePath: String,
        filePassword: String,
        fileSize: String,
        fileDate: String = "",
        changedName: String = fileDate,
        fileSource: String
    ) : this(name, filePath, filePassword, fileSize, changedName, null, fileSource)

    constructor(filePath: String, selectedPages: String) : this(name = filePath, path = filePath, selectedIndexes = selectedPages)

    /** Fields are read in the order writeToParcel writes them. */
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString(),
        parcel.readString() ?: "",
        parcel.readString() ?: ""
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(path)
        parcel.writeString(password)
        parcel.writeString(size)
        parcel.writeString(date)
        parcel.writeString(extension)
        parcel.writeString(type)
        parcel.writeString(selectedIndexes)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PdfSelectionsModel> {
        override fun createFromParcel(parcel: Parcel): PdfSelectionsModel {
            return PdfSelectionsModel(parcel)
        }

        override fun newArray(size: Int): Array<PdfSelectionsModel?> {
            return arrayOfNulls(size)
        }
    }
}
