/*
 * Screen that lists PDF files in a RecyclerView and drives a toolbar menu with sort, a "more"
 * bottom sheet, a selection mode and a rating dialog. Data flows from the view model's LiveData:
 * allFiles goes through FilesListUpdater, which sorts by the saved sortOrder and feeds FavAdapter,
 * and selectedFiles goes through SelectionCountUpdater, which updates the toolbar title. Item taps
 * reach ItemClickHandler as a model plus a ClickType and either open a file, show an options sheet
 * or start selection mode. The home, back and H() exit paths turn selection mode off in the UI at
 * once and clear the stored selection in an IO coroutine. adapter.isSelectionMode, the cached menu
 * items and toolbar are the state these paths share.
 */
package com.minobex.pdfreader.ui.files;

import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentViewLifecycleOwner;
import androidx.fragment.app.o;
import androidx.fragment.app.q_2;
import androidx.fragment.app.r_2;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.akexorcist.localizationactivity.MyGlobalClass;
import com.minobex.pdfreader.model.FinalModel;
import com.minobex.pdfreader.model.MyConstantsKt;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.R;
import com.willy.ratingbar.ScaleRatingBar;

import contracts.ResultContract;

import continuations.Continuation;

import coroutines.DebugMetadata;
import coroutines.SuspendLambda;

import dispatching.CoroutineScope;
import dispatching.Dispatchers;

import drawables.DrawableCompat;

import enums.EnumUnboxing;

import filelist.ClickEnableRunnable;
import filelist.FavAdapter;
import filelist.FavViewModel;
import filelist.FavouriteClickListener;
import filelist.LanguageClickListener;
import filelist.LinkClickListener;
import filelist.MergeClickListener;
import filelist.RateSubmitListener;
import filelist.RateUsClickListener;
import filelist.RatingChangeListener;
import filelist.RemoveAdsClickListener;
import filelist.ResultCallback;
import filelist.SelectionSheetBinder;
import filelist.ShareAppClickListener;
import filelist.SortChangeListener;
import filelist.StartSelectionTask;
import filelist.ThemeClickListener;
import filelist.ToggleSelectionTask;

import filenames.FileNames;

import functions.Function1;
import functions.Function2;

import helpers.PdfViewUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import jvm.CallbackLambda;
import jvm.ObjectRef;

import kotlinbase.Lazy;
import kotlinbase.Unit;

import launching.CoroutineLauncher;

import lazyinit.LazyKt;

import logging.AppLogger;

import menus.MenuHost;
import menus.MenuProvider;

import observers.SelectionObserver;

import session.SessionState;

import sheetactions.DeleteClickListener;
import sheetactions.DialogActionListener;
import sheetactions.DuplicateClickListener;
import sheetactions.ListObserver;
import sheetactions.RenameClickListener;
import sheetactions.ShareFileClickListener;
import sheetactions.SplitClickListener;

import utils.ClickType;
import utils.ShareUtils;

