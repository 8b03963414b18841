package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.database

import android.content.Context
import androidx.core.content.edit
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.enums.SortType
import java.util.Locale

/**
 * Every helper here reads and writes the same "AppSharedPreferences" file. The edit block applies
 * changes asynchronously, without a commit result.
 */
fun Context.setSortType(sort: SortType) {
    val sharedPreferences = getSharedPreferences("AppSharedPreferences", Context.MODE_PRIVATE)
    sharedPreferences.edit {
        putString("sort", sort.name)
    }
}

fun Context.getSortType(): SortType {
    val sharedPreferences = getSharedPreferences("AppSharedPreferences", Context.MODE_PRIVATE)
    // A missing key falls back to "DATE". Any stored string that is not a SortType constant name
    // makes valueOf throw IllegalArgumentException. setSortType stores sort.name, so its own
    // values round-trip.
    return sharedPreferences.getString("sort", "DATE")?.uppercase(Locale.getDefault())?.let { SortType.valueOf(it) } ?: SortType.DATE
}

fun Context.setOrderBy(isAsc: Boolean) {
    val sharedPreferences = getSharedPreferences("AppSharedPreferences", Context.MODE_PRIVATE)
    sharedPreferences.edit {
        putBoolean("order", isAsc)
    }
}

fun Context.getOrderBy(): Boolean {
    val sharedPreferences = getSharedPreferences("AppSharedPreferences", Context.MODE_PRIVATE)
    // Returns false until setOrderBy has been called.
    return sharedPreferences.getBoolean("order", false)
}
fun Context.setInitScroll(isInitScroll: Boolean) {
    val sharedPreferences = getSharedPreferences("AppSharedPreferences", Context.MODE_PRIVATE)
    sharedPreferences.edit{
        putBoolean("isInitScroll", isInitScroll)
    }
}

fun Context.getInitScroll(): Boolean {
    val sharedPreferences = getSharedPreferences("AppSharedPreferences", Context.MODE_PRIVATE)
    // Unlike the other flags, this one defaults to true when never written.
    return sharedPreferences.getBoolean("isInitScroll", true)
}
fun Context.setDenyScroll(isInitScroll: Boolean) {
    val sharedPreferences = getSharedPreferences("AppSharedPreferences", Context.MODE_PRIVATE)
    sharedPreferences.edit{
        // The parameter value is stored under "isDenyScroll", the key getDenyScroll reads.
        putBoolean("isDenyScroll", isInitScroll)
    }
}

fun Context.getDenyScroll(): Boolean {
    val sharedPreferences = getSharedPreferences("AppSharedPreferences", Context.MODE_PRIVATE)
    return sharedPreferences.getBoolean("isDenyScroll", false)
}

fun Context.setMergeTutorialShown(isMergeTutorial: Boolean) {
    val sharedPreferences = getSharedPreferences("AppSharedPreferences", Context.MODE_PRIVATE)
    sharedPreferences.edit {
        putBoolean("isMergeTutorial", isMergeTutorial)
    }
}

fun Context.getMergeTutorialShown(): Boolean {
    val sharedPreferences = getSharedPreferences("AppSharedPreferences", Context.MODE_PRIVATE)
    return sharedPreferences.getBoolean("isMergeTutorial", false)
}

fun Context.setFabGalleryPressed(isFabGalleryPressed: Boolean) {
    val sharedPreferences = getSharedPreferences("AppSharedPreferences", Context.MODE_PRIVATE)
    sharedPreferences.edit {
        putBoolean("isFabGalleryPressed", isFabGalleryPressed)
    }
}

fun Context.getFabGalleryPressed(): Boolean {
    val sharedPreferences = getSharedPreferences("AppSharedPreferences", Context.MODE_PRIVATE)
    return sharedPreferences.getBoolean("isFabGalleryPressed", false)
}
