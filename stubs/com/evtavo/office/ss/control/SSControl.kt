// Stand-in for the evtavo office engine's SSControl: a workbook shown sheet by sheet as tables of cell text.
package com.evtavo.office.ss.control

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TableLayout
import android.widget.TableRow
import com.evtavo.office.system.AbstractControl
import com.evtavo.office.system.IMainFrame
import com.evtavo.office.system.PageListView

class SSControl internal constructor(context: Context, frame: IMainFrame, dark: Boolean, sheets: List<Pair<String, List<List<String>>>>) :
    AbstractControl(PageListView(context, frame, dark)) {
    init {
        val grid = if (dark) Color.GRAY else Color.LTGRAY
        sheets.forEach { (name, rows) ->
            val table = TableLayout(context)
            rows.forEach { cells ->
                table.addView(TableRow(context).apply {
                    cells.forEach { cell ->
                        addView(docView.textView(cell).apply { background = GradientDrawable().apply { setStroke(1, grid) } })
                    }
                })
            }
            docView.addBlock(LinearLayout(context).apply {
                orientation = LinearLayout.VERTICAL
                addView(docView.textView(name, bold = true))
                addView(HorizontalScrollView(context).apply { addView(table) })
            })
        }
    }
}
