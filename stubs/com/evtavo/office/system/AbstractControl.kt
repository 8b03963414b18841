// Stand-in for the evtavo office engine's AbstractControl: the control behind one opened document's view (word, sheet or slide).
package com.evtavo.office.system

abstract class AbstractControl internal constructor(internal val docView: PageListView) {
    open fun actionEvent(actionID: Int, obj: Any?) {}
}
