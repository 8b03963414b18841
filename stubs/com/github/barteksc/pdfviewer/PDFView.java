// Stand-in for the android-pdf-viewer fork's PDFView: shows one page at a time, opened and rendered through the pdfium stand-in (pdfbox-android).
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.github.barteksc.pdfviewer.link.DefaultLinkHandler;
import com.github.barteksc.pdfviewer.pdfium.PdfDocument;
import com.github.barteksc.pdfviewer.pdfium.PdfiumCore;
import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle;
import com.github.barteksc.pdfviewer.util.FitPolicy;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The library's PDFView lays every page out in one continuous strip that scrolls and zooms. This
 * stub draws only the current page, scaled to the view, and has no zoom.
 */
public class PDFView extends FrameLayout {
    public interface OnDrawListener {
        void onLayerDrawn(Canvas canvas, float pageWidth, float pageHeight, int displayedPage);
    }

    public interface OnPageChangeListener {
        void onPageChanged(int page, int pageCount);
    }

    public interface OnLoadCompleteListener {
        void loadComplete(int nbPages);
    }

    public interface OnErrorListener {
        void onError(Throwable t);
    }

    /** Set while a tap follows a link; this viewer follows none. */
    public boolean LINK_CLCKED = false;
    public String LINK_DIALOG_TITLE, LINK_DIALOG_DESCRIPTION, LINK_DIALOG_OPEN,
            LINK_DIALOG_QUESTION_MARK, LINK_DIALOG_CANCEL;

