package com.talnevia.elysiumsdk.launch

/**
 * Origem do launch do app.
 */
enum class AppLaunchSource {
    ORGANIC,
    PUSH,
    DEEPLINK,
    /**
     * No push, deeplink or launcher rule matched the intent.
     */
    UNKNOWN,
}
