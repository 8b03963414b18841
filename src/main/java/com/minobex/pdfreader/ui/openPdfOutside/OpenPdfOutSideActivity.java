/*
 * Shows a PDF handed to the app from outside in a PDFView, with a toolbar, an ad frame and a
 * bottom sheet of reading options. The URI comes from the intent data or a "uri_key" extra.
 * onCreate restores the last page saved under the URI's string, starts loading the document and
 * launches LoadFileTask. LoadFileTask finds a readable path, copying content URIs into the cache
 * directory, and fills filePath and fileName for sharing and the sheet header. The interface
 * callbacks drive the rest: k() records the page count and reveals the menu items, e() stores a
 * page, and d() toggles full screen. State shared across these calls lives on the PdfViewModel:
 * currentPage, fullScreen, and the continuous-pages and night-mode settings.
 */
package com.minobex.pdfreader.ui.openPdfOutside;

import actions.DialogCancelClickListener;
import actions.EnableClickRunnable;
import actions.ResetClickRunnable;

import ads.AdPlacement;

import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.m_2;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.akexorcist.localizationactivity.ui.LocalizationActivity;
import com.minobex.pdfreader.model.MyConstantsKt;
import com.github.barteksc.pdfviewer.PDFView;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.shockwave.pdfium.PdfPasswordException;

import common.PasswordCancelListener;
import common.PasswordEditorActionListener;
import common.ShareUtils;

import e.o;

import e5.b_2;
import e5.c_2;
import e5.d;
import e5.f_2;
import e5.g_2;
import e5.h_2;
import e5.i_2;
import e5.j_2;
import e5.k_2;

import gd.p_2;

import helpers.CoroutineLauncher;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.LinkedHashMap;

import listeners.GoToPageClickListener;
import listeners.NavigationClickListener;
import listeners.NightModeSwitchClickListener;
import listeners.SplitClickListener;

import pagemode.FavClickListener;
import pagemode.TextClickListener;

import password.PasswordSubmitClickListener;

import pd.h0_2;
import pd.y_2;

import reader.BottomSheetDismissListener;
import reader.SavePageJob;

import utils.PdfViewUtils;

import viewmodel.PdfViewModel;

public final class OpenPdfOutSideActivity extends LocalizationActivity implements f_2, d, g_2, b_2, c_2, h_2, i_2, k_2, j_2 {

    public static final int DEFAULT_VALUE;

    /**
     * URI of the opened document, set in onCreate. It is also the preference key for the saved
     * page and is passed to the password dialog's listeners.
     */
    public Uri fileUri;
    /**
     * Readable path of the document, null until LoadFileTask sets it. For content URIs it points
     * at the copy in the cache directory. Sharing and the sheet's size line depend on it.
     */
    public String filePath;
    /**
     * Name derived from filePath by LoadFileTask, so it is non-null only when filePath is too. The
     * sheet relies on this when it builds a File from filePath.
     */
    public String fileName;
    /**
     * Page count reported through k(), starting at 1. The value 1 hides the sheet's page-mode and
     * go-to-page rows and is passed to the scroll handle as false. For example, k(12) stores 12,
     * and the next sheet shows all rows.
     */
    public int displayMode = 1;

    /**
     * Set in onCreate and unboxed by the sheet and applyPageModeColors, so onCreate must run
     * before either of them.
     */
    public Integer accentColor;
    public Integer normalTextColor;

    /**
     * Captured in onPrepareOptionsMenu so that k() can reveal the items without waiting for the
     * next menu preparation.
     */
    public MenuItem moreMenuItem;
    public MenuItem shareMenuItem;
    /**
     * Set only by k(). onPrepareOptionsMenu reads it so that a menu prepared later keeps the items
     * visible.
     */
    private boolean documentLoaded;

    /**
     * Kept so onPause can dismiss them. Each reference stays after dismissal and is replaced when
     * a new dialog of that kind is built.
     */
    public AlertDialog alertDialog;
    public BottomSheetDialog bottomSheetDialog;

