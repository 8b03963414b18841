// Stand-in for the android-pdf-viewer fork's DefaultScrollHandle: a page-number bubble on the viewer's edge; dragging it pages, a tap asks for a page.
package com.github.barteksc.pdfviewer.scroll;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.ShowDialogInterface;

public class DefaultScrollHandle extends TextView {
    private ShowDialogInterface handler;
    private PDFView pdfView;
    private float downY;
    private boolean dragging;

    public DefaultScrollHandle(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        int pad = (int) (8 * density);
        setPadding(pad, pad, pad, pad);
        setTextColor(Color.BLACK);
        setGravity(Gravity.CENTER);
        GradientDrawable bubble = new GradientDrawable();
        bubble.setColor(0xFFDDDDDD);
        bubble.setCornerRadius(16 * density);
        setBackground(bubble);
        setOnClickListener(v -> {
            if (handler != null) handler.showDialog();
        });
    }

    public void setHandler(ShowDialogInterface handler) {
        this.handler = handler;
    }

    /** Called by the viewer once its document is loaded. */
    public void setupLayout(PDFView view) {
        if (pdfView == view) return;
        pdfView = view;
        view.addView(this, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.TOP));
    }

    /** Shows the page (0-based) and moves the bubble along the edge in proportion. */
    public void setPageNum(int page, int pageCount) {
        setText(String.valueOf(page + 1));
        if (pdfView != null && pageCount > 1) {
            setTranslationY((pdfView.getHeight() - getHeight()) * page / (float) (pageCount - 1));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (pdfView == null) return super.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getRawY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(event.getRawY() - downY) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    dragging = true;
                }
                if (dragging && pdfView.getHeight() > 0) {
                    int[] origin = new int[2];
                    pdfView.getLocationOnScreen(origin);
                    float fraction = (event.getRawY() - origin[1]) / pdfView.getHeight();
                    fraction = Math.max(0f, Math.min(1f, fraction));
                    pdfView.jumpTo(Math.round(fraction * (pdfView.getPageCount() - 1)));
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging) return true;
                break;
        }
        return super.onTouchEvent(event);
    }
}
