/*
 * Shows a bottom sheet with three theme rows (system default, light, dark) and applies a choice
 * only when Apply is pressed. When the view is created, the stored theme code is looked up in the
 * themeCodes resource array. That index becomes selectedPosition and also seeds checkedPosition.
 * Row clicks change only checkedPosition and the checkmarks, so the two values differ until Apply.
 * Apply, on a live HomeActivity host with a changed choice, saves the code, clears two repository
 * lists, sets the AppCompat night mode, schedules a relaunch of HomeActivity and dismisses. Every
 * dismissal then runs the optional callback.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.dialogs

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatDelegate
import com.galvonor.utils.isAlive
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.bases.BaseBottomSheetDialogFragment
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.delay
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.lazyAndroid
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.fillIntentArguments
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.openActivity
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.setSmartClickListener
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.repositories.FilesRepository
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.activities.home.HomeActivity
import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.R
import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.databinding.LayoutDialogThemeSelctionBinding
import org.koin.android.ext.android.inject

class ThemeSelectionDialog(private var callback: (() -> Unit)? = null) :
    BaseBottomSheetDialogFragment<LayoutDialogThemeSelctionBinding>(
        LayoutDialogThemeSelctionBinding::inflate,
    ) {
    private val filesRepository: FilesRepository by inject()

    private val themeCodes: Array<String> by lazyAndroid {
        resources.getStringArray(R.array.app_themes_codes)
    }

    /**
     * Index of the stored theme when the dialog opened. It is -1 when the stored code is absent
     * from themeCodes, and then no row is checked.
     */
    private var selectedPosition: Int = -1
    /**
     * Index of the row ticked now. Apply compares it with selectedPosition, so choosing the theme
     * already in use skips the save and the restart.
     */
    private var checkedPosition: Int = -1

    override fun onViewBindingCreated(savedInstanceState: Bundle?) {
        super.onViewBindingCreated(savedInstanceState)
        isAlive {
            // For example, if the stored code sits at index 2 of themeCodes, both positions become
            // 2 and the dark row starts checked.
            selectedPosition = themeCodes.indexOf(it.getSelectedTheme())
            checkedPosition = selectedPosition
        }
    }

    override fun LayoutDialogThemeSelctionBinding.bindViews() {
        isAlive {
            title.text = getString(R.string.text_app_theme)
            select.text = getString(R.string.text_apply)

            layoutSystemDefault.ivIcon.setImageResource(R.drawable.ic_system_default)
            layoutSystemDefault.tvLanguageName.text = getString(R.string.system_default)

            layoutLightTheme.ivIcon.setImageResource(R.drawable.ic_light_theme)
            layoutLightTheme.tvLanguageName.text = getString(R.string.text_light)

            layoutDarkTheme.ivIcon.setImageResource(R.drawable.ic_dark_theme)
            layoutDarkTheme.tvLanguageName.text = getString(R.string.text_dark)

            setItemSelection(this@bindViews, selectedPosition)
        }
    }

    /**
     * Keeps exactly one of the three rows checked, with 0, 1 and 2 meaning system default, light
     * and dark. Any other value, such as -1, matches no branch and leaves the checkmarks as they
     * are.
     */
    private fun setItemSelection(
        binding: LayoutDialogThemeSelctionBinding,
        selectedPosition: Int,
    ) {
        when (selectedPosition) {
            0 -> {
                binding.layoutSystemDefault.text1.isChecked = true
                binding.layoutLightTheme.text1.isChecked = false
                binding.layoutDarkTheme.text1.isChecked = false
            }

            1 -> {
                binding.layoutSystemDefault.text1.isChecked = false
                binding.layoutLightTheme.text1.isChecked = true
                binding.layoutDarkTheme.text1.isChecked = false
            }

            2 -> {
                binding.layoutSystemDefault.text1.isChecked = false
                binding.layoutLightTheme.text1.isChecked = false
                binding.layoutDarkTheme.text1.isChecked = true
            }
        }
    }

    override fun LayoutDialogThemeSelctionBinding.bindListeners() {
        // Held in a named val so the click lambdas below can pass the binding to setItemSelection.
        val binding = this

        binding.layoutSystemDefault.clMain.setSmartClickListener {
            checkedPosition = 0
            setItemSelection(binding, selectedPosition = checkedPosition)
        }

        binding.layoutLightTheme.clMain.setSmartClickListener {
            checkedPosition = 1
            setItemSelection(
                binding,
                selectedPosition = checkedPosition,
            )
        }

        binding.layoutDarkTheme.clMain.setSmartClickListener {
            checkedPosition = 2
            setItemSelection(
                binding,
                selectedPosition = checkedPosition,
            )
        }

        binding.cancel.setSmartClickListener {
            dismiss()
        }

        binding.select.setSmartClickListener {
            if (activity != null && isAdded && !isDetached) {
                activity?.let { hostActivity ->
                    try {
                        // Only a HomeActivity host can apply a theme. With any other host, Apply
                        // neither saves nor dismisses.
                        if (!hostActivity.isFinishing && !hostActivity.isDestroyed && hostActivity is HomeActivity) {
                            // An unchanged choice falls straight through to dismiss() without
                            // saving or restarting.
                            if (selectedPosition != checkedPosition) {
                                // Bounds check so a -1 position, or an array shorter than three
                                // entries, cannot index out of range.
                                if (checkedPosition > -1 &&
                                    checkedPosition < themeCodes.size
                                ) {
                                    val selectedTheme = themeCodes[checkedPosition]
                                    hostActivity.setSelectedTheme(selectedTheme)

                                    // The repository's bookmark and recent-file values are reset
                                    // to null before the screen is rebuilt.
                                    filesRepository.deviceBookmarkFiles.value = null
                                    filesRepository.deviceRecentFiles.value = null

                                    // Only the light and dark codes get fixed modes. Every other
                                    // code, including system default, follows the device setting.
                                    val themeMode =
                                        when (selectedTheme) {
                                            THEME_LIGHT_MODE -> AppCompatDelegate.MODE_NIGHT_NO
                                            THEME_DARK_MODE -> AppCompatDelegate.MODE_NIGHT_YES

                                            else -> AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
                                        }

                                    AppCompatDelegate.setDefaultNightMode(themeMode)
                                    // Restart the home screen in a fresh task so the new theme applies everywhere
                                    delay {
                                        hostActivity.openActivity(Intent(hostActivity, HomeActivity::class.java).apply {
                                            fillIntentArguments("FROM_SCREEN" to "FROM_THEMES")
                                            // CLEAR_TASK takes effect only together with NEW_TASK.
                                            // Together they finish every activity in the current
                                            // task, including hostActivity, so the new
                                            // HomeActivity becomes the task root.
                                            flags = Intent.FLAG_ACTIVITY_NEW_TASK or
                                                Intent.FLAG_ACTIVITY_CLEAR_TOP or
                                                Intent.FLAG_ACTIVITY_CLEAR_TASK
                                        })
                                    }
                                }
                            }
                            // Runs at once, before the delayed relaunch, so the sheet closes
                            // whether or not the theme changed.
                            dismiss()
                        }
                    } catch (e: Exception) {
                        // If something throws before dismiss(), the error is printed and the sheet
                        // stays open.
                        e.printStackTrace()
                    }
                }
            }
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs on every dismissal, both from Cancel and from Apply.
        callback?.invoke()
    }
}