    /**
     * Read through getValue. The view model comes from PdfViewModelProvider using this activity's
     * ViewModelStore, and both preference objects come from the dependency container.
     */
    public final wc.c_2 viewModel = x8.a_2.r(3, new PdfViewModelProvider(this, new ViewModelStoreOwnerProvider(this)));
    public final wc.c_2 prefs = x8.a_2.r(1, new SharedPrefsProvider(this));
    public final wc.c_2 prefsEditor = x8.a_2.r(1, new SharedPrefsEditorProvider(this));

    static {
        DEFAULT_VALUE = 0;
    }

    public final PdfViewModel getPdfViewModel() {
        return (PdfViewModel) viewModel.getValue();
    }

    // Looks a view up by id and caches it for later calls.
    public final View findCachedView(int id) {
        // A cache miss falls through to findViewById. Null results are not stored, so a view
        // absent from the layout is searched for again on each call.
        View viewFindViewById = (View) viewCache.get(id);
        if (viewFindViewById == null) {
            viewFindViewById = findViewById(id);
            if (viewFindViewById != null) viewCache.put(id, viewFindViewById);
            else viewFindViewById = null;
        }
        return viewFindViewById;
    }

    public LinkedHashMap viewCache = new LinkedHashMap();

    @Override
    public final void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.pelveno.reader.pdfviewer.pdfeditor.forandroid.R.layout.activity_open_pdf_out_side);
        // Applies the saved full-screen state before the toolbar is set up. Any exception from the
        // system-UI calls is swallowed so the screen still opens.
        try {
            if (getPdfViewModel().fullScreen) {
                Window window = getWindow();

                View cl = findViewById(com.pelveno.reader.pdfviewer.pdfeditor.forandroid.R.id.cl_open_pdf);
                PdfViewUtils.hideSystemUi(window, cl);
            } else {
                Window window = getWindow();

                View cl = findViewById(com.pelveno.reader.pdfviewer.pdfeditor.forandroid.R.id.cl_open_pdf);
                PdfViewUtils.showSystemUi(window, cl);
            }
        } catch (Exception e) {
        }
        setSupportActionBar((Toolbar) findCachedView(com.pelveno.reader.pdfviewer.pdfeditor.forandroid.R.id.toolbar_pdf_open_outside));
        ((Toolbar) findCachedView(com.pelveno.reader.pdfviewer.pdfeditor.forandroid.R.id.toolbar_pdf_open_outside)).setNavigationOnClickListener(new NavigationClickListener(3, this));

        CoroutineLauncher.loadNativeAd(this, (FrameLayout) findCachedView(com.pelveno.reader.pdfviewer.pdfeditor.forandroid.R.id.fl_ad), com.pelveno.reader.pdfviewer.pdfeditor.forandroid.R.layout.layout_native_ad_reading, AdPlacement.READING_NATIVE_AD, "reading_native", 56);

        ((Toolbar) findCachedView(com.pelveno.reader.pdfviewer.pdfeditor.forandroid.R.id.toolbar_pdf_open_outside)).k(com.pelveno.reader.pdfviewer.pdfeditor.forandroid.R.menu.open_pdf_menu);
        // Resolved once here for the page-mode highlight: the accent marks the active mode and the
        // normal text colour marks the other.
        accentColor = Integer.valueOf(b0.b_2.b(this, com.pelveno.reader.pdfviewer.pdfeditor.forandroid.R.color.colorAccent));
        normalTextColor = Integer.valueOf(b0.b_2.b(this, com.pelveno.reader.pdfviewer.pdfeditor.forandroid.R.color.color_text_normal));

        // The uri_key extra, when present and non-null, replaces the intent data.
        Uri uri = (Uri) getIntent().getData();
        Bundle extras = getIntent().getExtras();
        wc.k_2 unit = null;
        if (extras != null) {
            Uri extraUri = (Uri) extras.getParcelable("uri_key");
            if (extraUri != null) uri = extraUri;
        }

        if (uri != null) {
            fileUri = uri;
            unit = wc.k_2.a;
        }
        // Without any URI the method stops here, leaving fileUri null with no document load, page
        // restore or file task started.
        if (unit == null) return;
        wc.c_2 lazy = prefs;
        // The last page is kept per document under the URI string, defaulting to 0. It is put on
        // the view model before loading so that k() can move the viewer to it once the document
        // reports its pages.
        int intExtra = ((SharedPreferences) lazy.getValue()).getInt(String.valueOf(fileUri), 0);
        getPdfViewModel().currentPage = intExtra;
        if (fileUri != null) PdfViewUtils.loadPdf(this, fileUri, getPdfViewModel());
        try {
            // Path resolution runs as a coroutine in LoadFileTask. A launch failure is only
            // logged, leaving filePath null, so share does nothing and the sheet shows no title.
            CoroutineLauncher.launch(m_2.s(this), h0_2.b, new LoadFileTask(null), 2);
        } catch (Exception e) {
            jf.a_2.a.e(e);
        } catch (Error e) {
            jf.a_2.a.e(e);
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(com.pelveno.reader.pdfviewer.pdfeditor.forandroid.R.menu.open_pdf_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Stores the page on the view model and hands it to SavePageJob in a coroutine. k() and b()
     * read this same currentPage.
     */
    @Override
    public final void e(int page) {
        getPdfViewModel().currentPage = page;
        CoroutineLauncher.launch(m_2.s(this), h0_2.b, new SavePageJob(this, page, null), 2);
    }

    @Override
    public final void n() {
    }

    /**
     * Toggles full screen. Entering hides the app bar and system UI together; leaving shows both.
     * fullScreen is flipped to match, so onWindowFocusChanged and the next onCreate reapply the
     * same state.
     */
    @Override
    public final void d() {
        if (getPdfViewModel().fullScreen) {
            View view = findCachedView(com.pelveno.reader.pdfviewer.pdfeditor.forandroid.R.id.app_bar_pdf_open_outside);
            view.setVisibility(View.VISIBLE);
            getPdfViewModel().fullScreen = false;
            Window window = getWindow();

            View cl = findViewById(com.pelveno.reader.pdfviewer.pdfeditor.forandroid.R.id.cl_open_pdf);
            PdfViewUtils.showSystemUi(window, cl);
        } else {
            View view2 = findCachedView(com.pelveno.reader.pdfviewer.pdfeditor.forandroid.R.id.app_bar_pdf_open_outside);
            view2.setVisibility(View.GONE);
            getPdfViewModel().fullScreen = true;
            Window window2 = getWindow();

            View cl2 = findViewById(com.pelveno.reader.pdfviewer.pdfeditor.forandroid.R.id.cl_open_pdf);
            PdfViewUtils.hideSystemUi(window2, cl2);
        }
    }

    /**
     * Passes the view model's current page to the PDF view.
     */
    @Override
    public final void b() {
        ((PDFView) findCachedView(com.pelveno.reader.pdfviewer.pdfeditor.forandroid.R.id.pdfView_outside)).m(getPdfViewModel().currentPage);
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        getPdfViewModel();
    }

    /**
     * Dismisses the go-to-page dialog and the more sheet if either is showing, so neither is left
     * open across a pause.
     */
    @Override
    public final void onPause() {
        super.onPause();
        Dialog dialog = alertDialog;
        boolean showing = dialog != null && dialog.isShowing();
        if (showing) {
            o currentDialog = alertDialog;
            if (currentDialog != null) currentDialog.dismiss();
        }
        Dialog dialog2 = bottomSheetDialog;
        boolean showing2 = dialog2 != null && dialog2.isShowing();
        if (showing2) {
            o dialog3 = bottomSheetDialog;
            if (dialog3 != null) dialog3.dismiss();
        }
    }

    /**
     * Opens the go-to-page dialog with the page count from k() and keeps it in alertDialog so
     * onPause can dismiss it.
     */
    @Override
    public final void m() {
        int pages = displayMode;
        PDFView pdfView = (PDFView) findCachedView(com.pelveno.reader.pdfviewer.pdfeditor.forandroid.R.id.pdfView_outside);
        alertDialog = CoroutineLauncher.showGoToPageDialog(this, pages, pdfView, null);
    }

    @Override
    public final void onError(Throwable th) {
        // Any error with a localized message is first shown as a toast. A failure while showing it
        // is ignored so that the password prompt below still opens.
        if (th != null) {
            try {
                String localizedMessage = th.getLocalizedMessage();
                if (localizedMessage != null) {
                    Toast.makeText(this, localizedMessage, Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
            }
        }
        // Only a password error gets a dialog. The general dialog layout is reused with its body
        // text hidden and a password field shown. Both the keyboard action and the positive button
        // receive the view model, URI and dialog through their listeners.
        if (th instanceof PdfPasswordException) {
            Uri uri = fileUri;
            PdfViewModel pdfViewModel = getPdfViewModel();
            AlertDialog.Builder builder = new AlertDialog.Builder(this, com.pelveno.reader.pdfviewer.pdfeditor.forandroid.R.style.ExitDialogTheme);
            View view = getLayoutInflater().inflate(com.pelveno.reader.pdfviewer.pdfeditor.forandroid.R.layout.dialog_general, null);
            builder.b(view);
            AlertDialog dialog = builder.a();
            TextView textView = (TextView) view.findViewById(com.pelveno.reader.pdfviewer.pdfeditor.forandroid.R.id.tv_dialog_text_);
            textView.setVisibility(View.GONE);
            ((TextView) view.findViewById(com.pelveno.reader.pdfviewer.pdfeditor.forandroid.R.id.tv_dialog_title_)).setText(getString(com.pelveno.reader.pdfviewer.pdfeditor.forandroid.R.string.enter_password));
            ((TextView) view.findViewById(com.pelveno.reader.pdfviewer.pdfeditor.forandroid.R.id.tv_dialog_positive_btn)).setText(getString(android.R.string.ok));
            ((TextView) view.findViewById(com.pelveno.reader.pdfviewer.pdfeditor.forandroid.R.id.tv_dialog_negative_btn)).setText(getString(com.pelveno.reader.pdfviewer.pdfeditor.forandroid.R.string.cancel));
            ConstraintSet constraintSet = new ConstraintSet();
            constraintSet.c((ConstraintLayout) view.findViewById(com.pelveno.reader.pdfviewer.pdfeditor.forandroid.R.id.cl_dialog_general));
            constraintSet.d();
            constraintSet.a((ConstraintLayout) view.findViewById(com.pelveno.reader.pdfviewer.pdfeditor.forandroid.R.id.cl_dialog_general));
            EditText editText = (EditText) view.findViewById(com.pelveno.reader.pdfviewer.pdfeditor.forandroid.R.id.et_rename_dialog);
            editText.setInputType(144);
            editText.setVisibility(View.VISIBLE);
            editText.requestFocus();
            editText.setOnEditorActionListener(new PasswordEditorActionListener(pdfViewModel, editText, this, uri, dialog));
            Window window = dialog.getWindow();
            if (window != null) {
                window.clearFlags(131080);
            }
            Window window2 = dialog.getWindow();
            if (window2 != null) {
                window2.setSoftInputMode(4);
            }
            ((TextView) view.findViewById(com.pelveno.reader.pdfviewer.pdfeditor.forandroid.R.id.tv_dialog_negative_btn)).setOnClickListener(new DialogCancelClickListener(3, dialog, this));
            // Cancelling the dialog, by back or an outside touch, goes to PasswordCancelListener
            // with this activity.
            dialog.setOnCancelListener(new PasswordCancelListener(this));
            ((TextView) view.findViewById(com.pelveno.reader.pdfviewer.pdfeditor.forandroid.R.id.tv_dialog_positive_btn)).setOnClickListener(new PasswordSubmitClickListener(view, pdfViewModel, this, uri, dialog, 1));
            dialog.show();
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        getPdfViewModel();
    }

    /**
     * Flips the continuous-pages setting and reloads. When continuous was on, the second view gets
     * the accent and false is stored; otherwise the first view gets the accent and true is stored.
     * The preference is written before loadPdf runs, and the sheet is closed afterwards.
     */
    public final void applyPageModeColors(TextView textView, TextView textView2){
        if (getPdfViewModel().isContinuousPages()) {
            textView2.setTextColor(accentColor.intValue());
            textView.setTextColor(normalTextColor.intValue());
            getPdfViewModel().repository.preferences.sharedPreferences.edit().putBoolean("continuousPages", false).apply();

            ((PDFView) findCachedView(com.pelveno.reader.pdfviewer.pdfeditor.forandroid.R.id.pdfView_outside)).getClass();
            if (fileUri != null) PdfViewUtils.loadPdf(this, fileUri, getPdfViewModel());

        } else {
            textView.setTextColor(accentColor.intValue());
            textView2.setTextColor(normalTextColor.intValue());
            getPdfViewModel().repository.preferences.sharedPreferences.edit().putBoolean("continuousPages", true).apply();
            if (fileUri != null) PdfViewUtils.loadPdf(this, fileUri, getPdfViewModel());
        }
        o dialog = bottomSheetDialog;
        if (dialog != null) dialog.dismiss();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        // Starts at 1 and drops to 0 only for a non-empty fileName, which gates the title and size
        // lines.
        int nameEmpty = 1;
        int itemId = menuItem.getItemId();
        // Items other than more and share go to the superclass. Those two always report handled,
        // even when the click gate skips the action.
        if (itemId != com.pelveno.reader.pdfviewer.pdfeditor.forandroid.R.id.item_more) {
            if (itemId != com.pelveno.reader.pdfviewer.pdfeditor.forandroid.R.id.item_share) return super.onOptionsItemSelected(menuItem);
            try {
                // The shared CLICK_ENABLE flag is cleared here, and a runnable is posted on the
                // main looper for 500 ms later. A second tap before the flag is set again does
                // nothing.
                if (MyConstantsKt.getCLICK_ENABLE()) {
                    MyConstantsKt.setCLICK_ENABLE(false);
                    Looper mainLooper = Looper.getMainLooper();
                    new Handler(mainLooper).postDelayed(new EnableClickRunnable(2), 500L);
                    String path = filePath;
                    // Sharing needs a file that exists on disk, so it does nothing before
                    // LoadFileTask has set filePath or after the cached copy is gone.
                    boolean canShare = path != null && new File(path).exists();
                    if (canShare) {
                        String sharedPath = filePath;
                        ShareUtils.shareFile(this, sharedPath);
                    }
                }
            } catch (Exception e) {
                jf.a_2.a.e(e);
            } catch (Error e) {
                jf.a_2.a.e(e);
            }
            return true;
        }
        if (MyConstantsKt.getCLICK_ENABLE()) {
            MyConstantsKt.setCLICK_ENABLE(false);
            Looper mainLooper2 = Looper.getMainLooper();
            new Handler(mainLooper2).postDelayed(new ResetClickRunnable(1), 500L);
            // Builds a new sheet on each tap and stores it in bottomSheetDialog so onPause and
            // applyPageModeColors can dismiss it.
            View view = getLayoutInflater().inflate(com.pelveno.reader.pdfviewer.pdfeditor.forandroid.R.layout.btm_sheet_open_pdf, null);
            BottomSheetDialog dialog = new BottomSheetDialog(this);
            dialog.f().C(3);
            dialog.t = true;
            dialog.setOnDismissListener(new BottomSheetDismissListener());
            bottomSheetDialog = dialog;
            TextView textView = (TextView) view.findViewById(com.pelveno.reader.pdfviewer.pdfeditor.forandroid.R.id.tv_rename_open_pdf);
            // Rename, the bottom group and the divider are always hidden in this sheet.
            CoroutineLauncher.hide(textView);
            TextView textView2 = (TextView) view.findViewById(com.pelveno.reader.pdfviewer.pdfeditor.forandroid.R.id.tv_title_open_pdf);
            TextView textView3 = (TextView) view.findViewById(com.pelveno.reader.pdfviewer.pdfeditor.forandroid.R.id.tv_date_size_open_pdf);
            TextView textView4 = (TextView) view.findViewById(com.pelveno.reader.pdfviewer.pdfeditor.forandroid.R.id.tv_cont_pages);
            TextView textView5 = (TextView) view.findViewById(com.pelveno.reader.pdfviewer.pdfeditor.forandroid.R.id.tv_page_by_page);
            TextView textView6 = (TextView) view.findViewById(com.pelveno.reader.pdfviewer.pdfeditor.forandroid.R.id.tv_go_to_page_open_pdf);
            View view3 = view.findViewById(com.pelveno.reader.pdfviewer.pdfeditor.forandroid.R.id.view);
            View group = view.findViewById(com.pelveno.reader.pdfviewer.pdfeditor.forandroid.R.id.gp_pdf_open_bottom);
            CoroutineLauncher.hide(group);
            CoroutineLauncher.hide(view3);

            String currentName = fileName;
            if (currentName != null && currentName.length() != 0) nameEmpty = 0;
            // fileName is non-null only when filePath is, so the File built here has a path. The
            // size line shows the file's byte length passed through formatFileSize.
            if (nameEmpty == 0) {
                textView2.setText(fileName);
                File file = new File(filePath);
                textView3.setText(ShareUtils.formatFileSize(String.valueOf(file.length())));
            }
            // The active page mode gets the accent: continuous highlights tv_cont_pages, otherwise
            // tv_page_by_page is highlighted.
            if (getPdfViewModel().isContinuousPages()) {
                Integer normalColor = normalTextColor;
                textView5.setTextColor(normalColor.intValue());
                Integer accent = accentColor;
                textView4.setTextColor(accent.intValue());
            } else {
                Integer accent = accentColor;
                textView5.setTextColor(accent.intValue());
                Integer normalColor = normalTextColor;
                textView4.setTextColor(normalColor.intValue());
            }
            // Both page-mode listeners receive the same two views in the same order.
            textView4.setOnClickListener(new TextClickListener(this, textView4, textView5, 4));
            textView5.setOnClickListener(new FavClickListener(this, textView4, textView5, 4));
            SwitchCompat switchCompat = (SwitchCompat) view.findViewById(com.pelveno.reader.pdfviewer.pdfeditor.forandroid.R.id.switch_night_mode);
            // Starts from the current night-mode setting. The switch and the day/night row each
            // get a listener holding this activity.
            switchCompat.setChecked(getPdfViewModel().isNightMode());
            switchCompat.setOnClickListener(new NightModeSwitchClickListener(this, 3));
            ((TextView) view.findViewById(com.pelveno.reader.pdfviewer.pdfeditor.forandroid.R.id.tv_day_night_mode_open_pdf)).setOnClickListener(new SplitClickListener(this, 5));
            textView6.setOnClickListener(new GoToPageClickListener(6, this));
            // With a page count of 1, including before k() has run, the page-mode rows, go-to-page
            // and divider are hidden. For example, a one-page document reports k(1) and gets the
            // short sheet.
            if (displayMode == 1) {
                CoroutineLauncher.hide(textView4);
                CoroutineLauncher.hide(textView5);
                CoroutineLauncher.hide(textView6);
                CoroutineLauncher.hide(view3);
            }
            BottomSheetDialog sheetDialog = bottomSheetDialog;
            if (sheetDialog != null) sheetDialog.setContentView(view);
            Dialog sheetToShow = bottomSheetDialog;
            if (sheetToShow != null) sheetToShow.show();
        }
        return true;
    }

    /**
     * Reapplies the fullScreen flag on every focus change, hiding or showing the system UI and the
     * app bar together.
     */
    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (getPdfViewModel().fullScreen) {
            Window window = getWindow();

            View cl = findViewById(com.pelveno.reader.pdfviewer.pdfeditor.forandroid.R.id.cl_open_pdf);
            PdfViewUtils.hideSystemUi(window, cl);
            View view = findCachedView(com.pelveno.reader.pdfviewer.pdfeditor.forandroid.R.id.app_bar_pdf_open_outside);
            CoroutineLauncher.hide(view);
        } else {
            Window window2 = getWindow();

            View cl2 = findViewById(com.pelveno.reader.pdfviewer.pdfeditor.forandroid.R.id.cl_open_pdf);
            PdfViewUtils.showSystemUi(window2, cl2);
            View view2 = findCachedView(com.pelveno.reader.pdfviewer.pdfeditor.forandroid.R.id.app_bar_pdf_open_outside);
            CoroutineLauncher.show(view2);
        }
    }

    /**
     * Both items stay hidden until k() has run, and are shown on every preparation after that.
     */
    @Override
    public final boolean onPrepareOptionsMenu(Menu menu) {
        // Items are looked up on every preparation and kept in fields for k().
        shareMenuItem = menu.findItem(com.pelveno.reader.pdfviewer.pdfeditor.forandroid.R.id.item_share);
        moreMenuItem = menu.findItem(com.pelveno.reader.pdfviewer.pdfeditor.forandroid.R.id.item_more);
        MenuItem share = shareMenuItem;
        if (share != null) {
            share.setVisible(documentLoaded);
        }
        MenuItem more = moreMenuItem;
        if (more != null) {
            more.setVisible(documentLoaded);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public final void k(int pages) {
        // Marks the document loaded so later menu preparations keep the items visible, then shows
        // any items already found.
        documentLoaded = true;
        MenuItem more2 = moreMenuItem;
        if (more2 != null) more2.setVisible(true);

        MenuItem share2 = shareMenuItem;
        if (share2 != null) share2.setVisible(true);
        // For example, a 12-page document stores 12 here, which enables the page-mode and
        // go-to-page rows of the sheet.
        displayMode = pages;
        // A negative page skips the move; 0, the default from preferences, is still passed on.
        if (getPdfViewModel().currentPage >= 0) {
            ((PDFView) findCachedView(com.pelveno.reader.pdfviewer.pdfeditor.forandroid.R.id.pdfView_outside)).n(getPdfViewModel().currentPage);
        }
        PDFView pdfView = (PDFView) findCachedView(com.pelveno.reader.pdfviewer.pdfeditor.forandroid.R.id.pdfView_outside);
        g5.a_2 scrollHandle = pdfView.N;
        if (scrollHandle != null) {
            // The scroll handle gets true unless the page count is exactly 1.
            scrollHandle.e(displayMode != 1);
        }
    }

    @Override
    public final void v() {
    }

    /**
     * Errors passed here are only logged; nothing is shown to the user.
     */
    @Override
    public final void j(Throwable th) {
        jf.a_2.a.e(th);

    }

    // Reduces a provider-supplied display name to a single file name within its directory.
    private static String lastPathSegment(String name) {
        if (name == null) return null;
        // getName keeps the part after the last separator, so "docs/report.pdf" becomes
        // "report.pdf". A bare "." or ".." becomes "_" or "__", so the name never refers to a
        // directory.
        String base = new File(name).getName();
        if (".".equals(base) || "..".equals(base)) {
            return base.replace('.', '_');
        }
        return base;
    }

    // Resolves a readable file path for the opened URI, copying content URIs into the cache directory first.
    @ad.e_2(c = "com.minobex.pdfreader.ui.openPdfOutside.OpenPdfOutSideActivity$onCreate$5", f = "OpenPdfOutSideActivity.kt", l = {}, m = "invokeSuspend")
    public final class LoadFileTask extends ad.i_2 implements p_2 {
        public LoadFileTask(yc.d dVar) {
            super(dVar);
        }

        @Override
        public final Object i(Object obj) {
            PdfViewUtils.throwOnFailure(obj);
            Uri uri = fileUri;
            // A file-scheme URI is used by its path as is. Any other scheme is copied into the
            // cache directory.
            if (hd.g_2.a(uri != null ? uri.getScheme() : null, "file")) {
                Uri uri2 = fileUri;
                filePath = uri2 != null ? uri2.getPath() : null;
            } else {
                Uri uri3 = fileUri;
                File cachedFile = null;
                try {
                    ContentResolver contentResolver = getContentResolver();
                    InputStream inputStream = contentResolver.openInputStream(uri3);
                    // The provider's display name decides the copy's name, and it is reduced to a
                    // bare file name first.
                    String displayName = lastPathSegment(PdfViewUtils.getFileName(OpenPdfOutSideActivity.this, uri3));
                    String[] nameParts = PdfViewUtils.splitFileName(displayName);
                    File cacheDir = getCacheDir();
                    String str = nameParts[0];
                    // File.createTempFile rejects prefixes shorter than three characters, so short
                    // names are padded with spaces; "ab" becomes "ab   ".
                    if (str.length() < 3) {
                        str = nameParts[0] + "   ";
                    }
                    // The temp file reserves a unique file in the cache directory. It is then
                    // renamed to the display name and marked for deletion when the VM exits.
                    File tempFile = File.createTempFile(str, nameParts[1], cacheDir);
                    File renamedFile = PdfViewUtils.renameFile(tempFile, displayName);
                    renamedFile.deleteOnExit();
                    FileOutputStream fileOutputStream = null;
                    try {
                        fileOutputStream = new FileOutputStream(renamedFile);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                    if (inputStream != null) {
                        // Copies in 4096-byte chunks until read returns -1. Each write uses only
                        // the count just read, so the last partial chunk is exact.
                        byte[] buffer = new byte[4096];
                        while (true) {
                            int read = inputStream.read(buffer);
                            if (-1 == read) {
                                break;
                            }
                            fileOutputStream.write(buffer, 0, read);
                        }
                        inputStream.close();
                    }
                    if (fileOutputStream != null) fileOutputStream.close();
                    cachedFile = renamedFile;
                } catch (Exception e) {
                    jf.a_2.a.e(e);
                } catch (Error e) {
                    jf.a_2.a.e(e);
                }
                if (cachedFile != null) filePath = cachedFile.getPath();
            }
            // fileName is derived only from a set filePath, keeping the two non-null together.
            fileName = filePath != null ? ed.d.Z(new File(filePath)) : null;
            // The remaining step runs on the UI thread through a posted runnable that holds this
            // activity.
            runOnUiThread(new androidx.activity.g_2(5, OpenPdfOutSideActivity.this));
            return wc.k_2.a;
        }

        // Builds a fresh task for each launch; a() creates one this way and runs its body at once.
        @Override
        public final yc.d c(Object obj, yc.d dVar) {
            return new LoadFileTask(dVar);
        }

        @Override
        public final Object a(Object obj, Object obj2) {
            return ((LoadFileTask) c((y_2) obj, (yc.d) obj2)).i(wc.k_2.a);
        }
    }

}
