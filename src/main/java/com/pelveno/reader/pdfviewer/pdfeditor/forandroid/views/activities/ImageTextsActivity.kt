/*
 * Shows the images from the shared FilesRepository bitmap list in a ViewPager with previous/next
 * arrows and an "n/total" counter. It opens ImageTextActivity to add text, a date or a signature
 * to the page being shown. onCreate copies the repository bitmaps into imagesList and sets the
 * arrow state from the POSITION extra before building the pager; after that, page listeners keep
 * the counter and arrows in step. When the editor returns RESULT_OK, the current page's bitmap is
 * read back from the repository list, so that list is the state both screens share.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.activities

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.viewpager.widget.ViewPager
import com.galvonor.utils.isActivityAlive
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.bases.BaseActivity
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.database.SharedPreferencesManager
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.models.ThumbnailModel
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.animateActivity
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.backgroundColor
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.delay
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.fillIntentArguments
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.hide
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.hideIf
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.setSmartClickListener
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.setStatusBarColor
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.show
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.updateIcon
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.repositories.FilesRepository
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.adapters.ViewPagerImagesPagerAdapter
import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.R
import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.databinding.ActivityImageTextsBinding
import org.koin.android.ext.android.inject

class ImageTextsActivity :
    BaseActivity<ActivityImageTextsBinding>(ActivityImageTextsBinding::inflate) {
    /**
     * Holds one ThumbnailModel per repository bitmap, in the same order, so index i here matches
     * index i in filesRepository.bitmapsList; the pager adapter is built on this same list.
     */
    var imagesList = ArrayList<ThumbnailModel>()
    private var viewPagerImagesAdapter: ViewPagerImagesPagerAdapter? = null
    private val filesRepository: FilesRepository by inject()
    private val sharedPreferences: SharedPreferencesManager by inject()

    /**
     * Declared as a property initializer so the launcher is registered before the activity starts,
     * as the Activity Result API requires.
     */
    private val registerActivityForResult = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            binding.apply {
                val pagerPosition: Int = viewPager.currentItem
                filesRepository.bitmapsList.apply {
                    // Only the current page is refreshed; an index outside the repository list
                    // leaves both lists and the pager untouched.
                    if (pagerPosition > -1 && pagerPosition < this.size) {
                        imagesList[pagerPosition].image = filesRepository.bitmapsList[pagerPosition]
                        viewPager.adapter?.let {
                            if (pagerPosition in 0 until it.count) {
                                // The page is reselected only when it still lies within the
                                // adapter's page count.
                                viewPager.currentItem = pagerPosition
                            }
                        }
                    }
                }
            }
        }
    }

    @SuppressLint("SourceLockedOrientationActivity")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStatusBarColor(
            R.color.app_text_color_black_light,
            true
        )
        // A missing intent or a missing extra both fall back to the first page.
        val position: Int = intent?.getIntExtra("POSITION", 0) ?: 0
        registerReceiver("premium_listener")
        binding.apply {
            setContentView(root)
            filesRepository.bitmapsList.forEach { bitmap ->
                imagesList.add(ThumbnailModel(bitmap))
            }

            // Example: opening at position 0 grays and disables the previous arrow, while position
            // 2 turns it blue and enables it.
            when (position) {
                0 -> updateIcon(false, ivPrevious, R.drawable.ic_arrow_viewpager_left_gray)
                else -> updateIcon(true, ivPrevious, R.drawable.ic_arrow_viewpager_left_blue)
            }
            // Example: with 3 images and position 2, lastIndex is 2, so the next arrow is grayed.
            // With an empty list lastIndex is -1, so any position grays it.
            if (position >= imagesList.lastIndex) {
                updateIcon(false, ivNext, R.drawable.ic_arrow_viewpager_right_gray)
            } else {
                updateIcon(true, ivNext, R.drawable.ic_arrow_viewpager_right_blue)
            }
            setViewPager(binding, position)
            // Example: position 0 with 3 images shows "1/3"; the counter is only shown when there
            // are at least two images.
            tvImages.text = "${position + 1}/${imagesList.size}"
            if (imagesList.size > 1) {
                clViewPagerNumbering.show()
            } else {
                clViewPagerNumbering.hide()
            }
            updateView(this)
            clickListeners(this)
        }
    }

    /**
     * Runs for the "premium_listener" broadcast registered in onCreate, and only while the
     * activity is still alive. The premium icon is hidden whenever the stored premium status is
     * true.
     */
    override fun ActivityImageTextsBinding.onReceivedBroadcast(intent: Intent) {
        isActivityAlive {
            ivPremium.hideIf(sharedPreferences.readPremiumStatus())
        }
    }

    private fun setViewPager(binding: ActivityImageTextsBinding, currentPosition: Int) {
        with(binding) {
            // The listener is attached before the adapter is set, so it also receives the initial
            // page change made after the delay below.
            viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                @SuppressLint("SetTextI18n")
                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {
                    // During a drag, position is the leftmost visible page, so the 1-based counter
                    // changes as the user swipes rather than after the page settles.
                    tvImages.text = "${position + 1}/${imagesList.size}"
                }

                override fun onPageSelected(position: Int) {
                }

                @SuppressLint("CheckResult")
                override fun onPageScrollStateChanged(state: Int) {
                    // Arrow icons are recalculated only once scrolling has come to rest, using the
                    // page the pager settled on.
                    if (state == ViewPager.SCROLL_STATE_IDLE) {
                        when (viewPager.currentItem) {
                            imagesList.lastIndex -> updateIcon(
                                false,
                                ivNext,
                                R.drawable.ic_arrow_viewpager_right_gray
                            )

                            else -> updateIcon(
                                true,
                                ivNext,
                                R.drawable.ic_arrow_viewpager_right_blue
                            )
                        }
                        if (viewPager.currentItem > 0) {
                            updateIcon(
                                true,
                                ivPrevious,
                                R.drawable.ic_arrow_viewpager_left_blue
                            )
                        } else {
                            updateIcon(
                                false,
                                ivPrevious,
                                R.drawable.ic_arrow_viewpager_left_gray
                            )
                        }
                    }
                }
            })
            // If the requested position is out of range, which includes an empty list, no adapter
            // is set and the pager stays empty.
            if (currentPosition in 0..<imagesList.size) {
                viewPagerImagesAdapter = ViewPagerImagesPagerAdapter(
                    imagesList
                )
                viewPager.adapter = viewPagerImagesAdapter
                // The jump to the starting page and the offscreen limit of 3 are applied 200 ms
                // after the adapter is attached, and the jump is skipped if the page no longer
                // fits the adapter.
                delay(200) {
                    viewPager.offscreenPageLimit = 3
                    viewPager.adapter?.let {
                        if (currentPosition in 0..<it.count) {
                            viewPager.currentItem = currentPosition
                        }
                    }
                }
            }
        }
    }

    private fun updateView(binding: ActivityImageTextsBinding) {
        binding.apply {
            includedToolbarLayout.apply {
                root.backgroundColor(R.color.app_text_color_black_light)
                ivCrop.hide()
                ivDelete.hide()
                tvDone.hide()
            }
            // The premium icon starts hidden; later broadcasts set its visibility from the stored
            // premium status.
            ivPremium.hideIf(true)
        }
    }

    private fun clickListeners(binding: ActivityImageTextsBinding) {
        binding.apply {
            includedToolbarLayout.apply {
                ivBack.setSmartClickListener {
                    onBackPressed()
                }
            }
            ivPrevious.setSmartClickListener {
                // Steps back one page with a smooth scroll; ViewPager clamps an index below 0, so
                // pressing this on the first page keeps it there.
                viewPager.setCurrentItem(viewPager.currentItem - 1, true)
            }
            ivNext.setSmartClickListener {
                viewPager.setCurrentItem(viewPager.currentItem + 1, true)
            }
            // All three buttons open the same editor on the current page and differ only in
            // IS_TEXT: true for text, false for a signature, and absent for a date. Each result
            // comes back through registerActivityForResult.
            tvAddText.setSmartClickListener {
                val intent = Intent(this@ImageTextsActivity, ImageTextActivity::class.java)
                intent.fillIntentArguments("POSITION" to viewPager.currentItem, "IS_TEXT" to true)
                registerActivityForResult.launch(intent)
                animateActivity()
            }
            binding.tvAddDate.setSmartClickListener {
                val intent = Intent(this@ImageTextsActivity, ImageTextActivity::class.java)
                intent.fillIntentArguments("POSITION" to viewPager.currentItem)
                registerActivityForResult.launch(intent)
                animateActivity()
            }
            binding.tvSignature.setSmartClickListener {
                val intent = Intent(this@ImageTextsActivity, ImageTextActivity::class.java)
                intent.fillIntentArguments("POSITION" to viewPager.currentItem, "IS_TEXT" to false)
                registerActivityForResult.launch(intent)
                animateActivity()
            }
        }
    }

    /**
     * Always finishes with RESULT_OK and an empty intent, whatever was edited on this screen.
     */
    override fun onBackPress() {
        setResult(Activity.RESULT_OK, Intent())
        finish()
    }
}
