// Stand-in for vectorchildfinder's VectorDrawableCompat: only its VFullPath, whose fill colour tints the shown drawable.
package com.devs.vectorchildfinder;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.core.graphics.drawable.DrawableCompat;

public final class VectorDrawableCompat {
    private VectorDrawableCompat() {
    }

    public static class VFullPath {
        private final Drawable drawable;
        private final ImageView imageView;
        private int fillColor;

        VFullPath(Drawable drawable, ImageView imageView) {
            this.drawable = drawable;
            this.imageView = imageView;
        }

        /**
         * Reads 0 until set here. The library returns the path's colour from the XML.
         */
        public int getFillColor() {
            return fillColor;
        }

        public void setFillColor(int fillColor) {
            this.fillColor = fillColor;
            DrawableCompat.setTint(drawable, fillColor);
            imageView.invalidate();
        }
    }
}
