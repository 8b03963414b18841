/*
 * Shows the recent-files list in a RecyclerView through a FavAdapter and lets the user open items,
 * act on one item through a bottom sheet, or select several items. A lazily resolved FavViewModel
 * feeds two LiveData streams. recentItems refills the adapter and toggles the empty-state label.
 * selectedItems retitles the toolbar and leaves selection mode once nothing is selected. Selection
 * mode is read from the adapter's selectionMode flag, and entering it hides the search and
 * purchase items. The home and back exits turn the mode off, clear the view model's selection on a
 * background coroutine, and call restoreMenuItems. The menu item fields are only filled in
 * onCreateMenu.
 */
package com.minobex.pdfreader.ui.recent;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.m_2;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.minobex.pdfreader.model.FinalModel;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.R;

import runtime.CallbackLambda;
import runtime.KotlinIntrinsics;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import listeners.DeleteClickListener;
import listeners.MergeClickListener;
import listeners.RecentClickListener;
import listeners.RecentItemsLiveObserver;
import listeners.SelectionLiveObserver;
import listeners.TextClickListener;

import favorites.ClearRecentClickListener;
import favorites.FavAdapter;
import favorites.FavViewModel;
import favorites.SplitClickListener;

import menu.CancelListener;
import menu.MenuHost;

import functions.Function1;
import functions.Function2;

import concurrency.CoroutineScope;
import concurrency.Dispatchers;

import actions.FavClickListener;
import actions.SelectedItemsRunnable;
import actions.SelectionStartCoroutine;
import actions.ToggleSelectionCoroutine;

import helpers.CoroutineLauncher;

import files.FileNames;

import res.DrawableResources;

import utils.ClickType;
import utils.ShareUtils;

import lang.Lazy;
import lang.Unit;

import support.PdfViewUtils;
import inject.LazyKt;

import logging.AppLogger;

import suspending.DebugMetadata;
import suspending.SuspendLambda;

import coroutines.Continuation;

public final class RecentFragment extends Fragment implements CancelListener {
    /**
     * Set in onCreateView. It is read through getAdapter, which throws while the field is still
     * null.
     */
    public FavAdapter adapter;
    public View rootView;
    public RecyclerView recyclerView;
    /**
     * This field and the next two stay null until onCreateMenu finds the items; restoreMenuItems
     * and getMoreMenuItem throw while they are unset.
     */
    public MenuItem purchaseMenuItem;
    public MenuItem moreMenuItem;
    public MenuItem searchMenuItem;
    /**
     * Found in the hosting activity's layout, not in the fragment's own root view.
     */
    public Toolbar toolbar;
    /**
     * Empty-state label, shown only when the observed recent list has no items.
     */
    public TextView noRecentText;
    /**
     * Holds the FavViewModel; nothing is resolved until getViewModel first calls getValue.
     */
    public final Lazy viewModel$delegate;
    public LinkedHashMap viewCache = new LinkedHashMap();
    public static final int defaultValue = 0;

    public RecentFragment() {
        LazyKt.lazy(1, new SharedPrefsProvider(this));
        ViewModelStoreProvider storeProvider = new ViewModelStoreProvider(this);
        // The view model lazy pairs RecentViewModelProvider with a ViewModelStoreProvider built on
        // this same fragment, so the store is looked up only on first access.
        viewModel$delegate = LazyKt.lazy(3, new RecentViewModelProvider(this, storeProvider));
    }

    @Override
    public void onPrepareMenu(Menu menu) {
    }

