/*
 * Finds every generated binding class by walking the compiled class files. It inflates each one
 * into a FrameLayout through a themed activity's inflater and collects every failure instead of
 * stopping at the first, so one run lists all broken layouts.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.R
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.io.File

@RunWith(RobolectricTestRunner::class)
class LayoutsInflateTest {
    @After
    fun tearDown() = stopKoin()

    /** Every view-binding class inflates its layout, with the app's theme, through its own inflate(). */
    @Test
    fun everyBindingInflatesItsLayout() {
        // An activity's inflater, as the screens use: FragmentContainerView needs a FragmentActivity.
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        // The theme is set before create, so inflation resolves the app's theme attributes.
        controller.get().setTheme(R.style.AppTheme)
        val context = controller.create().get()
        val inflater = LayoutInflater.from(context)
        // The path is relative to the working directory, and the compiled classes must be there.
        val root = File("target/classes")
        val names = root.walk()
            .filter { it.parentFile.name == "databinding" && it.name.endsWith("Binding.class") }
            .map { it.relativeTo(root).path.removeSuffix(".class").replace(File.separatorChar, '.') }
            .toList()
        // Stops an empty or near-empty walk from passing with nothing checked, for example when
        // the class output is elsewhere.
        assertTrue(names.size > 100)
        // Method.invoke wraps errors in InvocationTargetException, so the message shows its cause,
        // cut to 300 characters; a null result marks success and is dropped.
        val failed = names.mapNotNull { name ->
            val type = Class.forName(name)
            try {
                val parent: ViewGroup = FrameLayout(context)
                // Looks for the three-argument inflate(inflater, parent, attachToParent).
                val withAttach = type.methods.find { it.name == "inflate" && it.parameterCount == 3 }
                // A <merge> layout's binding has only inflate(inflater, parent): it binds into the parent.
                withAttach?.invoke(null, inflater, parent, false)
                    ?: type.getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java).invoke(null, inflater, parent)
                null
            } catch (e: Exception) {
                "$name: ${(e.cause ?: e).toString().take(300)}"
            }
        }
        // On failure, the message lists each failing binding on its own line.
        assertTrue(failed.joinToString("\n"), failed.isEmpty())
    }
}
