/*
 * Shows the favourite files from a shared FavViewModel in a list and turns taps on each row into
 * opening the file, showing a per-file action sheet, or entering a multi-select mode. The view
 * model's favItems LiveData fills the adapter and toggles the empty-list label, and its
 * selectedItems LiveData drives the toolbar count. When selectedItems becomes empty, selection
 * mode ends. A long press enters selection mode. The back handler, the home button, onResume and
 * the selection sheet's actions leave it by calling ShareUtils.setSelectionMode with false,
 * clearing the selection on the IO dispatcher and restoring the default menu. The menu fields are
 * assigned in onCreateMenu, so any path that touches them expects the menu to have been created
 * first.
 */
package com.minobex.pdfreader.ui.fav

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.Toolbar
import androidx.core.view.MenuProvider
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.minobex.pdfreader.model.FinalModel
import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.R
import extensions.updatePurchaseItem
import filelist.FavAdapter
import filelist.FavViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import timber.log.Timber
import utils.ClickType
import utils.ShareUtils
import java.io.File

/**
 * Acts both as the list screen and as the activity's menu provider. The adapter, views and menu
 * items are lateinit properties set in onCreateView and onCreateMenu. Reading any of them before
 * those methods have assigned it throws UninitializedPropertyAccessException.
 */
class FavFragment : Fragment(), MenuProvider {

    private lateinit var recyclerView: RecyclerView
    private lateinit var tvNoFav: TextView
    private lateinit var adapter: FavAdapter
    /**
     * Taken from the host activity rather than the fragment layout. It is shared with ShareUtils,
     * which uses it for menu setup and selection mode, and the selectedItems observer sets its
     * title.
     */
    private lateinit var toolbar: Toolbar

    /**
     * Koin's sharedViewModel scopes this instance to the host activity, so other fragments of that
     * activity get the same object and data.
     */
    private val viewModel: FavViewModel by sharedViewModel()
    /**
     * Assigned in onCreateMenu and passed to ShareUtils.initToolbar and to every setSelectionMode
     * call.
     */
    lateinit var menuItemMore: MenuItem
    private lateinit var menuItemSearch: MenuItem
    private lateinit var menuItemPurchase: MenuItem

