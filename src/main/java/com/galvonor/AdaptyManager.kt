/*
 * Activates the Adapty SDK with the given API key and customer user id, and turns on verbose SDK
 * logging only when isDebug is true.
 */
package com.galvonor

import android.content.Context
import com.adapty.Adapty
import com.adapty.models.AdaptyConfig
import com.adapty.utils.AdaptyLogLevel
import java.net.UnknownHostException

object AdaptyManager {

    fun init(
        context: Context,
        apiKey: String,
        customerUserId: String,
        isDebug: Boolean = false
    ) {
        // Both calls share one try block, so if activate throws, the log level is never set and
        // the exception is dropped without reaching the caller.
        try {
            Adapty.activate(
                context,
                AdaptyConfig.Builder(apiKey)
                    .withCustomerUserId(customerUserId)
                    .build()
            )
            if (isDebug){
                Adapty.setLogLevel(AdaptyLogLevel.VERBOSE)
            }
        }catch (e: UnknownHostException){
        }catch (e: Exception){
        }
    }

}
