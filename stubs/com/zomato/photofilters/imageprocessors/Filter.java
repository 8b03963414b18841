// Stand-in for photofilters' Filter: a named colour-matrix filter applied to a bitmap's pixels in plain Java.
package com.zomato.photofilters.imageprocessors;

import android.graphics.Bitmap;

public class Filter {
    public String name = "";
    /** 4x5 row-major matrix over R, G, B, A and a constant; null leaves the image as it is. */
    private final float[] matrix;

    public Filter() {
        this("", null);
    }

    public Filter(String name, float[] matrix) {
        this.name = name;
        this.matrix = matrix;
    }

    /** A filtered copy of the image; the image itself when there is nothing to do. */
    public Bitmap processFilter(Bitmap input) {
        // This applies one colour matrix in plain Java; photofilters' Filter instead runs its list
        // of subfilters, which work through native code.
        if (input == null || matrix == null) return input;
        int width = input.getWidth(), height = input.getHeight();
        int[] pixels = new int[width * height];
        input.getPixels(pixels, 0, width, 0, 0, width, height);
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            float[] in = {(p >> 16) & 0xFF, (p >> 8) & 0xFF, p & 0xFF, (p >>> 24)};
            int[] out = new int[4];
            for (int row = 0; row < 4; row++) {
                float v = matrix[row * 5 + 4];
                for (int col = 0; col < 4; col++) v += matrix[row * 5 + col] * in[col];
                out[row] = Math.max(0, Math.min(255, Math.round(v)));
            }
            pixels[i] = (out[3] << 24) | (out[0] << 16) | (out[1] << 8) | out[2];
        }
        Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        output.setPixels(pixels, 0, width, 0, 0, width, height);
        return output;
    }
}
