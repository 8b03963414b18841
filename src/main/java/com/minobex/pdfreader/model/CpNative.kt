/*
 * Plain data holder with four string fields, each defaulting to empty.
 */
package com.minobex.pdfreader.model

data class CpNative(
    val description: String = "",
    val feature: String = "",
    val title: String = "",
    val url: String = ""
)