    @Override
    public void onCreateMenu(Menu menu, MenuInflater menuInflater) {
        KotlinIntrinsics.checkNotNullParameter(menu, "menu");
        KotlinIntrinsics.checkNotNullParameter(menuInflater, "menuInflater");
        try {
            menuInflater.inflate(R.menu.my_menu, menu);
            MenuItem item = menu.findItem(R.id.item_more);
            KotlinIntrinsics.checkNotNullExpressionValue(item, "menu.findItem(R.id.item_more)");
            moreMenuItem = item;
            MenuItem item2 = menu.findItem(R.id.item_search);
            KotlinIntrinsics.checkNotNullExpressionValue(item2, "menu.findItem(R.id.item_search)");
            this.searchMenuItem = item2;
            MenuItem item3 = menu.findItem(R.id.item_purchase);
            KotlinIntrinsics.checkNotNullExpressionValue(item3, "menu.findItem(R.id.item_purchase)");
            this.purchaseMenuItem = item3;
            menu.findItem(R.id.item_sort).setVisible(false);
            // Runs last because it reads getMoreMenuItem, which throws until moreMenuItem has been
            // assigned above.
            ShareUtils.setupToolbar(this, getToolbar(), getMoreMenuItem());
        } catch (Exception e) {
            AppLogger.logger.e(e);
        } catch (Error e2) {
            AppLogger.logger.e(e2);
        }
    }

    @Override
    public boolean onMenuItemSelected(MenuItem menuItem) {
        KotlinIntrinsics.checkNotNullParameter(menuItem, "menuItem");
        int itemId = menuItem.getItemId();
        if (itemId != android.R.id.home) {
            if (itemId != R.id.item_more) {
                return false;
            }
            // No sheet opens while clicks are locked or while the list is empty, so sheet actions
            // never run on zero items.
            if (!ShareUtils.isClickLocked() && getAdapter().items.size() != 0) {
                try {
                    // Selection mode gets the layout for selected items; otherwise the layout that
                    // acts on the whole list is used.
                    View sheetContent = getLayoutInflater().inflate(getAdapter().selectionMode ? R.layout.btm_sheet_sel : R.layout.btm_sheet_all, null);
                    KotlinIntrinsics.checkNotNullExpressionValue(sheetContent, "layoutInflater.inflate(\n…                        )");
                    BottomSheetDialog sheet = new BottomSheetDialog(T());
                    sheet.t = true;
                    if (getAdapter().selectionMode) {
                        View view1 = sheetContent.findViewById(R.id.tv_duplicate_sel);
                        KotlinIntrinsics.checkNotNullExpressionValue(view1, "view.findViewById<TextView>(R.id.tv_duplicate_sel)");
                        // 8 is View.GONE. Duplicate and remove-from-favourites are hidden in this
                        // screen's selection sheet.
                        view1.setVisibility(8);
                        View view2 = sheetContent.findViewById(R.id.tv_remove_fav_sel);
                        KotlinIntrinsics.checkNotNullExpressionValue(view2, "view.findViewById<TextVi…>(R.id.tv_remove_fav_sel)");
                        view2.setVisibility(8);
                        // The selected items are read on a background coroutine that is launched
                        // before the sheet is shown. Its view updates are posted to the UI thread
                        // later, so the sheet can appear before they are applied.
                        CoroutineLauncher.launch(m_2.s(this), Dispatchers.BACKGROUND, new SelectedItemsCoroutine(sheetContent, sheet, null), 2);
                    } else {
                        View view1 = sheetContent.findViewById(R.id.tv_clear_fav);
                        KotlinIntrinsics.checkNotNullExpressionValue(view1, "view.findViewById<TextView>(R.id.tv_clear_fav)");
                        view1.setVisibility(8);
                        View view2 = sheetContent.findViewById(R.id.tv_clear_recent);
                        // With the earlier non-empty check, the size test here is always above
                        // zero, so this item is visible (0).
                        view2.setVisibility(getAdapter().items.size() > 0 ? 0 : 8);
                        ((TextView) sheetContent.findViewById(R.id.tv_clear_recent)).setOnClickListener(new ClearRecentClickListener(this, sheet));
                    }
                    sheet.setContentView(sheetContent);
                    sheet.show();
                } catch (Exception e) {
                    AppLogger.logger.e(e);
                } catch (Error e2) {
                    AppLogger.logger.e(e2);
                }
            }
        } else if (getAdapter().selectionMode) {
            FragmentActivity activity = k();
            if (activity != null) {
                // setSelectionMode needs an activity. If k() returns null that call is skipped,
                // but the selection is still cleared and the menu items are restored.
                ShareUtils.setSelectionMode(activity, false, getAdapter(), getToolbar(), getMoreMenuItem());
            }
            CoroutineLauncher.launch(m_2.s(this), Dispatchers.BACKGROUND, new ExitSelectionOnMenuCoroutine(null), 2);
            restoreMenuItems();
        }
        return true;
    }