    /**
     * Builds the adapter around a single callback that branches on the click type, wires up the
     * list and the empty label, and subscribes to both LiveData streams. Any Exception or Error
     * during setup is logged, and the inflated root is still returned, possibly with some fields
     * left unset.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.fragment_fav, container, false)
        try {
            adapter = FavAdapter({ item: FinalModel, clickType: ClickType ->
                when (clickType) {
                    ClickType.Full -> {
                        try {
                            // In selection mode a full tap goes to the view model instead of
                            // opening the file. The job from updateItem is joined first, so
                            // loadSelected reloads the selection only after that write has
                            // finished.
                            if (adapter.selected){
                                lifecycleScope.launch(Dispatchers.IO) {
                                    viewModel.updateItem(item).join()
                                    viewModel.loadSelected()
                                }
                            }
                            else if (!ShareUtils.shouldBlockClick()) {
                                activity?.let { ShareUtils.openFile(it, item, false) }
                            }
                        }
                        catch(e: Exception){
                            Timber.e(e)
                        }
                        catch(e: Error){
                            Timber.e(e)
                        }
                    }
                    ClickType.Arrow -> {
                        if (!ShareUtils.shouldBlockClick()) {
                            try {
                                // A fresh bottom sheet is built for one file on every arrow tap.
                                // The view is inflated without a parent because the dialog becomes
                                // its container in setContentView.
                                val v = layoutInflater.inflate(R.layout.btm_sheet, null)
                                val dialog = BottomSheetDialog(requireContext())
                                dialog.dismissWithAnimation = true
                                // The title is the file name without its extension. If get_data()
                                // returns null, the text is set to null and the title shows empty.
                                v.findViewById<TextView>(R.id.tv_title_btm).text =
                                    item.get_data()?.let { File(it).nameWithoutExtension }
                                // The date and size appear on one line joined by a spaced dash.
                                v.findViewById<TextView>(R.id.tv_date_size_btm).text =
                                    item.getDate() + " - " + item.get_size()
                                // Glide.with(this) binds the thumbnail load to this fragment's
                                // lifecycle.
                                Glide.with(this)
                                    .load(item.getThumbPath())
                                    .i()
                                    .e()
                                    .into(v.findViewById<ImageView>(R.id.iv_thumb_pdf_btm))
                                // The list view's layout direction decides which side the heart
                                // icon goes on: the right drawable slot in RTL and the left slot
                                // otherwise, so it sits at the start of the text either way.
                                val isRtl = recyclerView.layoutDirection == View.LAYOUT_DIRECTION_RTL
                                val tvFav = v.findViewById<TextView>(R.id.tv_fav_btm)
                                val addFav = getString(R.string.add_in_fav)
                                val removeFav = getString(R.string.remove_from_fav)
                                // Only a value of 1 from isFav() counts as a favourite and shows
                                // the remove label with a filled heart. Every other value shows
                                // the add label with an outlined heart.
                                if (item.isFav() == 1) {
                                    tvFav.text = removeFav
                                    val res = AppCompatResources.getDrawable(
                                        requireContext(),
                                        R.drawable.ic_favorite_filled
                                    )
                                    if (isRtl) {
                                        tvFav.setCompoundDrawablesWithIntrinsicBounds(
                                            null,
                                            null,
                                            res,
                                            null
                                        )
                                    } else {
                                        tvFav.setCompoundDrawablesWithIntrinsicBounds(
                                            res,
                                            null,
                                            null,
                                            null
                                        )
                                    }
                                } else {
                                    tvFav.text = addFav
                                    val res =
                                        AppCompatResources.getDrawable(requireContext(), R.drawable.ic_favorite_border)
                                    if (isRtl) {
                                        tvFav.setCompoundDrawablesWithIntrinsicBounds(
                                            null,
                                            null,
                                            res,
                                            null
                                        )
                                    } else {
                                        tvFav.setCompoundDrawablesWithIntrinsicBounds(
                                            res, null, null, null
                                        )
                                    }
                                }
                                v.findViewById<TextView>(R.id.tv_share_btm).setOnClickListener {
                                    dialog.dismiss()
                                    ShareUtils.shareFile(requireContext(), item)
                                }
                                v.findViewById<TextView>(R.id.tv_merge_btm).setOnClickListener {
                                    dialog.dismiss()
                                    ShareUtils.openMerge(this@FavFragment, item)
                                }
                                v.findViewById<TextView>(R.id.tv_split_btm).setOnClickListener {
                                    dialog.dismiss()
                                    ShareUtils.openSplit(this@FavFragment, item)
                                }
                                tvFav.setOnClickListener {
                                    // The label tells whether the file is currently a favourite
                                    val removing = tvFav.text == removeFav
                                    lifecycleScope.launch(Dispatchers.IO) {
                                        // setFav receives 0 to remove and 1 to add. The dialog is
                                        // dismissed right after launching, without waiting for the
                                        // write.
                                        viewModel.setFav(item, if (removing) 0 else 1)
                                    }
                                    dialog.dismiss()
                                }
                                // The shared sheet layout also contains rename, duplicate and
                                // recent entries, and this screen hides all three.
                                v.findViewById<View>(R.id.tv_rename_btm).visibility = View.GONE
                                v.findViewById<View>(R.id.tv_duplicate_btm).visibility = View.GONE
                                v.findViewById<View>(R.id.tv_recent_btm).visibility = View.GONE
                                // Deleting a single file from this sheet calls viewModel.delete
                                // directly on the IO dispatcher once the dialog closes. The
                                // multi-select delete, by contrast, goes through AlertHandler.
                                v.findViewById<TextView>(R.id.tv_delete_btm).setOnClickListener {
                                    dialog.dismiss()
                                    lifecycleScope.launch(Dispatchers.IO) {
                                        viewModel.delete(item)
                                    }
                                }
                                dialog.setContentView(v)
                                dialog.show()
                            }
                            catch (e: Exception) { Timber.e(e) }
                            catch (e: Error) { Timber.e(e) }
                        }
                    }
                    ClickType.Long -> {
                        // A long press starts selection mode only if it is not already on;
                        // otherwise it does nothing. Search and purchase items are hidden first,
                        // then ShareUtils switches the toolbar and adapter into selection mode.
                        if (!adapter.selected) {
                            try {
                                menuItemSearch.isVisible = false
                                menuItemPurchase.isVisible = false
                                activity?.let {
                                    ShareUtils.setSelectionMode(it, true, adapter, toolbar, menuItemMore)
                                }
                                // The pressed item is marked with setSelected(1) before
                                // loadSelected refreshes selectedItems. The observer on
                                // selectedItems then writes the count into the toolbar title.
                                item.setSelected(1)
                                lifecycleScope.launch(Dispatchers.IO) {
                                    viewModel.loadSelected()
                                }
                            } catch (e: Exception) { Timber.e(e) }
                            catch (e: Error){ Timber.e(e) }
                        }
                    }
                }
            }, false)
            recyclerView = root.findViewById(R.id.rv_fav_items)
            tvNoFav = root.findViewById(R.id.tv_no_fav)

            recyclerView.layoutManager = LinearLayoutManager(activity)
            // Tells RecyclerView that adapter changes do not change the list view's own size, so
            // it can skip a full relayout on updates.
            recyclerView.setHasFixedSize(true)
            recyclerView.adapter = adapter

            activity?.let {
                // If the fragment has no activity here, the toolbar stays unset and neither
                // observer is registered.
                toolbar = it.findViewById(R.id.toolbar)
                // Both observers use the fragment's view lifecycle as owner, so they are removed
                // when the fragment's view is destroyed.
                viewModel.favItems.observe(viewLifecycleOwner) { list ->
                    try {
                        // Copies each emitted element into a new ArrayList so the adapter gets its
                        // own list. A null emission yields an empty list, which shows the
                        // no-favourites label.
                        val favItemsList = arrayListOf<FinalModel>()
                        list?.forEach { model ->
                            favItemsList.add(model)
                        }
                        adapter.setItems(favItemsList)
                        tvNoFav.visibility = if (favItemsList.size > 0) View.GONE else View.VISIBLE
                    } catch (e: Exception) {
                        Timber.e(e)
                    }
                }
                // This observer acts only while the adapter is in selection mode. Emissions that
                // arrive outside selection mode are ignored.
                viewModel.selectedItems.observe(viewLifecycleOwner){ selectedList ->
                    if(adapter.selected){
                        // The title is the count followed by the selected string; for example,
                        // three selected files give "3" followed by that string. With a null list
                        // the count prints as null, and the next check then ends selection mode.
                        toolbar.title = "${selectedList?.size}" + getString(R.string.selected)
                        // Deselecting the last file ends selection mode automatically.
                        // setSelected(0) is applied on the IO dispatcher, and the default menu
                        // comes back.
                        if(selectedList.isNullOrEmpty()){
                            activity?.let { act ->
                                ShareUtils.setSelectionMode(act, false, adapter, toolbar, menuItemMore)
                            }
                            lifecycleScope.launch(Dispatchers.IO) {
                                viewModel.setSelected(0)
                            }
                            showDefaultMenu()
                        }
                    }
                }
            }
        }
        catch(t: Exception){
            Timber.e(t)
        }
        catch (t: Error){
            Timber.e(t)
        }
        return root
    }

    /**
     * Returns true when the back press was used to leave selection mode. It returns false, doing
     * nothing, when selection mode is off, so the caller can handle back normally.
     */
    fun onBackPressed(): Boolean {
        if (adapter.selected) {
            activity?.let {
                ShareUtils.setSelectionMode(it, false, adapter, toolbar, menuItemMore)
            }
            lifecycleScope.launch(Dispatchers.IO) {
                viewModel.clearSelected()
            }
            showDefaultMenu()
            return true
        }
        return false
    }

