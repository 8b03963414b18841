// Stand-in for the evtavo office engine's AToolsbar: a tool bar view the host refreshes and disposes; the engine stand-in adds none.
package com.evtavo.office.officereader.beans

import android.content.Context
import android.widget.LinearLayout

open class AToolsbar(context: Context) : LinearLayout(context) {
    open fun updateStatus() {}

    open fun dispose() {}
}
