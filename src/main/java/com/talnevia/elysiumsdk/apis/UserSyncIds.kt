/*
 * Carries idfa and gaid identifiers, both of which default to empty strings.
 */
package com.talnevia.elysiumsdk.apis

data class UserSyncIds(
    val idfa: String = "",
    val gaid: String = ""
)