public final class FilesFragment extends Fragment
    implements MenuProvider
{
    public static final int NO_POSITION;

    static
    {
        NO_POSITION = 0;
    }

    /**
     * Both resolve on first access from the root dependency scope through their provider classes;
     * getEditor reads the editor one and showRateDialog reads the preferences one.
     */
    public final Lazy sharedPreferences = LazyKt.lazy(1, new SharedPreferencesProvider(this));
    public final Lazy sharedPreferencesEditor = LazyKt.lazy(1, new SharedPreferencesEditorProvider(this));
    /**
     * The four menu items are assigned in onCreateMenu; showMainMenuItems and the selection-start
     * branch of ItemClickHandler call them without null checks, so onCreateMenu must have run
     * first.
     */
    public MenuItem purchaseMenuItem;
    public MenuItem searchMenuItem;
    public MenuItem sortMenuItem;
    public MenuItem moreMenuItem;
    /**
     * Created in onCreateView; its isSelectionMode flag decides which branch back, home, H(), the
     * more menu and item taps take.
     */
    public FavAdapter adapter;
    public TextView noPdfTextView;
    /**
     * Stays null when onCreateView runs without an activity; the selection paths pass it on as it
     * is.
     */
    public Toolbar toolbar;
    /**
     * Emptied in E().
     */
    public LinkedHashMap modelCache;
    public RecyclerView recyclerView;
    /**
     * Resolved by getViewModel on first use: ViewModelFactory asks LazyKt.getViewModel for a
     * FavViewModel from the store that ViewModelStoreProvider supplies.
     */
    public final Lazy viewModel;
    public final o activityLauncher;

    public final SharedPreferences.Editor getEditor()
    {
        return (SharedPreferences.Editor) sharedPreferencesEditor.getValue();
    }

    public FilesFragment()
    {
        modelCache = new LinkedHashMap();

        ViewModelStoreProvider ownerProducer = new ViewModelStoreProvider(this);
        // The store provider is built first because the factory needs it to locate the view model
        // store.
        viewModel = LazyKt.lazy(3, new ViewModelFactory(this, ownerProducer));
        // Activity result registration, done before the fragment is created
        ResultContract contract = new ResultContract();
        ResultCallback callback = new ResultCallback(this);
        q_2 registry = new q_2(this);
        // Registration is refused with this message once l is above 1, so this block has to stay
        // in the constructor or one of the early callbacks the message names.
        if(l > 1) {
            throw new IllegalStateException("Fragment " + this + " is attempting to registerForActivityResult after being created. Fragments must call registerForActivityResult() before they are created (i.e. initialization, onAttach(), or onCreate()).");
        }
        AtomicReference reference = new AtomicReference();
        r_2 registration = new r_2(this, registry, reference, contract, callback);
        // Depending on l, the registration either runs at once through a() or is added to f0.
        if(l >= 0)
            registration.a();
        else
            f0.add(registration);
        // The launcher holds the same AtomicReference that was handed to the registration.
        activityLauncher = new o(reference);
    }

    /**
     * Disabled views drop to half opacity and ignore clicks; updateRatingEmoji uses this to block
     * the rate button while the rating is 0.
     */
    public static void setViewEnabled(TextView view, boolean enabled)
    {
        if(enabled)
        {
            view.setAlpha(1.0F);
            view.setClickable(true);
            view.setEnabled(true);
        } else
        {
            view.setAlpha(0.5F);
            view.setClickable(false);
            view.setEnabled(false);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Inflated with attachToRoot false; the container only supplies layout parameters.
        View root = inflater.inflate(R.layout.fragment_files, container, false);
        // Any Exception or Error during setup is logged and the root is still returned, so the
        // screen can appear with the list only partly wired.
        try
        {
            ItemClickHandler handleItemsClicks = new ItemClickHandler();
            // The adapter reports each item event to ItemClickHandler as a (FinalModel, ClickType)
            // pair.
            adapter = new FavAdapter(handleItemsClicks, true);
            recyclerView = (RecyclerView) root.findViewById(R.id.rv_all_items);
            recyclerView.post(new androidx.activity.g_2(3, this));
            noPdfTextView = (TextView) root.findViewById(R.id.tv_no_pdf_file);
            RecyclerView list = recyclerView;
            k();
            list.setLayoutManager(new LinearLayoutManager(1));
            list.setHasFixedSize(true);
            list.setAdapter(getAdapter());

            FragmentActivity currentActivity = k();
            // Without an activity nothing observes the view model, so the list stays empty and
            // toolbar stays null. The observers follow this view's lifecycle, not the activity's.
            if(currentActivity != null)
            {
                Activity host = k();
                toolbar = host != null ? (Toolbar) host.findViewById(R.id.toolbar) : null;
                LiveData selectedFiles = getViewModel().selectedFiles;
                // A selection change updates the toolbar title, and a file list change re-sorts
                // the list and submits it to the adapter.
                selectedFiles.observe(this.a0, new SelectionObserver(new SelectionCountUpdater(), 1));
                LiveData allFiles = getViewModel().allFiles;
                allFiles.observe(this.a0, new ListObserver(new FilesListUpdater(), 1));
            }
        }
        catch(Exception ex)
        {
            AppLogger.tree.error(ex);
        }
        catch(Error throwable)
        {
            AppLogger.tree.error(throwable);
        }
        return root;
    }

    @Override
    public final void E()
    {
        O = true;
        modelCache.clear();
    }

    /**
     * Does work only in selection mode, where it leaves selection mode in the same way back and
     * home do.
     */
    @Override
    public final void H()
    {
        O = true;
        if(getAdapter().isSelectionMode) {
            FragmentActivity currentActivity = k();
            if(currentActivity != null) {
                ShareUtils.toggleSelectionMode(currentActivity, false, getAdapter(), toolbar, getMoreMenuItem());
            }
            // clearSelection runs on Dispatchers.IO while the toolbar and menu items are reset at
            // once on this thread, without waiting for it.
            CoroutineLauncher.launch(androidx.activity.m_2.s(this), Dispatchers.IO, new ClearSelectionOnPause(null), 2);
            showMainMenuItems();
        }
    }

    /**
     * Only request code 1 is handled. It counts as granted only when the result array is non-empty
     * and its first entry is 0, which is PackageManager.PERMISSION_GRANTED; both outcomes are
     * logged at error level.
     */
    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResult)
    {
        boolean isEmpty;
        if(requestCode == 1) {
            if(grantResult.length != 0) {
                isEmpty = false;
            } else {
                isEmpty = true;
            }

            if(!isEmpty && grantResult[0] == 0) {
                AppLogger.tree.error("STORAGE Permission has been granted by user Fragment");
            } else {
                AppLogger.tree.error("STORAGE Permission has been denied by user in Fragment");
            }
        }
    }

    /**
     * Attaches this fragment as a menu provider tied to a0 with Lifecycle.State.RESUMED, so
     * MenuHost adds the menu while that owner is resumed and removes it when it falls below. a0 is
     * null outside the view's lifetime, hence the exception.
     */
    @Override
    public final void N(View view)
    {
        MenuHost menuHost = R();
        FragmentViewLifecycleOwner lifecycleOwner = this.a0;
        if(lifecycleOwner == null) {
            throw new IllegalStateException("Can't access the Fragment View's LifecycleOwner when getView() is null i.e., before onCreateView() or after onDestroyView()");
        }
        menuHost.addMenuProvider(this, lifecycleOwner, Lifecycle.State.RESUMED);
    }

    @Override
    public final void onPrepareMenu(Menu menu)
    {
    }

    /**
     * Returns true for home, more and sort, even when a double-click or a missing activity means
     * nothing is shown; any other id returns false so other handlers can take it.
     */
    @Override
    public final boolean onMenuItemSelected(MenuItem menuItem)
    {
        int itemId = menuItem.getItemId();
        boolean isHandled = true;

        if(itemId != android.R.id.home)
        {
            if(itemId != R.id.item_more)
            {
                if(itemId != R.id.item_sort)
                {
                    isHandled = false;
                }
                else if(!ShareUtils.isDoubleClick())
                {
                    FragmentActivity currentActivity = k();
                    if(currentActivity != null && CoroutineLauncher.isAlive(currentActivity))
                    {
                        View view = n().inflate(R.layout.btm_sheet_sort, null);
                        RadioGroup group = (RadioGroup) view.findViewById(R.id.rg_sort);
                        BottomSheetDialog sheetDialog = new BottomSheetDialog(T());
                        sheetDialog.setCanceledOnTouchOutside(true);
                        sheetDialog.t = true;
                        sheetDialog.setContentView(view);
                        sheetDialog.show();
                        sheetDialog.f().C(3);
                        FavViewModel model = getViewModel();
                        // The stored sortOrder, default 0, indexes the six-entry array from
                        // EnumUnboxing.values(6), and that entry's ordinal picks the radio button.
                        // Ordinals 0 to 5 map to newest, oldest, largest, smallest, A–Z and Z–A;
                        // any other ordinal leaves none checked.
                        int sortIndex = EnumUnboxing.ordinal(EnumUnboxing.values(6)[model.repository.settings.prefs.getInt("sortOrder", 0)]);
                        if(sortIndex == 0) {
                            group.check(R.id.rb_newest_date);
                        } else if(sortIndex == 1) {
                            group.check(R.id.rb_oldest_date);
                        } else if(sortIndex == 2) {
                            group.check(R.id.rb_largest_size);
                        } else if(sortIndex == 3) {
                            group.check(R.id.rb_smallest_size);
                        } else if(sortIndex == 4) {
                            group.check(R.id.rb_a_z_name);
                        } else if(sortIndex == 5) {
                            group.check(R.id.rb_z_a_name);
                        }
                        // The listener is attached after the initial check because
                        // RadioGroup.check notifies a listener that is already set, which would
                        // reapply the current sort as if the user had chosen it.
                        group.setOnCheckedChangeListener(new SortChangeListener(this, sheetDialog));
                    }
                }
            }
            else
            {
                // Cleared on every tap of the more item, even when the double-click guard then
                // drops the tap.
                SessionState.pendingAction = null;
                if(!ShareUtils.isDoubleClick())
                {
                    FragmentActivity currentActivity = k();
                    if(currentActivity != null && CoroutineLauncher.isAlive(currentActivity))
                    {
                        try {
                            // Selection mode gets the batch-action sheet; otherwise the general
                            // app sheet is shown.
                            View view = n().inflate(getAdapter().isSelectionMode ? R.layout.btm_sheet_sel : R.layout.btm_sheet_files, null);
                            BottomSheetDialog sheetDialog = new BottomSheetDialog(T());
                            sheetDialog.t = true;

                            if(getAdapter().isSelectionMode)
                            {
                                View tvRecentSel = view.findViewById(R.id.tv_recent_sel);
                                // 8 is View.GONE; these two rows are hidden whenever the selection
                                // sheet is shown.
                                tvRecentSel.setVisibility(8);
                                View tvRemoveFavSel = view.findViewById(R.id.tv_remove_fav_sel);
                                tvRemoveFavSel.setVisibility(8);
                                // The selected files are read on IO and LoadSelectionSheet binds
                                // them back on the UI thread, so the sheet can be shown below
                                // before its contents are filled in.
                                CoroutineLauncher.launch(androidx.activity.m_2.s(this), Dispatchers.IO, new LoadSelectionSheet(view, sheetDialog, null), 2);
                            } else
                            {
                                View removeAdTv = (TextView) view.findViewById(R.id.tv_remove_ads);
                                FragmentActivity currentActivity1 = k();
                                if(currentActivity1 != null && androidx.activity.m_2.m(currentActivity1)) {
                                    removeAdTv.setVisibility(8);
                                }
                                ((TextView) view.findViewById(R.id.tv_browse_more))
                                        .setOnClickListener(new LinkClickListener(sheetDialog, this, 0));
                                removeAdTv.setOnClickListener(new RemoveAdsClickListener(0, sheetDialog, this));
                                ((TextView) view.findViewById(R.id.tv_rate_us))
                                        .setOnClickListener(new RateUsClickListener(0, sheetDialog, this));
                                ((TextView) view.findViewById(R.id.tv_theme))
                                        .setOnClickListener(new ThemeClickListener(0, sheetDialog, this));
                                ((TextView) view.findViewById(R.id.tv_send_feed_back))
                                        .setOnClickListener(new DialogActionListener(this, sheetDialog));
                                ((TextView) view.findViewById(R.id.tv_share_app))
                                        .setOnClickListener(new ShareAppClickListener(0, sheetDialog, this));
                                ((TextView) view.findViewById(R.id.tv_change_lang))
                                        .setOnClickListener(new LanguageClickListener(0, sheetDialog, this));
                                ((TextView) view.findViewById(R.id.tv_privacy_policy))
                                        .setOnClickListener(new LinkClickListener(sheetDialog, this, 1));
                            }

                            // A failure while building either sheet is logged and the sheet is not
                            // shown.
                            sheetDialog.setContentView(view);
                            sheetDialog.show();
                        } catch (Exception ex) {
                            AppLogger.tree.error(ex);
                        } catch (Error throwable) {
                            AppLogger.tree.error(throwable);
                        }
                    }
                }
            }
        }
        else
        {
            // Home always restores the main menu items, even when it was not in selection mode or
            // the exit steps threw.
            try {
                if(getAdapter().isSelectionMode) {
                    FragmentActivity currentActivity = k();
                    if(currentActivity != null) {
                        ShareUtils.toggleSelectionMode(currentActivity, false, getAdapter(), toolbar, getMoreMenuItem());
                    }
                    CoroutineLauncher.launch(androidx.activity.m_2.s(this), Dispatchers.IO, new ClearSelectionOnHome(null), 2);
                }
            } catch (Exception ex) {
                AppLogger.tree.error(ex);
            } catch (Error throwable) {
                AppLogger.tree.error(throwable);
            }
            showMainMenuItems();
        }
        return isHandled;
    }

    /**
     * Caches the four items for later visibility changes. setupToolbarMenu receives toolbar as it
     * is, which is null if onCreateView found no activity.
     */
    @Override
    public final void onCreateMenu(Menu menu, MenuInflater menuInflater)
    {
        menuInflater.inflate(R.menu.my_menu, menu);

        MenuItem moreItem = menu.findItem(R.id.item_more);
        moreMenuItem = moreItem;

        MenuItem sortItem = menu.findItem(R.id.item_sort);
        sortMenuItem = sortItem;

        MenuItem searchItem = menu.findItem(R.id.item_search);
        searchMenuItem = searchItem;

        MenuItem purchaseItem = menu.findItem(R.id.item_purchase);
        purchaseMenuItem = purchaseItem;

        ShareUtils.setupToolbarMenu(this, toolbar, getMoreMenuItem());
    }

    @Override
    public final void onMenuClosed(Menu menu)
    {
    }

    /**
     * Always reports the back press as consumed. In selection mode it only leaves that mode;
     * otherwise showRateDialog with flag true either finishes the activity at once for a user who
     * already rated or shows the dialog with its exit link.
     */
    public final boolean onBackPressed()
    {
        if(getAdapter().isSelectionMode) {
            FragmentActivity currentActivity = k();
            if(currentActivity != null) {
                ShareUtils.toggleSelectionMode(currentActivity, false, getAdapter(), toolbar, getMoreMenuItem());
            }
            CoroutineLauncher.launch(androidx.activity.m_2.s(this), Dispatchers.IO, new ClearSelectionOnBack(null), 2);
            showMainMenuItems();
        } else {
            showRateDialog(this, true);
        }
        return true;
    }

    /**
     * Matches the rating exactly against 0 to 5; 1 to 3 share one detail text, and 0 disables the
     * rate button. Any other value, such as 2.5, leaves all three views as they were.
     */
    public final void updateRatingEmoji(float rating, ImageView ivEmoji, TextView tvEmojiDetail, TextView tvRateUs)
    {
        if(rating == 0.0F) {
            ivEmoji.setImageResource(R.drawable.img_emoji_0);
            tvEmojiDetail.setText(getString(R.string.rating_detail_0));
            setViewEnabled(tvRateUs, false);
        } else if(rating == 1.0F) {
            tvEmojiDetail.setText(getString(R.string.rating_detail_1_3));
            ivEmoji.setImageResource(R.drawable.img_emoji_1);
            setViewEnabled(tvRateUs, true);
        } else if(rating == 2.0F) {
            tvEmojiDetail.setText(getString(R.string.rating_detail_1_3));
            ivEmoji.setImageResource(R.drawable.img_emoji_2);
            setViewEnabled(tvRateUs, true);
        } else if(rating == 3.0F) {
            tvEmojiDetail.setText(getString(R.string.rating_detail_1_3));
            ivEmoji.setImageResource(R.drawable.img_emoji_3);
            setViewEnabled(tvRateUs, true);
        } else if(rating == 4.0F) {
            tvEmojiDetail.setText(getString(R.string.rating_detail_4));
            ivEmoji.setImageResource(R.drawable.img_emoji_4);
            setViewEnabled(tvRateUs, true);
        } else if(rating == 5.0F) {
            tvEmojiDetail.setText(getString(R.string.rating_detail_5));
            ivEmoji.setImageResource(R.drawable.img_emoji_5);
            setViewEnabled(tvRateUs, true);
        }
    }

    /**
     * Search and sort become visible unconditionally; the purchase item's state is left to
     * CoroutineLauncher.updatePurchaseItem.
     */
    public final void showMainMenuItems()
    {
        MenuItem menuItem = searchMenuItem;
        menuItem.setVisible(true);
        menuItem = sortMenuItem;
        menuItem.setVisible(true);
        menuItem = purchaseMenuItem;
        CoroutineLauncher.updatePurchaseItem(this, menuItem);
    }

    public final FavAdapter getAdapter()
    {
        return this.adapter;
    }

    public final MenuItem getMoreMenuItem()
    {
        return moreMenuItem;
    }

    public final FavViewModel getViewModel()
    {
        return (FavViewModel) viewModel.getValue();
    }

    /**
     * flag true marks the back-press path: it lets an already rated user leave at once and shows
     * the exit link; with flag false the exit link is hidden.
     */
    public final void showRateDialog(Fragment fragment, boolean flag)
    {
        try
        {
            MyGlobalClass.AOA_POSSIBLE = false;
            SharedPreferences preferences = (SharedPreferences) sharedPreferences.getValue();

            boolean rated = preferences.getBoolean("user_rated", false);

            if(rated && flag)
            {
                Activity host = fragment.k();
                if(host != null)
                    host.finish();
                return;
            }
            FragmentActivity currentActivity = fragment.k();
            if(currentActivity == null)
                return;
            AlertDialog.Builder builder = new AlertDialog.Builder(currentActivity);
            ObjectRef dialogRef = new ObjectRef();
            View view = fragment.n().inflate(R.layout.dialog_rate, null);
            ImageView ivEmoji = (ImageView) view.findViewById(R.id.iv_emoji);
            TextView tvEmojiDetail = (TextView) view.findViewById(R.id.tv_emoji_detail);
            LottieAnimationView lottieAnimationView = (LottieAnimationView) view.findViewById(R.id.anim_view_stars);
            ScaleRatingBar ratingBar = (ScaleRatingBar) view.findViewById(R.id.rating_bar);
            TextView tvRateUs = (TextView) view.findViewById(R.id.tv_rate_us);
            TextView tvExit = (TextView) view.findViewById(R.id.tv_exit);
            // 8 is Paint.UNDERLINE_TEXT_FLAG, OR-ed in so the other paint flags are kept.
            tvExit.setPaintFlags(tvExit.getPaintFlags() | 8);
            if(!flag)
                tvExit.setVisibility(8);
            tvRateUs.setText(fragment.getString(R.string.rate_us));
            // Starts at rating 0 so the rate button stays disabled until the user picks a star.
            updateRatingEmoji(0.0F, ivEmoji, tvEmojiDetail, tvRateUs);
            // Hides the rating bar while the star animation plays and shows it again when the
            // animation ends.
            RatingAnimationListener animationListener = new RatingAnimationListener(ratingBar, lottieAnimationView);
            lottieAnimationView.s.m.addListener(animationListener);

            ratingBar.setOnRatingChangeListener(new RatingChangeListener(this, ivEmoji, tvEmojiDetail, tvRateUs));
            // The listeners get dialogRef before the dialog exists; its element is set only after
            // show, so they see the dialog from that point on.
            tvRateUs.setOnClickListener(new RateSubmitListener(dialogRef, ratingBar, fragment, this));

            tvExit.setOnClickListener(new DialogActionListener(1, dialogRef, fragment));
            builder.b(view);
            Dialog dialog = builder.a();
            dialog.show();
            dialogRef.element = dialog;
        } catch (Exception ex) {
            AppLogger.tree.error(ex);
        }
    }

    /**
     * Dispatches on the ClickType ordinal: 0 toggles the item in selection mode or opens the file,
     * 1 opens the per-file options sheet, and 2 enters selection mode with this item selected.
     * Other ordinals do nothing, and every path returns Unit.
     */
    public final class ItemClickHandler extends CallbackLambda implements Function2 {
        public ItemClickHandler() {
            super(2);
        }

        @Override
        public final Object invoke(Object o, Object o2) {
            FinalModel model = (FinalModel) o;
            ClickType clickType = (ClickType) o2;

            int ordinal = clickType.ordinal();
            if (ordinal != 0) {
                if (ordinal != 1) {
                    if (ordinal == 2) {
                        FilesFragment fragment = FilesFragment.this;
                        SessionState.pendingAction = null;

                        // A second long press while already in selection mode is ignored; ordinal
                        // 0 handles toggling there.
                        if (!fragment.getAdapter().isSelectionMode) {
                            try {
                                MenuItem sortMenuItem = fragment.sortMenuItem;
                                sortMenuItem.setVisible(false);

                                MenuItem searchMenuItem = fragment.searchMenuItem;
                                searchMenuItem.setVisible(false);

                                MenuItem purchaseMenuItem = fragment.purchaseMenuItem;
                                purchaseMenuItem.setVisible(false);

                                FragmentActivity activity = fragment.k();
                                if (activity != null) {
                                    ShareUtils.toggleSelectionMode(activity, true, fragment.getAdapter(), fragment.toolbar, fragment.getMoreMenuItem());
                                }

                                // The model is marked selected on this thread before
                                // StartSelectionTask runs on IO with the same model.
                                model.setSelected(1);
                                CoroutineLauncher.launch(androidx.activity.m_2.s(fragment), Dispatchers.IO,
                                        new StartSelectionTask(model, fragment, null), 2);
                            } catch (Exception ex) {
                                AppLogger.tree.error(ex);
                            } catch (Error err) {
                                AppLogger.tree.error(err);
                            }
                        }
                    }
                } else if (!ShareUtils.isDoubleClick()) {
                    FilesFragment fragment = FilesFragment.this;

                    try {
                        SessionState.pendingAction = null;

                        View view = fragment.n().inflate(R.layout.btm_sheet, null);

                        BottomSheetDialog sheetDialog = new BottomSheetDialog(fragment.T());
                        sheetDialog.t = true;

                        TextView tvTitleBtm = (TextView) view.findViewById(R.id.tv_title_btm);
                        String path = model.get_data();
                        // The title is left null when the model has no path.
                        tvTitleBtm.setText(path != null ? FileNames.displayName(new File(path)) : null);

                        ((TextView) view.findViewById(R.id.tv_date_size_btm))
                                .setText(model.getDate() + " - " + model.get_size());

                        View tvRecentBtm = view.findViewById(R.id.tv_recent_btm);
                        tvRecentBtm.setVisibility(8);

                        ((RequestBuilder) ((RequestBuilder) Glide.with(fragment).load(model.getThumbPath()).i()).e())
                                .into((ImageView) view.findViewById(R.id.iv_thumb_pdf_btm));

                        View listView = fragment.recyclerView;
                        boolean rtl;
                        // 1 is View.LAYOUT_DIRECTION_RTL. setCompoundDrawablesWithIntrinsicBounds
                        // takes absolute left and right slots, so the heart icon goes on the right
                        // for RTL and on the left otherwise, keeping it at the text's start.
                        if (listView.getLayoutDirection() == 1) {
                            rtl = true;
                        } else {
                            rtl = false;
                        }

                        TextView tvFavBtm = (TextView) view.findViewById(R.id.tv_fav_btm);
                        String addInFavTxt = fragment.getString(R.string.add_in_fav);
                        String removeFromFavTxt = fragment.getString(R.string.remove_from_fav);

                        if (model.isFav() == 1) {
                            tvFavBtm.setText(removeFromFavTxt);
                            Drawable drawable = DrawableCompat.getDrawable(fragment.T(), R.drawable.ic_favorite_filled);
                            if (rtl) {
                                tvFavBtm.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                            } else {
                                tvFavBtm.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                            }
                        } else {
                            tvFavBtm.setText(addInFavTxt);
                            Drawable drawable = DrawableCompat.getDrawable(fragment.T(), R.drawable.ic_favorite_border);
                            if (rtl) {
                                tvFavBtm.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                            } else {
                                tvFavBtm.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                            }
                        }

                        ((TextView) view.findViewById(R.id.tv_merge_btm))
                                .setOnClickListener(new MergeClickListener(sheetDialog, fragment, model, 0));
                        ((TextView) view.findViewById(R.id.tv_split_btm))
                                .setOnClickListener(new SplitClickListener(sheetDialog, fragment, model));
                        ((TextView) view.findViewById(R.id.tv_share_btm))
                                .setOnClickListener(new ShareFileClickListener(1, model, sheetDialog, fragment));
                        // Gets the remove text as well so the label can change after the favourite
                        // state is toggled.
                        tvFavBtm.setOnClickListener(new FavouriteClickListener(model, tvFavBtm, removeFromFavTxt, fragment, sheetDialog, 0));
                        ((TextView) view.findViewById(R.id.tv_rename_btm))
                                .setOnClickListener(new RenameClickListener(fragment, model, sheetDialog, 2));
                        ((TextView) view.findViewById(R.id.tv_duplicate_btm))
                                .setOnClickListener(new DuplicateClickListener(fragment, model, sheetDialog, 1));
                        ((TextView) view.findViewById(R.id.tv_delete_btm))
                                .setOnClickListener(new DeleteClickListener(fragment, model, sheetDialog, 1));

                        sheetDialog.setContentView(view);
                        sheetDialog.show();

                    } catch (Exception ex) {
                        AppLogger.tree.error(ex);
                    } catch (Error err) {
                        AppLogger.tree.error(err);
                    }
                }
            } else {
                FilesFragment fragment = FilesFragment.this;
                try {
                    SessionState.pendingAction = null;

                    // In selection mode a plain tap changes membership on IO instead of opening
                    // the file.
                    if (fragment.getAdapter().isSelectionMode) {
                        CoroutineLauncher.launch(androidx.activity.m_2.s(fragment), Dispatchers.IO,
                                new ToggleSelectionTask(model, fragment, null), 2);
                    } else if (MyConstantsKt.getCLICK_ENABLE()) {
                        // CLICK_ENABLE is cleared before opening, so further taps are dropped
                        // while it stays false; ClickEnableRunnable(0) is posted on the main
                        // looper for 500 ms later.
                        MyConstantsKt.setCLICK_ENABLE(false);
                        new Handler(Looper.getMainLooper()).postDelayed(new ClickEnableRunnable(0), 500L);

                        FragmentActivity activity = fragment.k();
                        if (activity != null) {
                            ShareUtils.openFile(activity, model, false);
                        }
                    }
                } catch (Exception ex) {
                    AppLogger.tree.error(ex);
                } catch (Error err) {
                    AppLogger.tree.error(err);
                }
            }

            return Unit.INSTANCE;
        }
    }

    /**
     * Runs on each change of the selected-file list, but only in selection mode. The title is the
     * count followed by the selected text, for example 3 items give "3" plus that string. When the
     * list becomes empty it leaves selection mode and launches EmptySelectionTask on IO.
     */
    public final class SelectionCountUpdater extends CallbackLambda implements Function1 {
        public SelectionCountUpdater() {
            super(1);
        }

        @Override
        public final Object invoke(Object value) {
            List list = (List) value;
            if (getAdapter().isSelectionMode) {
                Toolbar selectionToolbar = toolbar;
                if (selectionToolbar != null) {
                    selectionToolbar.setTitle(new StringBuilder()
                            .append(list != null ? Integer.valueOf(list.size()) : null)
                            .append(getString(R.string.selected))
                            .toString());
                }
                if (list.isEmpty()) {
                    FragmentActivity activity = k();
                    if (activity != null) {
                        ShareUtils.toggleSelectionMode(activity, false, getAdapter(), toolbar, getMoreMenuItem());
                    }
                    showMainMenuItems();
                    CoroutineLauncher.launch(androidx.activity.m_2.s(FilesFragment.this), Dispatchers.IO,
                            new EmptySelectionTask(FilesFragment.this, null), 2);
                }
            }
            return Unit.INSTANCE;
        }
    }

    /**
     * Copies the emitted list, treating null as empty, sorts it by the stored sortOrder through
     * the same six-entry EnumUnboxing table the sort sheet uses, and submits it to the adapter.
     * Failures are logged, leaving the previous adapter contents in place.
     */
    public final class FilesListUpdater extends CallbackLambda implements Function1 {
        public FilesListUpdater() {
            super(1);
        }

        @Override
        public final Object invoke(Object value) {
            Iterable files = (List) value;
            try {
                ArrayList list = new ArrayList<>();
                if (files != null) {
                    for (FinalModel model : (Iterable<FinalModel>) files) {
                        list.add(model);
                    }
                }
                FavAdapter favAdapter = getAdapter();
                FavViewModel filesViewModel = getViewModel();
                int[] sortOrders = EnumUnboxing.values(6);
                SharedPreferences prefs = filesViewModel.repository.settings.prefs;
                favAdapter.submitItems(ShareUtils.sortFiles(list, sortOrders[prefs.getInt("sortOrder", 0)]));
                View emptyView = noPdfTextView;
                // 8 hides the empty-state text and 0 shows it, so "no PDF" appears only when the
                // list has no items.
                emptyView.setVisibility(list.size() > 0 ? 8 : 0);
            } catch (Exception ex) {
                AppLogger.tree.error(ex);
            }
            return Unit.INSTANCE;
        }
    }

    /**
     * Inner coroutine body used by H(); it clears the selection through the enclosing fragment's
     * view model on the dispatcher it is launched with.
     */
    @DebugMetadata(c = "com.minobex.pdfreader.ui.files.FilesFragment$onPause$1", f = "FilesFragment.kt", l = {}, m = "invokeSuspend")
    public final class ClearSelectionOnPause extends SuspendLambda implements Function2 {
        public ClearSelectionOnPause(Continuation<? super ClearSelectionOnPause> continuation) {
            super(continuation);
        }

        @Override
        public final Object invoke(Object obj, Object obj2) {
            return ((ClearSelectionOnPause) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
        }

        @Override
        public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
            return (Continuation<Unit>) (Continuation) new ClearSelectionOnPause((Continuation) continuation);
        }

        @Override
        public final Object invokeSuspend(Object obj) {
            PdfViewUtils.throwOnFailure(obj);
            getViewModel().clearSelection();
            return Unit.INSTANCE;
        }
    }

    /**
     * Inner coroutine body launched by the home branch of onMenuItemSelected; it rethrows a
     * failure result and otherwise clears the view model's selection.
     */
    @DebugMetadata(c = "com.minobex.pdfreader.ui.files.FilesFragment$onMenuItemSelected$1", f = "FilesFragment.kt", l = {}, m = "invokeSuspend")
    public final class ClearSelectionOnHome extends SuspendLambda implements Function2 {
        public ClearSelectionOnHome(Continuation<? super ClearSelectionOnHome> continuation) {
            super(continuation);
        }

        @Override
        public final Object invoke(Object obj, Object obj2) {
            return ((ClearSelectionOnHome) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
        }

        @Override
        public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
            return (Continuation<Unit>) (Continuation) new ClearSelectionOnHome((Continuation) continuation);
        }

        @Override
        public final Object invokeSuspend(Object obj) {
            PdfViewUtils.throwOnFailure(obj);
            getViewModel().clearSelection();
            return Unit.INSTANCE;
        }
    }

    /**
     * Reads the selected files on the launching dispatcher, IO here, then hands them with the
     * sheet view and dialog to SelectionSheetBinder on the UI thread. If no activity is available
     * by then, the sheet stays unbound.
     */
    @DebugMetadata(c = "com.minobex.pdfreader.ui.files.FilesFragment$onMenuItemSelected$2", f = "FilesFragment.kt", l = {}, m = "invokeSuspend")
    public final class LoadSelectionSheet extends SuspendLambda implements Function2 {
        private final View sheetView;
        private final BottomSheetDialog sheetDialog;

        public LoadSelectionSheet(View sheetView, BottomSheetDialog sheetDialog, Continuation<? super LoadSelectionSheet> continuation) {
            super(continuation);
            this.sheetView = sheetView;
            this.sheetDialog = sheetDialog;
        }

        @Override
        public final Object invoke(Object obj, Object obj2) {
            return ((LoadSelectionSheet) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
        }

        @Override
        public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
            // The view and dialog are carried into each copy so the binding targets the sheet that
            // was shown.
            return (Continuation<Unit>) (Continuation) new LoadSelectionSheet(sheetView, sheetDialog, (Continuation) continuation);
        }

        @Override
        public final Object invokeSuspend(Object obj) {
            PdfViewUtils.throwOnFailure(obj);
            ArrayList<FinalModel> list = ShareUtils.getSelectedFiles(getViewModel());
            Activity activity = k();
            if (activity != null) {
                activity.runOnUiThread(new SelectionSheetBinder(sheetView, FilesFragment.this, list, sheetDialog, 0));
            }
            return Unit.INSTANCE;
        }
    }

    /**
     * Inner coroutine body launched by onBackPressed in selection mode; it clears the view model's
     * selection without suspending.
     */
    @DebugMetadata(c = "com.minobex.pdfreader.ui.files.FilesFragment$onBackPressed$1", f = "FilesFragment.kt", l = {}, m = "invokeSuspend")
    public final class ClearSelectionOnBack extends SuspendLambda implements Function2 {
        public ClearSelectionOnBack(Continuation<? super ClearSelectionOnBack> continuation) {
            super(continuation);
        }

        @Override
        public final Object invoke(Object obj, Object obj2) {
            return ((ClearSelectionOnBack) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
        }

        @Override
        public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
            return (Continuation<Unit>) (Continuation) new ClearSelectionOnBack((Continuation) continuation);
        }

        @Override
        public final Object invokeSuspend(Object obj) {
            PdfViewUtils.throwOnFailure(obj);
            getViewModel().clearSelection();
            return Unit.INSTANCE;
        }
    }
}