    /**
     * The Boolean returned by onBackPressed is ignored here. If selection mode is off, the call
     * has no effect.
     */
    override fun onResume() {
        super.onResume()
        // Leaves selection mode when the screen comes back
        onBackPressed()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The provider is tied to the view lifecycle and active only at RESUMED. Its items are
        // therefore added on resume and removed when the fragment drops below that state or its
        // view is destroyed.
        requireActivity().addMenuProvider(this, viewLifecycleOwner, Lifecycle.State.RESUMED)
    }

    /**
     * Fills the menu fields that the click handlers read and hides sorting on this screen.
     * initToolbar relies on the toolbar assigned in onCreateView.
     */
    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        menuInflater.inflate(R.menu.my_menu, menu)
        menuItemMore = menu.findItem(R.id.item_more)
        menuItemSearch = menu.findItem(R.id.item_search)
        menuItemPurchase = menu.findItem(R.id.item_purchase)
        menu.findItem(R.id.item_sort).isVisible = false
        ShareUtils.initToolbar(this, toolbar, menuItemMore)
    }

    override fun onPrepareMenu(menu: Menu) {
    }

    override fun onMenuClosed(menu: Menu){
    }

    /**
     * Handles the more and home items and returns true for both, even when nothing happens. Any
     * other item returns false so other providers or the activity can handle it.
     */
    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        return when(menuItem.itemId) {
            R.id.item_more -> {
                // The sheet opens only when clicks are not blocked and the adapter holds at least
                // one file. Whether selection mode is on decides which layout is inflated.
                if(!ShareUtils.shouldBlockClick() && adapter.list.size != 0) {
                    try {
                        val v = layoutInflater.inflate(
                            if (adapter.selected) R.layout.btm_sheet_sel else R.layout.btm_sheet_all,
                            null
                        )
                        val dialog = BottomSheetDialog(requireContext())
                        dialog.dismissWithAnimation = true

                        if (adapter.selected) {
                            // The list starts empty and is filled on the IO dispatcher from
                            // ShareUtils.getSelectedFiles. The title is then set on the main
                            // thread; for example, three files give files_selected formatted with
                            // "3". Every action in this sheet reads this same list when tapped.
                            val list = ArrayList<FinalModel>()
                            lifecycleScope.launch(Dispatchers.IO) {
                                list.addAll(ShareUtils.getSelectedFiles(viewModel))
                                withContext(Dispatchers.Main){
                                    v.findViewById<TextView>(R.id.tv_title_sel).text =
                                        resources.getString(R.string.files_selected,
                                            list.size.toString())
                                    }
                            }

                            v.findViewById<View>(R.id.tv_recent_sel).visibility = View.GONE
                            v.findViewById<View>(R.id.tv_duplicate_sel).visibility = View.GONE

                            // Removes the listed files from favourites on the IO dispatcher. It
                            // then leaves selection mode, clears the stored selection and restores
                            // the default menu.
                            v.findViewById<TextView>(R.id.tv_remove_fav_sel).setOnClickListener {
                                dialog.dismiss()
                                lifecycleScope.launch(Dispatchers.IO) {
                                    viewModel.removeFromFavMulti(list)
                                }
                                activity?.let {
                                    ShareUtils.setSelectionMode(it, false, adapter, toolbar, menuItemMore)
                                }
                                lifecycleScope.launch(Dispatchers.IO) {
                                    viewModel.clearSelected()
                                }
                                showDefaultMenu()
                            }

                            // Shares the listed files and then leaves selection mode in the same
                            // way as the remove action.
                            v.findViewById<TextView>(R.id.tv_share_sel)
                                .setOnClickListener {
                                    dialog.dismiss()
                                    ShareUtils.shareMultiple(
                                        list, this@FavFragment.requireContext()
                                    )
                                    activity?.let {
                                        ShareUtils.setSelectionMode(it, false, adapter, toolbar, menuItemMore)
                                    }
                                    lifecycleScope.launch(Dispatchers.IO) {
                                        viewModel.clearSelected()
                                    }
                                    showDefaultMenu()
                                }

                            // deleteMultiple runs only from the positive button of the
                            // AlertHandler dialog. Selection mode ends and the selection is
                            // cleared as soon as this sheet item is tapped, whatever the user then
                            // picks in the dialog.
                            v.findViewById<TextView>(R.id.tv_delete_sel).setOnClickListener {
                                dialog.dismiss()
                                AlertHandler(
                                    activity = requireActivity(),
                                    layoutInflater = requireActivity().layoutInflater,
                                    title = getString(R.string.removal_from_device),
                                    desc = getString(R.string.delete_multiple_alert),
                                    positiveText = getString(R.string._delete),
                                    negativeText = getString(R.string._cancel),
                                    positiveClickListener = {
                                        lifecycleScope.launch(Dispatchers.IO) {
                                            viewModel.deleteMultiple(list)
                                        }
                                    }
                                )
                                activity?.let {
                                    ShareUtils.setSelectionMode(it, false, adapter, toolbar, menuItemMore)
                                }
                                lifecycleScope.launch(Dispatchers.IO) {
                                    viewModel.clearSelected()
                                }
                                showDefaultMenu()
                            }
                        } else {
                            // Without a selection, the recent entry is hidden and clearing all
                            // favourites is the action offered. clearAll runs on the IO dispatcher
                            // after the sheet is dismissed.
                            v.findViewById<View>(R.id.tv_clear_recent).visibility = View.GONE
                            v.findViewById<TextView>(R.id.tv_clear_fav).visibility =
                                if (adapter.list.size == 0) View.GONE else View.VISIBLE
                            v.findViewById<TextView>(R.id.tv_clear_fav)
                                .setOnClickListener {
                                    dialog.dismiss()
                                    lifecycleScope.launch(Dispatchers.IO) {
                                        viewModel.clearAll()
                                    }
                                }
                        }

                        dialog.setContentView(v)
                        dialog.show()
                    } catch (e: Exception) {
                        Timber.e(e)
                    } catch (e: Error) {
                        Timber.e(e)
                    }
                }
                true
            }
            // The toolbar's home button leaves selection mode the same way as back. Outside
            // selection mode the tap is still consumed, with no effect.
            android.R.id.home -> {
                try {
                    if (adapter.selected) {
                        activity?.let {
                            ShareUtils.setSelectionMode(it, false, adapter, toolbar, menuItemMore)
                        }
                        lifecycleScope.launch(Dispatchers.IO) {
                            viewModel.clearSelected()
                        }
                        showDefaultMenu()
                    }
                } catch (e: Exception) {
                    Timber.e(e)
                } catch (e: Error) {
                    Timber.e(e)
                }
                true
            }
            else -> false
        }
    }

    /**
     * Restores the items hidden by a long press: search is shown again, and the purchase item's
     * visibility is left to updatePurchaseItem.
     */
    fun showDefaultMenu() {
        menuItemSearch.isVisible = true
        updatePurchaseItem(this, menuItemPurchase)
    }
}