    private static final ColorMatrixColorFilter INVERT = new ColorMatrixColorFilter(new ColorMatrix(new float[]{
            -1, 0, 0, 0, 255, 0, -1, 0, 0, 255, 0, 0, -1, 0, 255, 0, 0, 0, 1, 0}));

    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Paint pagePaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final GestureDetector gestures;
    private PdfiumCore core;
    private PdfDocument document;
    private Configurator config;
    private int pageCount;
    private int currentPage = -1;
    private int generation;
    private Bitmap pageBitmap;
    private float offsetY;
    private boolean nightMode;
    private boolean bestQuality;
    /**
     * Stored and returned only. This stub has no zoom, while the library uses these as the
     * double-tap zoom levels.
     */
    private float midZoom = 1.75f;
    private float maxZoom = 3f;

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return performClick();
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                offsetY = clampOffset(offsetY + dy);
                invalidate();
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
                if (config == null || !config.enableSwipe) return false;
                float v = config.swipeHorizontal ? vx : vy;
                // In vertical mode a page taller than the view is first scrolled to its edge.
                if (!config.swipeHorizontal && (v < 0 ? offsetY < clampOffset(Float.MAX_VALUE) : offsetY > 0)) {
                    return false;
                }
                jumpTo(currentPage + (v < 0 ? 1 : -1));
                return true;
            }
        });
    }

    public Configurator fromFile(File file) {
        return new Configurator(file);
    }

    public int getPageCount() {
        return pageCount;
    }

    public int getCurrentPage() {
        return Math.max(currentPage, 0);
    }

    public void jumpTo(int page) {
        jumpTo(page, false);
    }

    /** Shows the page (0-based, kept within the document) and reports the change. */
    public void jumpTo(int page, boolean withAnimation) {
        if (document == null || pageCount == 0) return;
        page = Math.max(0, Math.min(page, pageCount - 1));
        if (page == currentPage) return;
        currentPage = page;
        offsetY = 0;
        if (config.scrollHandle != null) config.scrollHandle.setPageNum(page, pageCount);
        if (config.onPageChange != null) config.onPageChange.onPageChanged(page, pageCount);
        renderCurrentPage();
    }

    public void setNightMode(boolean nightMode) {
        this.nightMode = nightMode;
        invalidate();
    }

    /**
     * In the library this chooses ARGB_8888 over RGB_565 bitmaps. Here bitmaps are always
     * ARGB_8888, and the flag only raises the width cap from 1440 to 2048 pixels.
     */
    public void useBestQuality(boolean bestQuality) {
        this.bestQuality = bestQuality;
    }

    public float getMidZoom() {
        return midZoom;
    }

    public void setMidZoom(float midZoom) {
        this.midZoom = midZoom;
    }

    public float getMaxZoom() {
        return maxZoom;
    }

    public void setMaxZoom(float maxZoom) {
        this.maxZoom = maxZoom;
    }

    public void enableScrollHandle(boolean enable) {
        if (config != null && config.scrollHandle != null) {
            config.scrollHandle.setVisibility(enable ? View.VISIBLE : View.GONE);
        }
    }

    private void load(Configurator configurator) {
        recycle();
        config = configurator;
        nightMode = configurator.nightMode;
        final int loadId = generation;
        if (core == null) core = new PdfiumCore(getContext());
        worker.execute(() -> {
            try {
                PdfDocument doc = PdfDocument.open(configurator.file, configurator.password);
                int count = core.getPageCount(doc);
                main.post(() -> {
                    if (loadId != generation) {
                        core.closeDocument(doc);
                        return;
                    }
                    document = doc;
                    pageCount = count;
                    if (configurator.scrollHandle != null) configurator.scrollHandle.setupLayout(this);
                    if (configurator.onLoad != null) configurator.onLoad.loadComplete(count);
                    jumpTo(configurator.defaultPage);
                });
            } catch (Throwable t) {
                main.post(() -> {
                    if (loadId != generation) return;
                    if (configurator.onError != null) configurator.onError.onError(t);
                    else Log.e("PDFView", "load failed", t);
                });
            }
        });
    }

    /** Renders the current page at the view's width on the worker thread. */
    private void renderCurrentPage() {
        final int page = currentPage;
        final int loadId = generation;
        final PdfDocument doc = document;
        final int viewWidth = getWidth();
        worker.execute(() -> {
            int pageW = core.getPageWidth(doc, page);
            int pageH = core.getPageHeight(doc, page);
            int width = Math.min(viewWidth > 0 ? viewWidth : pageW, bestQuality ? 2048 : 1440);
            int height = Math.max(1, Math.round(width * (float) pageH / pageW));
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.WHITE);
            core.renderPageBitmap(doc, bitmap, page, 0, 0, width, height);
            main.post(() -> {
                if (loadId != generation || page != currentPage) return;
                pageBitmap = bitmap;
                invalidate();
            });
        });
    }

    private RectF pageRect() {
        float w = getWidth(), h = getHeight();
        float scale = w / pageBitmap.getWidth();
        if (config.fitPolicy == FitPolicy.BOTH) scale = Math.min(scale, h / pageBitmap.getHeight());
        float pw = pageBitmap.getWidth() * scale, ph = pageBitmap.getHeight() * scale;
        float top = ph <= h ? (h - ph) / 2 : -offsetY;
        return new RectF((w - pw) / 2, top, (w + pw) / 2, top + ph);
    }

    private float clampOffset(float offset) {
        if (pageBitmap == null || getHeight() == 0) return 0;
        float overflow = pageRect().height() - getHeight();
        return Math.max(0, Math.min(offset, Math.max(0, overflow)));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (document != null && w != oldw) renderCurrentPage();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(nightMode ? Color.BLACK : 0xFFEEEEEE);
        if (pageBitmap == null || config == null || getWidth() == 0) return;
        RectF rect = pageRect();
        pagePaint.setColorFilter(nightMode ? INVERT : null);
        canvas.drawBitmap(pageBitmap, null, rect, pagePaint);
        if (config.onDraw != null) {
            int saved = canvas.save();
            canvas.translate(rect.left, rect.top);
            config.onDraw.onLayerDrawn(canvas, rect.width(), rect.height(), currentPage);
            canvas.restoreToCount(saved);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        gestures.onTouchEvent(event);
        return true;
    }

    private void recycle() {
        generation++;
        final PdfDocument doc = document;
        if (doc != null) worker.execute(() -> core.closeDocument(doc));
        document = null;
        pageBitmap = null;
        pageCount = 0;
        currentPage = -1;
    }

    @Override
    protected void onDetachedFromWindow() {
        recycle();
        super.onDetachedFromWindow();
    }

    public class Configurator {
        private final File file;
        private String password;
        private OnDrawListener onDraw;
        private OnPageChangeListener onPageChange;
        private OnLoadCompleteListener onLoad;
        private OnErrorListener onError;
        private DefaultScrollHandle scrollHandle;
        private FitPolicy fitPolicy = FitPolicy.WIDTH;
        private boolean enableSwipe = true;
        private boolean swipeHorizontal;
        private boolean nightMode;
        private int defaultPage;

        private Configurator(File file) {
            this.file = file;
        }

        public Configurator onDraw(OnDrawListener listener) {
            onDraw = listener;
            return this;
        }

        public Configurator onPageChange(OnPageChangeListener listener) {
            onPageChange = listener;
            return this;
        }

        public Configurator onLoad(OnLoadCompleteListener listener) {
            onLoad = listener;
            return this;
        }

        public Configurator onError(OnErrorListener listener) {
            onError = listener;
            return this;
        }

        public Configurator enableSwipe(boolean enable) {
            enableSwipe = enable;
            return this;
        }

        public Configurator swipeHorizontal(boolean horizontal) {
            swipeHorizontal = horizontal;
            return this;
        }

        public Configurator defaultPage(int page) {
            defaultPage = page;
            return this;
        }

        public Configurator nightMode(boolean night) {
            nightMode = night;
            return this;
        }

        public Configurator pageFitPolicy(FitPolicy policy) {
            fitPolicy = policy;
            return this;
        }

        public Configurator scrollHandle(DefaultScrollHandle handle) {
            scrollHandle = handle;
            return this;
        }

        public Configurator password(String pw) {
            password = pw;
            return this;
        }

        /**
         * The handler is dropped, so a tap on a link does nothing here. The library hands link
         * taps to this handler.
         */
        public Configurator linkHandler(DefaultLinkHandler handler) {
            return this;
        }

        /**
         * Ignored. The library turns double-tap zooming on or off with it.
         */
        public Configurator enableDoubletap(boolean enable) {
            return this;
        }

        /**
         * Ignored. The library uses it to set antialiasing when it renders pages.
         */
        public Configurator enableAntialiasing(boolean enable) {
            return this;
        }

        /**
         * Ignored. The library draws annotations, such as comments and form fields, when this is
         * true.
         */
        public Configurator enableAnnotationRendering(boolean enable) {
            return this;
        }

        /**
         * Ignored. The library uses it to fit each page to the view on its own instead of scaling
         * all pages alike.
         */
        public Configurator fitEachPage(boolean fit) {
            return this;
        }

        /**
         * Ignored. The library puts this many dp between pages.
         */
        public Configurator spacing(int spacing) {
            return this;
        }

        /**
         * Ignored. The library adds space so that each page fills a screen of its own.
         */
        public Configurator autoSpacing(boolean auto) {
            return this;
        }

        /**
         * Ignored. In the library a fling then moves by exactly one page. Here a fling changes the
         * page whenever enableSwipe is on and the page is already scrolled to its edge.
         */
        public Configurator pageFling(boolean fling) {
            return this;
        }

        public void load() {
            PDFView.this.load(this);
        }
    }
}
