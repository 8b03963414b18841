/*
 * Text-to-speech progress callback that drives reading the holder's PDF page by page. onStart
 * hides the progress layout, and onDone speaks the next chunk of pageTextArray. When a page runs
 * out, onDone jumps to the next page and schedules speakPdf a second later, or stops on the last
 * page. Both callbacks return early once the weak reference is cleared, but all the work goes
 * through the strong holder reference. UI changes go through launchMain because the speech engine
 * may call back off the main thread.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.activities.readpdf.playerModule

import android.os.Handler
import android.os.Looper
import android.speech.tts.UtteranceProgressListener
import android.util.Log

import com.dorrodex.utils.log
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.enums.NotificationButtonState
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.disappear
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.hide
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.launchMain
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.show
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.snackBar
import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.R

import java.lang.ref.WeakReference

class PlayerUtteranceListener(
    private val weakActivity: WeakReference<ReadPdfFilePlayerMethodHolder>,
    private val holder: ReadPdfFilePlayerMethodHolder
): UtteranceProgressListener() {
    override fun onStart(utteranceId: String) {
        if (weakActivity.get() != null) {
            holder.launchMain {
                holder.binding.includedProgressLayout.root.hide()
            }
        }
    }

    override fun onDone(utteranceId: String) {
        weakActivity.get() ?: return
        log("ttsDone","page number local: ${holder.pageNo} -- model page number: ${holder.pagesModel.pageNo} -- total pages : ${holder.binding.pdfView.pageCount} ")
        // Counts consecutive pages split into at most one chunk. A page with real text resets the
        // count to zero.
        if (holder.pageTextArray.size<=1)
            holder.emptyPageCheck++
        else
            holder.emptyPageCheck = 0
        // The else branch is taken when the text array is empty or the count has reached 3.
        if (holder.emptyPageCheck <= 2 && holder.pageTextArray.isNotEmpty()) {
            holder.currentPageTextIndex++
            if (holder.currentPageTextIndex < holder.pageTextArray.size) {
                // Speaks the next chunk, trimmed, of the current page.
                holder.speakOut(holder.pageTextArray[holder.currentPageTextIndex].trim(),"ttsDone")
            } else {
                // pageNo is zero-based: jumpTo gets pageNo and speakPdf gets pageNo+1. For
                // example, with 5 pages pageNo goes from 3 to 4, 4+1 <= 5 holds, and page index 4
                // is spoken as page 5.
                holder.pageNo++
                if (holder.pageNo + 1 <= holder.binding.pdfView.pageCount) {
                    holder.launchMain {
                        holder.binding.pdfView.jumpTo(holder.pageNo)
                        // A new main-looper handler replaces the holder's previous one. speakPdf
                        // then runs 1000 ms after the jump.
                        holder.playerHandler = Handler(Looper.getMainLooper())
                        holder.playerHandler?.let { holder2 ->
                            holder2.postDelayed({
                                holder.run { binding.speakPdf(
                                    (holder.pageNo + 1),
                                    "ttsDone 2"
                                ) }
                            }, 1000)
                        }
                    }

                } else {
                    // All pages have been read, so the chunk state is cleared before replay is
                    // offered.
                    holder.pageTextArray = emptyList()
                    holder.currentPageTextIndex = 0
                    holder.launchMain {
                        holder.binding.playerLayout.playButton.disappear()
                        holder.binding.playerLayout.ivReplay.show()
                        holder.stopSpeaking(NotificationButtonState.REPLAY,"ttsDone 3")
                    }
                    Log.e("TextToSpeech 222", "${holder.currentPageTextIndex} -- ${holder.pageTextArray.size} -- ${holder.pageNo} -- ${holder.binding.pdfView.pageCount} -- ${holder.pagesModel.pageNo}")
                }
            }
            // The utterance id is recorded only on this advancing branch.
            holder.lastUtteranceId = utteranceId
        } else {
            holder.launchMain {
                // An empty array with a count of 1 shows the no-audio message and does not
                // advance. A count of 2 or more moves on to a later page.
                if (holder.emptyPageCheck<2){
                    holder.binding.root.snackBar(holder.getString(R.string.no_audio_available),holder.binding.playerLayout.playButton)
                }
                else if ( (holder.pageNo + 1) < holder.binding.pdfView.pageCount) {
                    // Unlike the branch above, this path also copies the new page into pagesModel.
                    holder.pageNo++
                    holder.pagesModel.pageNo = holder.pageNo
                    holder.binding.pdfView.jumpTo(holder.pageNo)
                    holder.playerHandler = Handler(Looper.getMainLooper())
                    holder.playerHandler?.let { holder2 ->
                        holder2.postDelayed({
                            holder.run { binding.speakPdf(
                                holder.pageNo + 1,
                                "ttsDone"
                            ) }
                        }, 1000)
                    }
                }
                else if ((holder.pageNo + 1) == holder.binding.pdfView.pageCount) {
                    // On the last page, playback stops with replay shown and the notification
                    // removed.
                    holder.binding.playerLayout.playButton.disappear()
                    holder.binding.playerLayout.ivReplay.show()
                    holder.stopSpeaking(calledFrom = "ttsDone")
                    holder.customNotification.removeNotification()
                }
                else{
                    // Reached only when pageNo+1 is past pageCount.
                    holder.stopSpeaking(calledFrom = "ttsDone 2")
                    holder.customNotification.removeNotification()
                }

            }
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onError(utteranceId: String) {
        // Only the weak reference is read here; the error itself is not handled.
        val readPdfFileActivity = weakActivity.get() ?: return
    }

}
