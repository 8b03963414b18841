/*
 * Displays a PDF file handed over in the launching intent. It remembers the last page read for
 * each file and offers share plus a bottom sheet of file and viewing options. onCreate reads the
 * "file_model" extra, observes that file's stored record by id, restores the saved page from
 * shared preferences keyed by the file uri string, starts the load and marks the file recent in a
 * coroutine. The viewer then calls back through the listener interfaces: onDisplayModeChanged
 * reveals the menu items and fixes displayMode, which decides which sheet entries appear, and
 * onError prompts for a password on protected files. Full-screen, page, page-mode and night-mode
 * state live in the shared view model.
 */
package com.minobex.pdfreader.ui.openPdf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.InputType;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.m_2;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.lifecycle.LiveData;

import com.akexorcist.localizationactivity.ui.LocalizationActivity;
import com.minobex.pdfreader.model.FinalModel;
import com.minobex.pdfreader.model.MyConstantsKt;
import com.minobex.pdfreader.model.RecentFilePathModel;
import com.welsavel.adsmanager.advanced.InterAdPair;
import com.github.barteksc.pdfviewer.PDFView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.R;
import com.shockwave.pdfium.PdfPasswordException;

import e.ActionBar;

import e5.DisplayModeListener;
import e5.DocumentLoadListener;
import e5.ErrorListener;
import e5.ErrorLogListener;
import e5.FullScreenListener;
import e5.LoadingListener;
import e5.PageSelectedListener;
import e5.PageSelectorListener;
import e5.RestorePositionListener;

import gd.Function1;
import gd.Function2;

import hd.Lambda;

import h1.ObserverAdapter;
import h3.FileRepository;

import java.io.File;
import java.util.LinkedHashMap;

import ad.SuspendLambda;

import b0.ContextColorCompat;

import g5.PageScrollHandler;

import i3.RenameClickListener;
import i3.SplitClickListener;

import j3.AdClosedObserver;

import jf.AppLogger;

import k3.FavClickListener;
import k3.TextClickListener;

import l3.MenuDismissAction;
import l3.NegativeClickListener;
import l3.PasswordOkListener;

import m3.ClickEnableReset;

import o3.ClickListener;
import o3.DismissListener;
import o3.PageSelectionAction;
import o3.PdfViewModel;
import o3.ToggleListener;
import o3.ToolbarNavigationListener;

import pd.Dispatchers;

import s3.AdManager;

import v0.CoroutineLauncher;

import v3.CancelListener;
import v3.PasswordEditorListener;
import v3.ShareUtils;

import wc.Lazy;
import wc.Unit;

import x4.AdPlacement;

import x6.PdfViewUtils;

import x8.LazyKt;

import yc.Continuation;

public final class OpenPdfActivity extends LocalizationActivity implements PageSelectedListener, FullScreenListener, DisplayModeListener, RestorePositionListener, PageSelectorListener, ErrorLogListener, DocumentLoadListener, ErrorListener, LoadingListener {
    public static final int DEFAULT_VALUE = 0;

    /**
     * Set in attachBaseContext, which the platform calls before onCreate.
     */
    public Context baseContext;

    /**
     * Built from the model's data path. Its string form is also the SharedPreferences key under
     * which the last page of this file is stored.
     */
    public Uri fileUri;
    public Integer accentColor;
    public Integer normalTextColor;
    /**
     * Starts at 1 until onDisplayModeChanged reports the real mode. At 1 the sheet hides the
     * page-mode and go-to-page entries and scrolling stays vertical. Above 1 the split entry is
     * shown.
     */
    public int displayMode = 1;
    /**
     * Resolved on first getValue through SharedPreferencesProvider; read once in onCreate to
     * restore the page.
     */
    public final Lazy prefs = LazyKt.lazy(1, new SharedPreferencesProvider(this));
    /**
     * Resolved once through SharedPreferencesEditorProvider, so every page save reuses the same
     * editor.
     */
    public final Lazy prefsEditor = LazyKt.lazy(1, new SharedPreferencesEditorProvider(this));
    public boolean fromCreatePdf;
    /**
     * Taken from the intent in onCreate, then replaced by each emission of the observed database
     * record.
     */
    public FinalModel fileModel;
    /**
     * Becomes null when an observed record has no data path.
     */
    public String pdfTitle = "";
    public AlertDialog alertDialog;
    public BottomSheetDialog bottomSheetDialog;
    public MenuItem shareMenuItem;
    public MenuItem moreMenuItem;
    /**
     * False until the first onDisplayModeChanged; onPrepareOptionsMenu uses it to keep share and
     * more hidden before that.
     */
    private boolean displayModeKnown;
    /**
     * Together with fromCreatePdf, decides in onBackPressed whether an interstitial is shown
     * before leaving.
     */
    public boolean adEnabled = true;
    public boolean hasError;
    /**
     * Maps layout ids to views already found, filled by findViewCached.
     */
    public LinkedHashMap viewCache = new LinkedHashMap();
    /**
     * Built on first use through PdfViewModelProvider, with ViewModelFactoryProvider supplying the
     * factory.
     */
    public final Lazy viewModel = LazyKt.lazy(3, new PdfViewModelProvider(this, new ViewModelFactoryProvider(this)));

