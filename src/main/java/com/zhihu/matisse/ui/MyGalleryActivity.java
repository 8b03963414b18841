/*
 * Hosts a media picker screen: it loads the device's albums through a loader, shows the chosen
 * album's media in a MediaSelectionFragment, and keeps picked items in one SelectionCollection
 * that it also hands out through getSelectionCollection. onUpdate, reached through the implemented
 * callback interfaces, refreshes the convert button's label, enabled state and background from the
 * selection size. Results go back to the caller as an Intent with content URIs under
 * EXTRA_RESULT_SELECTION and a parallel list of resolved paths under EXTRA_RESULT_SELECTION_PATH.
 * A system document picker (request 5948) offers a second route whose picks bypass the selection
 * and finish the screen at once.
 */
package com.zhihu.matisse.ui;

import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.appcompat.widget.t0_2;
import androidx.fragment.app.Fragment;

import com.akexorcist.localizationactivity.MyGlobalClass;
import com.akexorcist.localizationactivity.ui.LocalizationActivity;
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.R;
import com.zhihu.matisse.internal.ui.widget.CheckRadioView;

import jf.AppLogger;
import j3.ClickHandler;
import ac.AlbumCollection;
import ac.ErrorDialogFragment;
import bc.PathResolver;
import bc.PathUtils;
import bc.SizeUtils;
import vb.Album;
import vb.Item;
import vb.SelectionSpec;
import xb.MediaStoreLoader;
import xb.SelectionCollection;
import yb.MediaSelectionFragment;
import zb.AlbumCallbacks;
import zb.AlbumCursorAdapter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * Acts as its own loader callback, album spinner listener, fragment callback, click listener and
 * selection provider, so all picker events meet in this one object.
 */