    public final void restoreMenuItems() {
        // Makes search visible again. The purchase item is passed to
        // CoroutineLauncher.updateMenuItem instead of being forced visible. Calling this before
        // onCreateMenu throws the uninitialized-property error for whichever item is missing.
        MenuItem menuItem = this.searchMenuItem;
        if (menuItem == null) {
            KotlinIntrinsics.throwUninitializedProperty("mMenuItemSearch");
            throw null;
        }
        menuItem.setVisible(true);
        MenuItem menuItem2 = this.purchaseMenuItem;
        if (menuItem2 != null) {
            CoroutineLauncher.updateMenuItem(this, menuItem2);
        } else {
            KotlinIntrinsics.throwUninitializedProperty("mMenuItemPurchase");
            throw null;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView is set before the try block, so the inflated root is returned even if the
        // wiring below fails and only gets logged. Everything from the toolbar onward sits inside
        // the activity check: when k() returns null, the toolbar, layout manager, adapter and both
        // observers are all skipped.
        KotlinIntrinsics.checkNotNullParameter(inflater, "inflater");
        View inflate = inflater.inflate(R.layout.fragment_recent, container, false);
        KotlinIntrinsics.checkNotNullExpressionValue(inflate, "inflater.inflate(R.layou…recent, container, false)");
        this.rootView = inflate;
        try {
            // Item interactions arrive at RecentItemClickHandler as a FinalModel paired with a
            // ClickType.
            this.adapter = new FavAdapter(new RecentItemClickHandler(), true);
            View root = this.rootView;
            if (root != null) {
                View findViewById = root.findViewById(R.id.rv_recent_items);
                KotlinIntrinsics.checkNotNullExpressionValue(findViewById, "root.findViewById(R.id.rv_recent_items)");
                RecyclerView recyclerView = (RecyclerView) findViewById;
                this.recyclerView = recyclerView;
                View root2 = this.rootView;
                if (root2 != null) {
                    View findViewById2 = root2.findViewById(R.id.tv_no_recent);
                    KotlinIntrinsics.checkNotNullExpressionValue(findViewById2, "root.findViewById(R.id.tv_no_recent)");
                    this.noRecentText = (TextView) findViewById2;
                    FragmentActivity activity = k();
                    if (activity != null) {
                        View findViewById3 = activity.findViewById(R.id.toolbar);
                        KotlinIntrinsics.checkNotNullExpressionValue(findViewById3, "act.findViewById(R.id.toolbar)");
                        Toolbar toolbar = (Toolbar) findViewById3;
                        this.toolbar = toolbar;
                        RecyclerView recyclerView2 = this.recyclerView;
                        if (recyclerView2 != null) {
                            recyclerView2.setLayoutManager(new LinearLayoutManager(1));
                            RecyclerView recyclerView3 = this.recyclerView;
                            if (recyclerView3 != null) {
                                // Tells RecyclerView that content changes do not resize it, so
                                // adapter updates skip a full relayout of the list.
                                recyclerView3.setHasFixedSize(true);
                                RecyclerView recyclerView4 = this.recyclerView;
                                if (recyclerView4 != null) {
                                    recyclerView4.setAdapter(getAdapter());
                                    LiveData f1 = getViewModel().recentItems;
                                    // Each new recentItems value refills the adapter and updates
                                    // the empty-state label.
                                    RecentItemsObserver itemsObserver = new RecentItemsObserver();
                                    // Both observers use the fragment view as their lifecycle
                                    // owner, so they are removed when the view is destroyed.
                                    f1.observe(this.a0, new RecentItemsLiveObserver(itemsObserver, 3));
                                    LiveData h1 = getViewModel().selectedItems;
                                    // Each new selectedItems value retitles the toolbar and can
                                    // end selection mode.
                                    SelectionObserver selectionObserver = new SelectionObserver();
                                    h1.observe(this.a0, new SelectionLiveObserver(selectionObserver, 2));
                                } else {
                                    KotlinIntrinsics.throwUninitializedProperty("mRV");
                                    throw null;
                                }
                            } else {
                                KotlinIntrinsics.throwUninitializedProperty("mRV");
                                throw null;
                            }
                        } else {
                            KotlinIntrinsics.throwUninitializedProperty("mRV");
                            throw null;
                        }
                    }
                } else {
                    KotlinIntrinsics.throwUninitializedProperty("root");
                    throw null;
                }
            } else {
                KotlinIntrinsics.throwUninitializedProperty("root");
                throw null;
            }
        } catch (Exception e) {
            AppLogger.logger.e(e);
        } catch (Error e2) {
            AppLogger.logger.e(e2);
        }
        // Returns the root inflated at the start, whether or not the setup above succeeded.
        View view = this.rootView;
        if (view != null) {
            return view;
        }
        KotlinIntrinsics.throwUninitializedProperty("root");
        throw null;
    }

    @Override
    public void E() {
        // Drops every entry in viewCache.
        O = true;
        this.viewCache.clear();
    }

    @Override
    public void H() {
        // Leaves selection mode if it is active, through the same path as back; the boolean result
        // is ignored.
        O = true;
        onBackPressed();
    }

    public final boolean onBackPressed() {
        // Returns false and does nothing outside selection mode. Otherwise it consumes the event
        // by leaving the mode, clearing the selection and restoring the menu items.
        if (!getAdapter().selectionMode) {
            return false;
        }
        FragmentActivity activity = k();
        if (activity != null) {
            ShareUtils.setSelectionMode(activity, false, getAdapter(), getToolbar(), getMoreMenuItem());
        }
        CoroutineLauncher.launch(m_2.s(this), Dispatchers.BACKGROUND, new ExitSelectionOnBackCoroutine(null), 2);
        restoreMenuItems();
        return true;
    }

    @Override
    public void N(View view) {
        // Registers this fragment as a menu provider tied to a0 at the RESUMED state. When a0 is
        // null it throws IllegalStateException instead of registering.
        KotlinIntrinsics.checkNotNullParameter(view, "view");
        MenuHost menuHost = R();
        LifecycleOwner lifecycleOwner = this.a0;
        if (lifecycleOwner != null) {
            menuHost.addMenuProvider(this, lifecycleOwner, Lifecycle.State.RESUMED);
        } else {
            throw new IllegalStateException("Can't access the Fragment View's LifecycleOwner when getView() is null i.e., before onCreateView() or after onDestroyView()");
        }
    }

    @Override
    public void onMenuClosed(Menu menu) {
    }

    public final MenuItem getMoreMenuItem() {
        // This getter and the next two throw the uninitialized-property error instead of returning
        // null.
        MenuItem menuItem = this.moreMenuItem;
        if (menuItem != null) {
            return menuItem;
        }
        KotlinIntrinsics.throwUninitializedProperty("mMenuItemMore");
        throw null;
    }

    public final Toolbar getToolbar() {
        Toolbar toolbar = this.toolbar;
        if (toolbar != null) {
            return toolbar;
        }
        KotlinIntrinsics.throwUninitializedProperty("mToolbar");
        throw null;
    }

    public final FavAdapter getAdapter() {
        FavAdapter favAdapter = this.adapter;
        if (favAdapter != null) {
            return favAdapter;
        }
        KotlinIntrinsics.throwUninitializedProperty("mAdapter");
        throw null;
    }

    public final FavViewModel getViewModel() {
        // The first call resolves the FavViewModel through the lazy delegate; later calls return
        // the same instance.
        return (FavViewModel) this.viewModel$delegate.getValue();
    }

    /**
     * Handles item clicks passed to FavAdapter. ClickType ordinal 0 opens or toggles the item, 1
     * opens that item's action sheet, and 2 starts selection mode; any other ordinal does nothing.
     * Reordering ClickType's constants changes which branch runs.
     */
    public final class RecentItemClickHandler extends CallbackLambda implements Function2 {
        public RecentItemClickHandler() {
            super(2);
        }

        @Override
        public final Object invoke(Object p1, Object p2) {
            FinalModel finalModel = (FinalModel) p1;
            ClickType clickType = (ClickType) p2;
            KotlinIntrinsics.checkNotNullParameter(finalModel, "finalModel");
            KotlinIntrinsics.checkNotNullParameter(clickType, "clickType");
            switch (clickType.ordinal()) {
                case 0:
                    RecentFragment recentFragment = RecentFragment.this;
                    recentFragment.getClass();
                    try {
                        // In selection mode a tap toggles the item on a background coroutine.
                        // Otherwise the file opens, unless clicks are locked or k() returns null.
                        if (!recentFragment.getAdapter().selectionMode) {
                            if (!ShareUtils.isClickLocked()) {
                                FragmentActivity activity = recentFragment.k();
                                if (activity != null) {
                                    ShareUtils.openFile(activity, finalModel, false);
                                }
                            }
                        } else {
                            CoroutineLauncher.launch(m_2.s(recentFragment), Dispatchers.BACKGROUND, new ToggleSelectionCoroutine(finalModel, recentFragment, null), 2);
                        }
                    } catch (Exception e) {
                        AppLogger.logger.e(e);
                    } catch (Error e2) {
                        AppLogger.logger.e(e2);
                    }
                    break;
                case 1:
                    // The action sheet is skipped entirely while clicks are locked.
                    if (!ShareUtils.isClickLocked()) {
                        RecentFragment recentFragment2 = RecentFragment.this;
                        recentFragment2.getClass();
                        try {
                            View view = recentFragment2.getLayoutInflater().inflate(R.layout.btm_sheet, null);
                            KotlinIntrinsics.checkNotNullExpressionValue(view, "layoutInflater.inflate(R.layout.btm_sheet, null)");
                            BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(recentFragment2.T());
                            bottomSheetDialog.t = true;
                            // With no path the title is set to null, rather than a File being
                            // built from a null path.
                            String path = finalModel.get_data();
                            ((TextView) view.findViewById(R.id.tv_title_btm)).setText(path != null ? FileNames.getDisplayName(new File(path)) : null);
                            ((TextView) view.findViewById(R.id.tv_date_size_btm)).setText(finalModel.getDate() + " - " + finalModel.get_size());
                            View findViewById = view.findViewById(R.id.tv_rename_btm);
                            KotlinIntrinsics.checkNotNullExpressionValue(findViewById, "view.findViewById<TextView>(R.id.tv_rename_btm)");
                            // Rename and duplicate are hidden in this screen's sheet.
                            findViewById.setVisibility(8);
                            View findViewById2 = view.findViewById(R.id.tv_duplicate_btm);
                            KotlinIntrinsics.checkNotNullExpressionValue(findViewById2, "view.findViewById<TextView>(R.id.tv_duplicate_btm)");
                            findViewById2.setVisibility(8);
                            ((RequestBuilder) ((RequestBuilder) Glide.with(recentFragment2).load(finalModel.getThumbPath()).i()).e())
                                    .into((ImageView) view.findViewById(R.id.iv_thumb_pdf_btm));
                            RecyclerView recyclerView = recentFragment2.recyclerView;
                            // The recycler view must exist here because its layout direction
                            // decides which side of the favourite label gets the icon.
                            if (recyclerView != null) {
                                View findViewById3 = view.findViewById(R.id.tv_fav_btm);
                                KotlinIntrinsics.checkNotNullExpressionValue(findViewById3, "view.findViewById(R.id.tv_fav_btm)");
                                TextView textView = (TextView) findViewById3;
                                String r = recentFragment2.getString(R.string.add_in_fav);
                                KotlinIntrinsics.checkNotNullExpressionValue(r, "getString(R.string.add_in_fav)");
                                String r2 = recentFragment2.getString(R.string.remove_from_fav);
                                KotlinIntrinsics.checkNotNullExpressionValue(r2, "getString(R.string.remove_from_fav)");
                                // Layout direction 1 is View.LAYOUT_DIRECTION_RTL. In that case
                                // the icon goes in the end (right) slot instead of the left.
                                boolean bl = recyclerView.getLayoutDirection() == 1;
                                // isFav() of 1 offers removal with a filled icon; any other value
                                // offers adding with an outline icon.
                                if (finalModel.isFav() == 1) {
                                    textView.setText(r2);
                                    Drawable B = DrawableResources.getDrawable(recentFragment2.T(), R.drawable.ic_favorite_filled);
                                    if (bl) {
                                        textView.setCompoundDrawablesWithIntrinsicBounds(null, null, B, null);
                                    } else {
                                        textView.setCompoundDrawablesWithIntrinsicBounds(B, null, null, null);
                                    }
                                } else {
                                    textView.setText(r);
                                    Drawable B2 = DrawableResources.getDrawable(recentFragment2.T(), R.drawable.ic_favorite_border);
                                    if (bl) {
                                        textView.setCompoundDrawablesWithIntrinsicBounds(null, null, B2, null);
                                    } else {
                                        textView.setCompoundDrawablesWithIntrinsicBounds(B2, null, null, null);
                                    }
                                }
                                ((TextView) view.findViewById(R.id.tv_recent_btm)).setOnClickListener(new RecentClickListener(recentFragment2, bottomSheetDialog, finalModel));
                                ((TextView) view.findViewById(R.id.tv_merge_btm)).setOnClickListener(new MergeClickListener(bottomSheetDialog, recentFragment2, finalModel, 3));
                                ((TextView) view.findViewById(R.id.tv_split_btm)).setOnClickListener(new SplitClickListener(bottomSheetDialog, recentFragment2, finalModel, 1));
                                ((TextView) view.findViewById(R.id.tv_share_btm)).setOnClickListener(new TextClickListener(recentFragment2, finalModel, bottomSheetDialog, 5));
                                // The favourite listener receives the label, the removal text and
                                // the sheet along with the model.
                                textView.setOnClickListener(new FavClickListener(finalModel, textView, r2, recentFragment2, bottomSheetDialog, 0));
                                ((TextView) view.findViewById(R.id.tv_delete_btm)).setOnClickListener(new DeleteClickListener(recentFragment2, finalModel, bottomSheetDialog, 1));
                                // The content is set only after every listener is attached, and
                                // then the sheet is shown.
                                bottomSheetDialog.setContentView(view);
                                bottomSheetDialog.show();
                            } else {
                                KotlinIntrinsics.throwUninitializedProperty("mRV");
                                throw null;
                            }
                        } catch (Exception e3) {
                            AppLogger.logger.e(e3);
                        } catch (Error e4) {
                            AppLogger.logger.e(e4);
                        }
                    }
                    break;
                case 2:
                    // Ordinal 2 while already in selection mode is ignored.
                    if (!RecentFragment.this.getAdapter().selectionMode) {
                        try {
                            // Hidden while selection lasts. restoreMenuItems shows them again on
                            // the home, back and empty-selection exits.
                            RecentFragment.this.searchMenuItem.setVisible(false);
                            RecentFragment.this.purchaseMenuItem.setVisible(false);
                            FragmentActivity activity2 = RecentFragment.this.k();
                            if (activity2 != null) {
                                ShareUtils.setSelectionMode(activity2, true, RecentFragment.this.getAdapter(), RecentFragment.this.getToolbar(), RecentFragment.this.getMoreMenuItem());
                            }
                            // The model is marked selected (1) on this thread before
                            // SelectionStartCoroutine receives it.
                            finalModel.setSelected(1);
                            CoroutineLauncher.launch(m_2.s(RecentFragment.this), Dispatchers.BACKGROUND, new SelectionStartCoroutine(finalModel, RecentFragment.this, null), 2);
                        } catch (Exception e5) {
                            AppLogger.logger.e(e5);
                        } catch (Error e6) {
                            AppLogger.logger.e(e6);
                        }
                    }
                    break;
            }
            return Unit.INSTANCE;
        }
    }

    public final class RecentItemsObserver extends CallbackLambda implements Function1 {
        public RecentItemsObserver() {
            super(1);
        }

        @Override
        public final Object invoke(Object obj) {
            // The observed list is copied into a new ArrayList before it reaches the adapter. A
            // null value gives an empty list, which shows the empty-state label.
            Iterable iterable = (List) obj;
            try {
                ArrayList<FinalModel> recentModelList = new ArrayList<>();
                if (iterable != null) {
                    Iterator it = iterable.iterator();
                    while (it.hasNext()) {
                        recentModelList.add((FinalModel) it.next());
                    }
                }
                RecentFragment.this.getAdapter().setItems(recentModelList);
                TextView textView = RecentFragment.this.noRecentText;
                if (textView != null) {
                    // 8 hides and 0 shows: for example, 3 items hide the label and 0 items show
                    // it.
                    textView.setVisibility(recentModelList.size() > 0 ? 8 : 0);
                } else {
                    KotlinIntrinsics.throwUninitializedProperty("mTvNoRecent");
                    throw null;
                }
            } catch (Exception e) {
                AppLogger.logger.e(e);
            }
            return Unit.INSTANCE;
        }
    }

    public final class SelectionObserver extends CallbackLambda implements Function1 {
        public SelectionObserver() {
            super(1);
        }

        @Override
        public final Object invoke(Object obj) {
            List list = (List) obj;
            // Ignored outside selection mode. The title is the count followed directly by the
            // selected string; for 2 items it starts with "2" and no space is added.
            if (RecentFragment.this.getAdapter().selectionMode) {
                RecentFragment.this.getToolbar().setTitle((list != null ? Integer.valueOf(list.size()) : null) + RecentFragment.this.getString(R.string.selected));
                // The list must be non-null from here on; checkNotNull throws otherwise.
                KotlinIntrinsics.checkNotNull(list);
                // An empty selection leaves the mode with the same steps as home and back, but
                // through EmptySelectionCoroutine.
                if (list.isEmpty()) {
                    FragmentActivity activity = RecentFragment.this.k();
                    if (activity != null) {
                        ShareUtils.setSelectionMode(activity, false, RecentFragment.this.getAdapter(), RecentFragment.this.getToolbar(), RecentFragment.this.getMoreMenuItem());
                    }
                    CoroutineLauncher.launch(m_2.s(RecentFragment.this), Dispatchers.BACKGROUND, new EmptySelectionCoroutine(RecentFragment.this, null), 2);
                    RecentFragment.this.restoreMenuItems();
                }
            }
            return Unit.INSTANCE;
        }
    }

    /**
     * Launched on the background dispatcher by the home-button exit. It clears the view model's
     * selection and never suspends.
     */
    @DebugMetadata(c = "com.minobex.pdfreader.ui.recent.RecentFragment$onMenuItemSelected$1", f = "RecentFragment.kt", l = {}, m = "invokeSuspend")
    public final class ExitSelectionOnMenuCoroutine extends SuspendLambda implements Function2 {
        public ExitSelectionOnMenuCoroutine(Continuation<? super ExitSelectionOnMenuCoroutine> continuation) {
            super(continuation);
        }

        @Override
        public final Object invoke(Object obj, Object obj2) {
            return ((ExitSelectionOnMenuCoroutine) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
        }

        @Override
        public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
            // Makes a fresh instance for each launch, bound to the given continuation.
            return (Continuation<Unit>) (Continuation) new ExitSelectionOnMenuCoroutine((Continuation) continuation);
        }

        @Override
        public final Object invokeSuspend(Object result) {
            PdfViewUtils.throwOnFailure(result);
            RecentFragment.this.getViewModel().clearSelection();
            return Unit.INSTANCE;
        }
    }

    @DebugMetadata(c = "com.minobex.pdfreader.ui.recent.RecentFragment$onMenuItemSelected$2", f = "RecentFragment.kt", l = {}, m = "invokeSuspend")
    public final class SelectedItemsCoroutine extends SuspendLambda implements Function2 {
        // The inflated sheet view and its dialog. They are passed along by create so that every
        // instance updates the same sheet.
        private final View sheetContent;
        private final BottomSheetDialog sheet;

        public SelectedItemsCoroutine(View sheetContent, BottomSheetDialog sheet, Continuation<? super SelectedItemsCoroutine> continuation) {
            super(continuation);
            this.sheetContent = sheetContent;
            this.sheet = sheet;
        }

        @Override
        public final Object invoke(Object p1, Object p2) {
            return ((SelectedItemsCoroutine) (Object) create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
        }

        @Override
        public final Continuation<Unit> create(Object p1, Continuation<?> continuation) {
            return (Continuation<Unit>) (Continuation) new SelectedItemsCoroutine(sheetContent, sheet, (Continuation) continuation);
        }

        @Override
        public final Object invokeSuspend(Object result) {
            PdfViewUtils.throwOnFailure(result);
            // The selected items are read on the coroutine's dispatcher, which keeps this lookup
            // off the main thread.
            ArrayList<FinalModel> list = ShareUtils.getSelectedItems(RecentFragment.this.getViewModel());
            Activity act = RecentFragment.this.k();
            // If the fragment has no activity by this point, the list is dropped and the sheet
            // views are left as inflated.
            if (act != null) {
                // the sheet views are updated on the main thread
                act.runOnUiThread(new SelectedItemsRunnable(sheetContent, RecentFragment.this, sheet, list));
            }
            return Unit.INSTANCE;
        }
    }

    /**
     * Launched by onBackPressed with the same body as the home-button exit: it clears the
     * selection and returns Unit.
     */
    @DebugMetadata(c = "com.minobex.pdfreader.ui.recent.RecentFragment$onBackPressed$1", f = "RecentFragment.kt", l = {}, m = "invokeSuspend")
    public final class ExitSelectionOnBackCoroutine extends SuspendLambda implements Function2 {
        public ExitSelectionOnBackCoroutine(Continuation<? super ExitSelectionOnBackCoroutine> continuation) {
            super(continuation);
        }

        @Override
        public final Object invoke(Object obj, Object obj2) {
            return ((ExitSelectionOnBackCoroutine) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
        }

        @Override
        public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
            return (Continuation<Unit>) (Continuation) new ExitSelectionOnBackCoroutine((Continuation) continuation);
        }

        @Override
        public final Object invokeSuspend(Object result) {
            PdfViewUtils.throwOnFailure(result);
            RecentFragment.this.getViewModel().clearSelection();
            return Unit.INSTANCE;
        }
    }
}