    @Override
    public final void attachBaseContext(Context newBase) {
        this.baseContext = newBase;
        super.attachBaseContext(newBase);
    }

    /**
     * Reads the lazy field, so the first call creates the view model and later calls return that
     * same instance.
     */
    public final PdfViewModel getPdfViewModel() {
        return (PdfViewModel) this.viewModel.getValue();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf_opening);
        // The system UI is first set to match whatever full-screen state the view model already
        // holds.
        if (getPdfViewModel().getFullScreen()) {
            Window window = getWindow();
            View findViewById = findViewById(R.id.cl_pdf_open);
            PdfViewUtils.hideSystemUi(window, findViewById);
        } else {
            Window window2 = getWindow();
            View findViewById2 = findViewById(R.id.cl_pdf_open);
            PdfViewUtils.showSystemUi(window2, findViewById2);
        }
        // Each nested try logs any Exception or Error and skips the rest of setup, so a failure
        // leaves the activity open with only the steps before it done.
        try {
            setSupportActionBar((Toolbar) findViewCached(R.id.toolbar_pdf_open));
            try {
                this.adEnabled = PdfViewUtils.isAdEnabled();
                FrameLayout adContainer = (FrameLayout) findViewCached(R.id.fl_ad);
                CoroutineLauncher.loadAd(this, adContainer, R.layout.layout_native_ad_reading, AdPlacement.READING_NATIVE_AD, "reading_native", 56);
                // Cleared after the system UI was applied above, so the next onWindowFocusChanged
                // shows the bars and app bar again.
                getPdfViewModel().setFullScreen(false);

                ((Toolbar) findViewCached(R.id.toolbar_pdf_open)).setNavigationOnClickListener(new ToolbarNavigationListener(this, 0));
                ((Toolbar) findViewCached(R.id.toolbar_pdf_open)).k(R.menu.open_pdf_menu);


                // Kept for colouring the page-mode entries in the sheet and in switchPageMode,
                // which call intValue on them.
                this.accentColor = Integer.valueOf(ContextColorCompat.getColor(this, R.color.colorAccent));
                this.normalTextColor = Integer.valueOf(ContextColorCompat.getColor(this, R.color.color_text_normal));

                Intent intent = getIntent();
                // If the extra is absent, fileModel is null and getIdd below throws. The outer
                // catch logs it, and no document is loaded.
                this.fileModel = (FinalModel) intent.getParcelableExtra("file_model");
                Bundle extras = getIntent().getExtras();
                // A missing extras bundle counts as not coming from PDF creation.
                this.fromCreatePdf = extras != null && extras.getBoolean("userFromCreatePdfActivity", false);
                AppLogger.Logger appLoggerType = AppLogger.INSTANCE;
                StringBuilder sb = new StringBuilder();
                sb.append("fileTitle: ");
                FinalModel finalModel = this.fileModel;
                sb.append(finalModel != null ? finalModel.getTitle() : null);
                appLoggerType.log(sb.toString());

                FinalModel finalModel1 = this.fileModel;
                int idd = finalModel1.getIdd();
                FileRepository fileRepository = getPdfViewModel().getFileRepository();
                // The LiveData re-emits whenever the stored row with this id changes.
                LiveData<FinalModel> fileById = fileRepository.dao.getFileById(idd);

                // Keeps the model, file uri, title and saved page in sync with the stored file
                final class FileChangeObserver extends Lambda implements Function1 {
                    FileChangeObserver() {
                        super(1);
                    }

                    /**
                     * Runs for each emission while the activity is at least started. It replaces
                     * fileModel, rebuilds fileUri and the title from the record's path, shows the
                     * title, writes the record back into the intent and then saves the current
                     * page under the possibly new uri key.
                     */
                    @Override
                    public final Object invoke(Object value) {
                        FinalModel model = (FinalModel) value;
                        try {
                            try {
                                OpenPdfActivity activity = OpenPdfActivity.this;
                                activity.fileModel = model;
                                String title = null;
                                if (model != null) {
                                    String path = model.get_data();
                                    if (path != null) {
                                        // When the model or its path is null, fileUri keeps its
                                        // previous value, and the title becomes null and is not
                                        // pushed to the action bar.
                                        activity.fileUri = Uri.fromFile(new File(path));
                                        title = ed.d.Z(new File(path));
                                    }
                                }
                                activity.pdfTitle = title;
                                String currentTitle = activity.pdfTitle;
                                if (currentTitle != null) {
                                    ActionBar supportActionBar = activity.getSupportActionBar();
                                    if (supportActionBar != null) {
                                        supportActionBar.q(currentTitle);
                                    }
                                }
                                // Putting the latest record back means any later getIntent read
                                // sees the current record instead of the one the activity was
                                // launched with.
                                activity.getIntent().putExtra("file_model", activity.fileModel);
                            } catch (Exception e) {
                                AppLogger.INSTANCE.log(e);
                                return Unit.INSTANCE;
                            }
                            // Stores the view model's current page under String.valueOf(fileUri);
                            // a null uri gives the key "null". commit writes synchronously, and
                            // any failure is swallowed.
                            try {
                                ((SharedPreferences.Editor) OpenPdfActivity.this.prefsEditor.getValue())
                                        .putInt(String.valueOf(OpenPdfActivity.this.fileUri), OpenPdfActivity.this.getPdfViewModel().getCurrentPage());
                                ((SharedPreferences.Editor) OpenPdfActivity.this.prefsEditor.getValue()).commit();
                            } catch (Exception ignored) {
                            }
                        } catch (Error e) {
                            AppLogger.INSTANCE.log(e);
                        }
                        return Unit.INSTANCE;
                    }
                }
                FileChangeObserver fileChangeObserver = new FileChangeObserver();
                // Observing with this activity as lifecycle owner stops the callbacks once it is
                // destroyed.
                fileById.observe(this, new ObserverAdapter(2, fileChangeObserver));

                // Built straight from the intent model so that restoring the page and loading do
                // not wait for the first database emission.
                String data = this.fileModel.get_data();
                this.fileUri = Uri.fromFile(new File(data));

                getPdfViewModel().setCurrentPage(((SharedPreferences) prefs.getValue()).getInt(String.valueOf(this.fileUri), 0));

                Uri uri = fileUri;
                if (uri != null) {
                    PdfViewUtils.loadPdf(this, uri, getPdfViewModel());
                }
                try {
                    // Marks the opened file as recent in the database
                    final class RecentFileTask extends SuspendLambda implements Function2 {
                        RecentFileTask(Continuation<? super RecentFileTask> completion) {
                            super(completion);
                        }

                        /**
                         * Adds a recent-path row stamped with the current time. It then looks the
                         * file up by path, flags it recent and gives it the same timestamp for
                         * recent sorting. A null model or path does nothing, and repository
                         * failures are only logged.
                         */
                        @Override
                        public final Object invokeSuspend(Object result) {
                            FinalModel model = OpenPdfActivity.this.fileModel;
                            if (model != null) {
                                String path = model.get_data();
                                if (path != null) {
                                    FileRepository repository = OpenPdfActivity.this.getPdfViewModel().getFileRepository();
                                    try {
                                        long currentTimeMillis = System.currentTimeMillis();
                                        repository.dao.insertRecentPath(new RecentFilePathModel(path, currentTimeMillis));
                                        FinalModel recentModel = repository.getFileByPath(path);
                                        if (recentModel != null) {
                                            recentModel.setRecent(1);
                                            recentModel.setDateRecentSorting(currentTimeMillis);
                                            repository.updateFile(recentModel);
                                        }
                                    } catch (Exception e) {
                                        AppLogger.INSTANCE.log(e);
                                    }
                                }
                            }
                            return Unit.INSTANCE;
                        }

                        @Override
                        public final Object invoke(Object p1, Object p2) {
                            // Builds a fresh task from the given continuation and runs its body
                            // directly with Unit as the result.
                            return ((RecentFileTask) (Object) create(p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
                        }

                        @Override
                        public final Continuation<Unit> create(Object value, Continuation<?> completion) {
                            return (Continuation<Unit>) (Continuation) new RecentFileTask((Continuation) completion);
                        }
                    }
                    // A failure while launching is logged and does not affect the document already
                    // being loaded.
                    CoroutineLauncher.launch(m_2.s(this), Dispatchers.b, new RecentFileTask(null), 2);
                } catch (Exception e) {
                    AppLogger.INSTANCE.log(e);
                } catch (Error e2) {
                    AppLogger.INSTANCE.log(e2);
                }

            } catch (Exception e3) {
                AppLogger.INSTANCE.log(e3);

            } catch (Error e4) {
                AppLogger.INSTANCE.log(e4);
            }
        } catch (Exception e5) {
            AppLogger.INSTANCE.log(e5);
        } catch (Error e6) {
            AppLogger.INSTANCE.log(e6);
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.open_pdf_menu, menu);
        // The same menu resource is also set on the toolbar during onCreate.
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public final boolean onPrepareOptionsMenu(Menu menu) {
        // Share and more stay hidden until onDisplayModeChanged has run, and are shown on every
        // prepare after that.
        this.shareMenuItem = menu.findItem(R.id.item_share);
        // Both items are stored so that onDisplayModeChanged can make them visible without waiting
        // for the next prepare.
        this.moreMenuItem = menu.findItem(R.id.item_more);
        MenuItem menuItem = this.shareMenuItem;
        if (menuItem != null) {
            menuItem.setVisible(this.displayModeKnown);
        }
        MenuItem menuItem2 = this.moreMenuItem;
        if (menuItem2 != null) {
            menuItem2.setVisible(this.displayModeKnown);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.item_share) {
            try {
                // CLICK_ENABLE_1 is a global tap gate. It is cleared here and ClickEnableReset is
                // posted 1500 ms later. A tap while the flag is false is consumed without sharing.
                if (MyConstantsKt.getCLICK_ENABLE_1()) {
                    MyConstantsKt.setCLICK_ENABLE_1(false);
                    new Handler(Looper.getMainLooper()).postDelayed(new ClickEnableReset(1), 1500L);
                    FinalModel finalModel = this.fileModel;
                    if (finalModel != null) {
                        String path = finalModel.get_data();
                        if (path != null) {
                            ShareUtils.shareFile(this, path);
                            return true;
                        }
                    }
                }
            } catch (Exception e) {
                AppLogger.INSTANCE.log(e);
            } catch (Error e2) {
                AppLogger.INSTANCE.log(e2);
            }
            // The share item counts as handled even when there is no path, the gate is closed or
            // sharing failed.
            return true;
        }
        if (item.getItemId() != R.id.item_more) {
            return super.onOptionsItemSelected(item);
        }


        // Uses the same tap gate as share, with MenuDismissAction posted after 1500 ms. The sheet
        // is inflated and wired afresh on every opening.
        if (MyConstantsKt.getCLICK_ENABLE_1()) {
            MyConstantsKt.setCLICK_ENABLE_1(false);
            new Handler(Looper.getMainLooper()).postDelayed(new MenuDismissAction(1), 1500L);

            View layout = getLayoutInflater().inflate(R.layout.btm_sheet_open_pdf, null);
            BottomSheetDialog bottomSheetDialog2 = new BottomSheetDialog(this);
            bottomSheetDialog2.getBehavior().C(3);
            bottomSheetDialog2.t = true;
            bottomSheetDialog2.setOnDismissListener(new DismissListener());
            // Kept so that onPause and switchPageMode can dismiss it.
            this.bottomSheetDialog = bottomSheetDialog2;

            TextView tvContinuousPages = (TextView) layout.findViewById(R.id.tv_cont_pages);
            TextView tvPageByPage = (TextView) layout.findViewById(R.id.tv_page_by_page);
            TextView tvRename = (TextView) layout.findViewById(R.id.tv_rename_open_pdf);
            TextView tvMerge = (TextView) layout.findViewById(R.id.tv_merge_open_pdf);
            TextView tvSplit = (TextView) layout.findViewById(R.id.tv_split_open_pdf);
            TextView tvGotoPage = (TextView) layout.findViewById(R.id.tv_go_to_page_open_pdf);
            View viewDivider = layout.findViewById(R.id.view);
            FinalModel finalModel2 = this.fileModel;
            // Loads the thumbnail from the model's thumb path into the header image through Glide;
            // a null model passes a null path.
            com.bumptech.glide.b_2.c(this).c(this).l(finalModel2 != null ? finalModel2.getThumbPath() : null).i().e().into((ImageView) layout.findViewById(R.id.iv_thumb_pdf_open_pdf));

            // Orientation 2 is landscape, where the rename entry is set to GONE (8); in portrait
            // it is VISIBLE (0).
            if (getResources().getConfiguration().orientation == 2) {
                tvRename.setVisibility(8);
            } else {
                tvRename.setVisibility(0);
            }

            // Layout direction 1 is right-to-left; the favourite icon then goes in the right-hand
            // drawable slot, otherwise the left.
            boolean isRtlLayout = tvPageByPage.getLayoutDirection() == 1;
            TextView tvFav = (TextView) layout.findViewById(R.id.tv_fav_open_pdf);
            String string = getString(R.string.add_in_fav);
            String string2 = getString(R.string.remove_from_fav);
            FinalModel finalModel3 = this.fileModel;
            // A favourite flag of 1 shows the remove text with the filled heart; any other value
            // or a null model shows the add text with the outline heart.
            if (finalModel3 != null && finalModel3.isFav() == 1) {
                tvFav.setText(string2);
                Drawable icon = f.a_2.b(this, R.drawable.ic_favorite_filled);
                if (isRtlLayout) {
                    tvFav.setCompoundDrawablesWithIntrinsicBounds(null, null, icon, null);
                } else {
                    tvFav.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
                }
            } else {
                tvFav.setText(string);
                Drawable icon2 = f.a_2.b(this, R.drawable.ic_favorite_border);
                if (isRtlLayout) {
                    tvFav.setCompoundDrawablesWithIntrinsicBounds(null, null, icon2, null);
                } else {
                    tvFav.setCompoundDrawablesWithIntrinsicBounds(icon2, null, null, null);
                }
            }
            tvFav.setOnClickListener(new FavClickListener(this, tvFav, string2, 2));
            tvMerge.setVisibility(0);
            tvMerge.setOnClickListener(new ToggleListener(this, 0));
            // The split entry is made visible only once the display mode is above 1; at 1 it keeps
            // the visibility from the layout.
            if (this.displayMode > 1) {
                tvSplit.setVisibility(0);
            }
            tvSplit.setOnClickListener(new SplitClickListener(this, 4));
            tvRename.setOnClickListener(new RenameClickListener(5, this));
            ((TextView) layout.findViewById(R.id.tv_delete_open_pdf)).setOnClickListener(new ToolbarNavigationListener(this, 2));
            tvGotoPage.setOnClickListener(new ClickListener(this, 1));
            // When the view model reports page-by-page, the continuous entry takes the accent
            // colour and page-by-page the normal colour; otherwise the colours are swapped.
            if (getPdfViewModel().isPageByPage()) {
                tvPageByPage.setTextColor(this.normalTextColor.intValue());
                tvContinuousPages.setTextColor(this.accentColor.intValue());
            } else {
                tvPageByPage.setTextColor(this.accentColor.intValue());
                tvContinuousPages.setTextColor(this.normalTextColor.intValue());
            }
            // Mode 1 hides both page-mode entries, go-to-page and the divider above them.
            int i = this.displayMode;
            if (i == 1) {
                tvContinuousPages.setVisibility(8);
                tvPageByPage.setVisibility(8);
                tvGotoPage.setVisibility(8);
                viewDivider.setVisibility(8);
            }
            tvContinuousPages.setOnClickListener(new TextClickListener(this, tvContinuousPages, tvPageByPage, 3));
            tvPageByPage.setOnClickListener(new FavClickListener(this, tvContinuousPages, tvPageByPage, 3));
            SwitchCompat switchNightMode = layout.findViewById(R.id.switch_night_mode);
            // The switch starts from the view model's night-mode state each time the sheet opens.
            switchNightMode.setChecked(getPdfViewModel().isNightMode());
            switchNightMode.setOnClickListener(new ToggleListener(this, 1));
            ((TextView) layout.findViewById(R.id.tv_print_open_pdf)).setOnClickListener(new ToolbarNavigationListener(this, 1));
            ((TextView) layout.findViewById(R.id.tv_day_night_mode_open_pdf)).setOnClickListener(new ClickListener(this, 0));
            ((TextView) layout.findViewById(R.id.tv_title_open_pdf)).setText(this.pdfTitle);
            TextView tvDate = (TextView) layout.findViewById(R.id.tv_date_size_open_pdf);
            // Builds "date - size". A null model appends null twice, giving "null - null".
            StringBuilder sb2 = new StringBuilder();
            FinalModel finalModel4 = this.fileModel;
            sb2.append(finalModel4 != null ? finalModel4.getDate() : null);
            sb2.append(" - ");
            FinalModel finalModel5 = this.fileModel;
            sb2.append(finalModel5 != null ? finalModel5.get_size() : null);
            tvDate.setText(sb2.toString());

            // Right-to-left is judged from the PDF view here, which can differ from the sheet text
            // view used above.
            boolean isRtl = ((PDFView) findViewCached(R.id.pdfView)).getLayoutDirection() == 1;
            TextView tvFavorite = (TextView) layout.findViewById(R.id.tv_fav_open_pdf);
            String string3 = getResources().getString(R.string.add_in_fav);
            String string4 = getString(R.string.remove_from_fav);
            FinalModel finalModel6 = this.fileModel;
            if (finalModel6 != null && finalModel6.isFav() == 1) {
                tvFavorite.setText(string4);
                Drawable icon3 = f.a_2.b(this, R.drawable.ic_favorite_filled);
                if (isRtl) {
                    tvFavorite.setCompoundDrawablesWithIntrinsicBounds(null, null, icon3, null);
                } else {
                    tvFavorite.setCompoundDrawablesWithIntrinsicBounds(icon3, null, null, null);
                }
            } else {
                tvFavorite.setText(string3);
                Drawable icon4 = f.a_2.b(this, R.drawable.ic_favorite_border);
                if (isRtl) {
                    tvFavorite.setCompoundDrawablesWithIntrinsicBounds(null, null, icon4, null);
                } else {
                    tvFavorite.setCompoundDrawablesWithIntrinsicBounds(icon4, null, null, null);
                }
            }
            tvFavorite.setOnClickListener(new TextClickListener(this, tvFavorite, string4, 2));
            BottomSheetDialog bottomSheetDialog3 = this.bottomSheetDialog;
            // The field was assigned a new dialog above, so both null checks pass and the sheet is
            // shown; true is returned either way.
            if (bottomSheetDialog3 != null) {
                bottomSheetDialog3.setContentView(layout);
            }
            BottomSheetDialog bottomSheetDialog4 = this.bottomSheetDialog;
            if (bottomSheetDialog4 != null) {
                bottomSheetDialog4.show();
                return true;
            }
        }
        return true;
    }

    /**
     * Runs on both focus gain and loss and reapplies the system UI and app bar from the view
     * model's full-screen flag, so they match the flag after dialogs or other windows close.
     */
    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (getPdfViewModel().getFullScreen()) {
            Window window = getWindow();
            View findViewById = findViewById(R.id.cl_pdf_open);
            PdfViewUtils.hideSystemUi(window, findViewById);

            AppBarLayout appBarLayout = (AppBarLayout) findViewCached(R.id.app_bar_pdf_open);
            CoroutineLauncher.animateHide(appBarLayout);

            return;
        }
        Window window2 = getWindow();
        View findViewById2 = findViewById(R.id.cl_pdf_open);
        PdfViewUtils.showSystemUi(window2, findViewById2);
        AppBarLayout appBarLayout2 = (AppBarLayout) findViewCached(R.id.app_bar_pdf_open);
        CoroutineLauncher.animateShow(appBarLayout2);
    }

    /**
     * Does not change the view model's page-by-page flag itself. It persists the flag it reads as
     * the "continuousPages" setting (page-by-page gives false), recolours the two entries, reloads
     * the document from fileUri and closes the sheet.
     */
    public final void switchPageMode(TextView tvContinuousPages, TextView tvPageByPage) {
        if (getPdfViewModel().isPageByPage()) {
            tvContinuousPages.setTextColor(this.normalTextColor.intValue());
            tvPageByPage.setTextColor(this.accentColor.intValue());
            SharedPreferences preferences = getPdfViewModel().getFileRepository().getSettings().getPreferences();
            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean("continuousPages", false);
            editor.apply();
            PDFView pdfView = (PDFView) findViewCached(R.id.pdfView);
            pdfView.getClass();
            Uri fileUri2 = this.fileUri;
            PdfViewUtils.loadPdf(this, fileUri2, getPdfViewModel());
        } else {
            tvContinuousPages.setTextColor(this.accentColor.intValue());
            tvPageByPage.setTextColor(this.normalTextColor.intValue());
            SharedPreferences preferences2 = getPdfViewModel().getFileRepository().getSettings().getPreferences();
            SharedPreferences.Editor editor2 = preferences2.edit();
            editor2.putBoolean("continuousPages", true);
            editor2.apply();
            Uri fileUri3 = this.fileUri;
            PdfViewUtils.loadPdf(this, fileUri3, getPdfViewModel());
        }
        BottomSheetDialog bottomSheetDialog2 = this.bottomSheetDialog;
        if (bottomSheetDialog2 != null) {
            bottomSheetDialog2.dismiss();
        }
    }

    /**
     * Dismisses the page selector dialog and the options sheet whenever the activity pauses;
     * neither is restored afterwards.
     */
    @Override
    public final void onPause() {
        super.onPause();
        AlertDialog alertDialog2 = this.alertDialog;
        if (alertDialog2 != null ? alertDialog2.isShowing() : false) {
            AlertDialog alertDialog3 = this.alertDialog;
            if (alertDialog3 != null) {
                alertDialog3.dismiss();
            }
        }
        BottomSheetDialog bottomSheetDialog2 = this.bottomSheetDialog;
        if (bottomSheetDialog2 != null ? bottomSheetDialog2.isShowing() : false) {
            BottomSheetDialog bottomSheetDialog3 = this.bottomSheetDialog;
            if (bottomSheetDialog3 != null) {
                bottomSheetDialog3.dismiss();
            }
        }
    }

    /**
     * The interstitial is shown only if the activity was not opened from PDF creation, ads are
     * enabled and an ad is already loaded. In that case the activity finishes only when the
     * ad-closed event reports true; in every other case it finishes at once.
     */
    @Override
    public final void onBackPressed() {
        if (!this.fromCreatePdf && this.adEnabled) {
            InterAdPair loadedAd = AdManager.getInterstitialAd();
            if (loadedAd != null && loadedAd.isLoaded()) {
                m_2.A(this, true);
                AppLogger.INSTANCE.log("putAd true");
                InterAdPair interstitialAd = AdManager.getInterstitialAd();
                if (interstitialAd != null) {
                    interstitialAd.showAd(this);
                }

                // Observed with this activity as owner, so the callback stops once it is
                // destroyed.
                LiveData<Boolean> event = AdManager.getAdClosedEvent();

                // Leaves the screen once the interstitial ad has been closed
                final class AdClosedCallback extends Lambda implements Function1 {
                    AdClosedCallback() {
                        super(1);
                    }

                    /**
                     * A true value runs the shared on-closed callback and finishes the activity;
                     * false emissions are ignored.
                     */
                    @Override
                    public final Object invoke(Object value) {
                        Boolean closed = (Boolean) value;
                        if (closed) {
                            AdManager.getOnAdClosed().invoke();
                            m_2.A(OpenPdfActivity.this, false);
                            OpenPdfActivity.this.finish();
                        }
                        return Unit.INSTANCE;
                    }
                }
                AdClosedCallback adClosedCallback = new AdClosedCallback();
                event.observe(this, new AdClosedObserver(adClosedCallback, 3));
            } else {
                finish();
            }
        } else {
            finish();
        }
        // Runs on every path, even while the interstitial is still on screen and before the
        // activity has finished.
        getPdfViewModel().setActiveDialog(null);
        getPdfViewModel().getClass();
    }

    @Override
    public void onDocumentLoaded() {

    }

    /**
     * Hands the selected page to PageSelectionAction through a launched coroutine instead of
     * handling it on this call.
     */
    @Override
    public final void onPageSelected(int page) {
        CoroutineLauncher.launch(m_2.s(this), Dispatchers.b, new PageSelectionAction(this, page, null), 2);

    }

    /**
     * Moves the viewer to the page last stored in the view model.
     */
    @Override
    public final void restorePosition() {
        ((PDFView) findViewCached(R.id.pdfView)).m(getPdfViewModel().getCurrentPage());
    }

    /**
     * Flips the full-screen flag. Entering hides the app bar (GONE) and the system UI; leaving
     * shows both again.
     */
    @Override
    public final void toggleFullScreen() {
        if (getPdfViewModel().getFullScreen()) {
            AppBarLayout appBarLayout = (AppBarLayout) findViewCached(R.id.app_bar_pdf_open);
            appBarLayout.setVisibility(0);
            getPdfViewModel().setFullScreen(false);
            Window window = getWindow();
            View findViewById = findViewById(R.id.cl_pdf_open);
            PdfViewUtils.showSystemUi(window, findViewById);
            return;
        }
        AppBarLayout appBarLayout2 = (AppBarLayout) findViewCached(R.id.app_bar_pdf_open);
        appBarLayout2.setVisibility(8);
        getPdfViewModel().setFullScreen(true);
        Window window2 = getWindow();
        View findViewById2 = findViewById(R.id.cl_pdf_open);
        PdfViewUtils.hideSystemUi(window2, findViewById2);
    }

    /**
     * The first call makes share and more visible even though the menu is not re-prepared. The
     * mode is stored for the sheet, the viewer is moved to the current page when it is zero or
     * more, and horizontal scrolling is enabled for every mode except 1 (mode 2 gives horizontal
     * true).
     */
    @Override
    public final void onDisplayModeChanged(int mode) {
        this.displayModeKnown = true;
        MenuItem menuItem = this.shareMenuItem;
        if (menuItem != null) {
            menuItem.setVisible(true);
        }
        MenuItem menuItem2 = this.moreMenuItem;
        if (menuItem2 != null) {
            menuItem2.setVisible(true);
        }
        this.displayMode = mode;
        if (getPdfViewModel().getCurrentPage() >= 0) {
            ((PDFView) findViewCached(R.id.pdfView)).n(getPdfViewModel().getCurrentPage());
        }
        PDFView pdfView = (PDFView) findViewCached(R.id.pdfView);
        boolean horizontal = this.displayMode != 1;
        PageScrollHandler pageScrollHandler = pdfView.N;
        if (pageScrollHandler != null) {
            pageScrollHandler.setHorizontal(horizontal);
        }
    }

    @Override
    public final void logError(Throwable error) {
        AppLogger.INSTANCE.log(error);
    }

    @Override
    public void onLoadingStarted() {
    }

    /**
     * The dialog is stored so that onPause can dismiss it; the current display mode is passed to
     * its builder.
     */
    @Override
    public final void showPageSelector() {
        int i = this.displayMode;
        PDFView pdfView = (PDFView) findViewCached(R.id.pdfView);
        this.alertDialog = CoroutineLauncher.createPageSelectorDialog(this, i, pdfView, null);

    }

    /**
     * Every error is logged and toasted, with an empty toast when there is no message, and
     * hasError is set. Only a PdfPasswordException goes on to build a password prompt from the
     * general dialog layout. That prompt shows the edit field, hides the body text and sets the
     * title and buttons.
     */
    @Override
    public final void onError(Throwable error) {
        AppLogger.INSTANCE.log(error.getLocalizedMessage());
        try {
            String localizedMessage = error.getLocalizedMessage();
            Toast.makeText(this, localizedMessage == null ? "" : localizedMessage, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            AppLogger.INSTANCE.log(e);
        }
        this.hasError = true;
        if (error instanceof PdfPasswordException) {
            Uri uri = fileUri;
            PdfViewModel pdfViewModel = getPdfViewModel();
            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.ExitDialogTheme);
            View rateUsView = getLayoutInflater().inflate(R.layout.dialog_general, null);
            builder.b(rateUsView);
            AlertDialog dialogRename = builder.a();

            ((TextView) rateUsView.findViewById(R.id.tv_dialog_text_)).setVisibility(8);
            ((TextView) rateUsView.findViewById(R.id.tv_dialog_title_)).setText(getString(R.string.enter_password));
            ((TextView) rateUsView.findViewById(R.id.tv_dialog_positive_btn)).setText(getString(android.R.string.ok));
            ((TextView) rateUsView.findViewById(R.id.tv_dialog_negative_btn)).setText(getString(R.string.cancel));

            ConstraintSet constraintSet = new ConstraintSet();
            constraintSet.c((ConstraintLayout) rateUsView.findViewById(R.id.cl_dialog_general));
            constraintSet.d();
            constraintSet.a((ConstraintLayout) rateUsView.findViewById(R.id.cl_dialog_general));

            EditText etPassword = rateUsView.findViewById(R.id.et_rename_dialog);
            etPassword.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            etPassword.setVisibility(View.VISIBLE);
            etPassword.requestFocus();
            // Both the keyboard action and the OK button receive the field, the view model, this
            // uri and the dialog, so either can retry the load with the typed password.
            etPassword.setOnEditorActionListener(new PasswordEditorListener(etPassword, pdfViewModel, this, uri, dialogRename));

            Window window = dialogRename.getWindow();
            if (window != null) {
                window.clearFlags(131080);
            }
            Window window2 = dialogRename.getWindow();
            if (window2 != null) {
                window2.setSoftInputMode(4);
            }
            ((TextView) rateUsView.findViewById(R.id.tv_dialog_negative_btn)).setOnClickListener(new NegativeClickListener(dialogRename, this, 2));
            // Cancelling the dialog and the negative button each have their own handler; the
            // dialog is local, so onPause does not dismiss it.
            dialogRename.setOnCancelListener(new CancelListener(this));
            ((TextView) rateUsView.findViewById(R.id.tv_dialog_positive_btn)).setOnClickListener(new PasswordOkListener(rateUsView, pdfViewModel, this, uri, dialogRename, 1));
            dialogRename.show();
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        getPdfViewModel().getClass();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Clears the view model's active dialog on every destroy, matching the clear done when
        // back is pressed.
        getPdfViewModel().setActiveDialog(null);
    }

    /**
     * Returns the cached view when present. Otherwise it calls findViewById and caches only
     * non-null results, so an id missing from the layout is searched again on every call. The
     * layout is set once in onCreate, so cached views stay valid for the activity's life.
     */
    public final View findViewCached(int resId) {
        LinkedHashMap linkedHashMap = this.viewCache;
        View view = (View) linkedHashMap.get(resId);
        if (view == null) {
            view = findViewById(resId);
            if (view != null) {
                linkedHashMap.put(resId, view);
            } else {
                view = null;
            }
        }
        return view;
    }
}