public class MyGalleryActivity extends LocalizationActivity
        implements MediaStoreLoader.Callbacks, AdapterView.OnItemSelectedListener,
        MediaSelectionFragment.Callbacks, View.OnClickListener,
        AlbumCallbacks.Listener,
        AlbumCallbacks.SelectionListener, AlbumCallbacks.SelectionProvider {

    /**
     * Holds the album loader wiring and the index of the album currently chosen, which is saved
     * across recreation under state_current_selection.
     */
    public final MediaStoreLoader mediaStoreLoader = new MediaStoreLoader();
    public AlbumCollection albumCollection;
    public SelectionSpec spec;
    public TextView showAllButton;
    public TextView convertButton;
    public View albumContainer;
    public View emptyView;
    public LinearLayout originalLayout;
    public CheckRadioView originalCheckView;
    /**
     * Whether the caller should receive original-size media; toggled from originalLayout, restored
     * from CHECK_STATE and returned under EXTRA_RESULT_ORIGINAL_ENABLE.
     */
    public boolean originalEnabled;
    /**
     * Set to this in onCreate; the convert button's background drawables are read through it.
     */
    public MyGalleryActivity activity;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The spec comes from a process-wide holder and its theme is set before super.onCreate, so
        // the theme is in place before any view is built.
        spec = SelectionSpec.InstanceHolder.INSTANCE;
        setTheme(spec.themeResId);
        super.onCreate(savedInstanceState);
        // A disabled spec ends the screen at once with RESULT_CANCELED and builds no views, so
        // none of the view or loader fields below are assigned.
        if (!spec.enabled) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        setContentView(R.layout.layout_gallery);
        activity = this;
        int requestedOrientation = spec.orientation;
        // A value of -1 leaves orientation to the system; any other value is passed to
        // setRequestedOrientation as given.
        if (requestedOrientation != -1) {
            setRequestedOrientation(requestedOrientation);
        }
        // Toolbar setup failures, Errors included, are logged and swallowed so a missing action
        // bar does not stop the picker from opening.
        try {
            Toolbar toolbar = findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            e.a_2 actionBar = getSupportActionBar();
            actionBar.o();
            actionBar.m(true);
            Drawable upArrow = getResources().getDrawable(R.drawable.ic_back, null);
            toolbar.setNavigationIcon(upArrow);
        } catch (Exception | Error ignored) {
            AppLogger.log(ignored);
        }
        showAllButton = findViewById(R.id.tv_show_all);
        convertButton = findViewById(R.id.tv_import);
        showAllButton.setOnClickListener(this);
        convertButton.setOnClickListener(this);
        albumContainer = findViewById(R.id.container);
        emptyView = findViewById(R.id.empty_view);
        originalLayout = findViewById(R.id.originalLayout);
        originalCheckView = findViewById(R.id.original);
        originalLayout.setOnClickListener(this);
        // The selection is restored before updateConvertState reads its size, so a recreated
        // screen shows the right count on the button.
        selectionCollection.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            originalEnabled = savedInstanceState.getBoolean(CHECK_STATE);
        }
        updateConvertState();
        // One adapter serves two readers: the album collection's popup list shows it, and
        // onItemSelected reads the chosen row back from its cursor.
        albumAdapter = new AlbumCursorAdapter(this);
        albumCollection = new AlbumCollection(this);
        albumCollection.listener = this;
        albumCollection.selectedView = findViewById(R.id.selected_album);
        Drawable drawable = albumCollection.selectedView.getCompoundDrawables()[2];
        TypedArray colors = albumCollection.selectedView.getContext().getTheme()
                .obtainStyledAttributes(new int[]{R.attr.album_element_color});
        colors.getColor(0, 0);
        colors.recycle();
        // The selected-album view starts hidden.
        albumCollection.selectedView.setVisibility(View.GONE);
        albumCollection.selectedView.setOnClickListener(new ClickHandler(3, albumCollection));
        albumCollection.selectedView.setOnTouchListener(new t0_2(albumCollection.popup, albumCollection.selectedView));
        albumCollection.popup.z = findViewById(R.id.toolbar);
        albumCollection.popup.p(albumAdapter);
        albumCollection.adapter = albumAdapter;
        // The loader keeps only a weak reference to this activity, and its callbacks are cleared
        // again in onDestroy.
        mediaStoreLoader.activityRef = new WeakReference<>(this);
        mediaStoreLoader.loaderManager = d1.a_2.a(this);
        mediaStoreLoader.callbacks = this;
        // The album index saved by onSaveInstanceState is put back before the loader call below.
        if (savedInstanceState != null) {
            mediaStoreLoader.currentSelection = savedInstanceState.getInt("state_current_selection");
        }
        // Loader id 1 here is the same id passed in onDestroy.
        mediaStoreLoader.loaderManager.d(1, null, mediaStoreLoader);
    }

    @Override
    public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        mediaStoreLoader.currentSelection = position;
        albumAdapter.getCursor().moveToPosition(position);
        Album album = Album.fromCursor(albumAdapter.getCursor());
        album.isAll();
        showAlbumContent(album);
    }

    @Override
    public final void onNothingSelected(AdapterView<?> parent) {
        // ignored
    }

    /**
     * An all-media album with a count of 0 shows the empty view instead of a fragment; any other
     * album, even an empty one that is not the all-media album, replaces the container's fragment.
     */
    public final void showAlbumContent(Album album) {
        if (album.isAll() && album.count == 0L) {
            albumContainer.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            albumContainer.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            Fragment fragment = new MediaSelectionFragment();
            Bundle arguments = new Bundle();
            arguments.putParcelable("extra_album", album);
            fragment.setArguments(arguments);
            // commitAllowingStateLoss lets the replace run even after state was saved, at the cost
            // that it can be lost on recreation; the class-name tag is how onActivityResult finds
            // this fragment again.
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.container, fragment, MediaSelectionFragment.class.getSimpleName())
                    .commitAllowingStateLoss();
        }
    }

    @Override
    public final void onUpdate() {
        updateConvertState();
    }

    /**
     * Three cases by selection size: 0 disables the button with a gray background; exactly 1 in
     * single, non-countable mode shows the plain label; otherwise the count is appended, so 3
     * items show the label followed by (3). The original-size row is hidden in every case.
     */
    public final void updateConvertState() {
        int selectedCount = selectionCollection.items.size();
        if (selectedCount == 0) {
            convertButton.setText(R.string.convert_to_pdf);
            convertButton.setEnabled(false);
            convertButton.setBackground(activity.getResources().getDrawable(R.drawable.bg_import_tv_gray));
        } else if (selectedCount == 1 && !spec.countable && spec.maxSelectable == 1) {
            convertButton.setText(R.string.convert_to_pdf);
            convertButton.setEnabled(true);
            convertButton.setBackground(activity.getResources().getDrawable(R.drawable.bg_import_tv_blue));
        } else {
            convertButton.setBackground(activity.getResources().getDrawable(R.drawable.bg_import_tv_blue));
            convertButton.setEnabled(true);
            convertButton.setText(getText(R.string.convert_to_pdf) + "(" + selectedCount + ")");
        }
        originalLayout.setVisibility(View.INVISIBLE);
    }

    /**
     * Request code whose result carries a bundle of selected items, a collection type, the
     * original flag and an apply flag.
     */
    private static final int REQUEST_MULTIPLE = 23;

    public static final String DATA_RESULT_BUNDLE = "extra_result_bundle";
    public static final String STATE_SELECTION = "state_selection";
    public static final String STATE_COLLECTION_TYPE = "state_collection_type";

    public static final String CHECK_STATE = "checkState";
    private static final int REQUEST_CODE_PREVIEW = 24;
    /**
     * Request code for the system document picker started from the show-all button.
     */
    private static final int REQUEST_SAF = 5948;
    public static final String EXTRA_RESULT_ORIGINAL_ENABLE = "extra_result_original_enable";
    public static final String EXTRA_RESULT_SELECTION = "extra_result_selection";
    public static final String EXTRA_RESULT_SELECTION_PATH = "extra_result_selection_path";

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK)
            return;
        try {
            if (requestCode == REQUEST_SAF && data != null) {
                // Only the read grant is kept from the returned flags, since
                // takePersistableUriPermission accepts just read and write bits; persisting it
                // lets the URIs be opened after this activity ends.
                int takeFlags = data.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION;
                ContentResolver resolver = activity.getContentResolver();
                ArrayList<Uri> files = new ArrayList<>();
                // A single pick arrives in getData and a multiple pick in getClipData; if neither
                // is set, empty lists are returned.
                if (data.getData() != null) {
                    Uri uri = data.getData();
                    // Persist access permissions.
                    resolver.takePersistableUriPermission(uri, takeFlags);
                    files.add(uri);
                } else if (data.getClipData() != null) {
                    ClipData clipData = data.getClipData();
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        Uri uri = item.getUri();
                        // Persist access permissions.
                        resolver.takePersistableUriPermission(uri, takeFlags);
                        files.add(uri);
                    }
                }
                Intent databaseIntent = new Intent();
                databaseIntent.putParcelableArrayListExtra(EXTRA_RESULT_SELECTION, files);
                ArrayList<String> pathList = new ArrayList<>();
                // Paths are resolved in the same order as the URIs, so index i of both lists
                // refers to the same document.
                PathResolver resolver1 = new PathResolver(this);
                for (Uri uri : files) {
                    pathList.add(resolver1.resolve(uri));
                }
                databaseIntent.putStringArrayListExtra(EXTRA_RESULT_SELECTION_PATH, pathList);
                setResult(RESULT_OK, databaseIntent);
                finish();
            } else {
                Toast.makeText(this, "You haven't picked Image", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            AppLogger.log(e);
            Toast.makeText(this, "Something went wrong", Toast.LENGTH_SHORT).show();
        }
        // A multi-pick result either finishes with the chosen items when the apply flag is set, or
        // copies them into the shared selection and refreshes the list.
        if (requestCode == REQUEST_MULTIPLE) {
            Bundle resultBundle = data.getBundleExtra(DATA_RESULT_BUNDLE);
            ArrayList<Item> selected = resultBundle.getParcelableArrayList(STATE_SELECTION);
            originalEnabled = data.getBooleanExtra(EXTRA_RESULT_ORIGINAL_ENABLE, false);
            int collectionType = resultBundle.getInt(STATE_COLLECTION_TYPE, 0);
            if (data.getBooleanExtra("extra_result_apply", false)) {
                Intent intent = new Intent();
                ArrayList<Uri> selectedUris = new ArrayList<>();
                ArrayList<String> selectedPaths = new ArrayList<>();
                // A null item list yields two empty lists rather than a failure.
                if (selected != null) {
                    for (Item item : selected) {
                        selectedUris.add(item.uri);
                        selectedPaths.add(PathUtils.getPath(this, item.uri));
                    }
                }
                intent.putParcelableArrayListExtra(EXTRA_RESULT_SELECTION, selectedUris);
                intent.putStringArrayListExtra(EXTRA_RESULT_SELECTION_PATH, selectedPaths);
                intent.putExtra(EXTRA_RESULT_ORIGINAL_ENABLE, originalEnabled);
                setResult(RESULT_OK, intent);
                finish();
            } else {
                // An empty selection resets the collection type to 0 whatever type was returned.
                if (selected.size() == 0) {
                    selectionCollection.collectionType = 0;
                } else {
                    selectionCollection.collectionType = collectionType;
                }
                // The list is cleared and refilled in place, since getSelectionCollection hands
                // out this same object and the fragment's adapter is refreshed from it.
                selectionCollection.items.clear();
                selectionCollection.items.addAll(selected);
                Fragment mediaSelectionFragment = getSupportFragmentManager().findFragmentByTag(
                        MediaSelectionFragment.class.getSimpleName());
                // The instanceof check also covers a missing fragment, as when the empty view is
                // showing.
                if (mediaSelectionFragment instanceof MediaSelectionFragment) {
                    ((MediaSelectionFragment) mediaSelectionFragment).adapter.f();
                }
                updateConvertState();
            }
        } else if (requestCode == REQUEST_CODE_PREVIEW) {
            throw new NullPointerException();
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelableArrayList(STATE_SELECTION, new ArrayList<>(selectionCollection.items));
        outState.putInt(STATE_COLLECTION_TYPE, selectionCollection.collectionType);
        outState.putInt("state_current_selection", mediaStoreLoader.currentSelection);
        outState.putBoolean(CHECK_STATE, originalEnabled);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // The null check covers an activity that finished early in onCreate because the spec was
        // disabled, where the loader was never wired.
        if (mediaStoreLoader.loaderManager != null) {
            mediaStoreLoader.loaderManager.b(1);
        }
        // Clears the loader's reference to this activity as its callback target.
        mediaStoreLoader.callbacks = null;
    }

    /**
     * Built with this activity as its context; the import click uses that context to resolve
     * paths.
     */
    public SelectionCollection selectionCollection = new SelectionCollection(this);
    public AlbumCursorAdapter albumAdapter;

    @Override
    public final void onLoaderReset() {

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_show_all) {
            // A global flag is cleared before leaving for the system picker.
            MyGlobalClass.AOA_POSSIBLE = false;
            String[] mimeTypes = new String[]{"image/jpeg", "image/png"};
            Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
                    | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);

            startActivityForResult(Intent.createChooser(intent, activity.getResources().getString(R.string.select)), REQUEST_SAF);
        } else if (v.getId() == R.id.tv_import) {
            // Returns every selected item as a URI list plus a path list in the same order, along
            // with the original flag; updateConvertState disables this button when nothing is
            // selected.
            Toast.makeText(activity, R.string.importing, Toast.LENGTH_SHORT).show();
            Intent databaseIntent = new Intent();
            ArrayList<Uri> selectedUris = new ArrayList<>();
            Iterator<Item> iterator = selectionCollection.items.iterator();
            while (iterator.hasNext()) {
                selectedUris.add(iterator.next().uri);
            }
            databaseIntent.putParcelableArrayListExtra(EXTRA_RESULT_SELECTION, selectedUris);
            ArrayList<String> selectedPaths = new ArrayList<>();
            for (Item item : selectionCollection.items) {
                selectedPaths.add(PathUtils.getPath(selectionCollection.context, item.uri));
            }
            databaseIntent.putStringArrayListExtra(EXTRA_RESULT_SELECTION_PATH, selectedPaths);
            databaseIntent.putExtra(EXTRA_RESULT_ORIGINAL_ENABLE, originalEnabled);
            setResult(RESULT_OK, databaseIntent);
            finish();
        } else if (v.getId() == R.id.originalLayout) {
            // Counts selected images whose converted size exceeds spec.originalMaxSize; any such
            // image blocks the toggle, so two oversized images show an error naming 2 and the
            // limit, and the flag stays unchanged.
            int count = selectionCollection.items.size();
            int checkedCount = 0;
            for (int i = 0; i < count; i++) {
                Item item = new ArrayList<>(selectionCollection.items).get(i);
                if (item.isImage() && SizeUtils.getSize(item.size) > spec.originalMaxSize) {
                    checkedCount++;
                }
            }
            if (checkedCount > 0) {
                ErrorDialogFragment.newInstance("", getString(R.string.error_over_original_count, checkedCount, spec.originalMaxSize))
                        .show(getSupportFragmentManager(), ErrorDialogFragment.class.getName());
                return;
            }

            // With no oversized images the flag flips and the check view mirrors its new value.
            originalEnabled = !originalEnabled;
            originalCheckView.setChecked(originalEnabled);
        }
    }

    @Override
    public final void onBackPressed() {
        setResult(RESULT_CANCELED);
        super.onBackPressed();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's home arrow behaves like the back key.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final SelectionCollection getSelectionCollection() {
        return selectionCollection;
    }
}
