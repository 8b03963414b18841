// Stand-in for photofilters' FiltersPack: the list of filters offered, "Original" first.
package com.zomato.photofilters;

import android.content.Context;

import com.zomato.photofilters.imageprocessors.Filter;

import java.util.ArrayList;
import java.util.List;

public final class FiltersPack {
    private FiltersPack() {
    }

    /**
     * These names and matrices differ from photofilters' own pack, which builds its filters from
     * curve, brightness and other subfilters.
     */
    public static List<Filter> getFilterPack(Context context) {
        ArrayList<Filter> filters = new ArrayList<>();
        filters.add(new Filter("Original", null));
        filters.add(new Filter("Mono", saturation(0f)));
        filters.add(new Filter("Sepia", new float[]{
                0.393f, 0.769f, 0.189f, 0, 0, 0.349f, 0.686f, 0.168f, 0, 0, 0.272f, 0.534f, 0.131f, 0, 0, 0, 0, 0, 1, 0}));
        filters.add(new Filter("Vivid", saturation(1.6f)));
        filters.add(new Filter("Warm", scale(1.1f, 1f, 0.85f, 10)));
        filters.add(new Filter("Cool", scale(0.85f, 1f, 1.15f, 0)));
        filters.add(new Filter("Bright", scale(1f, 1f, 1f, 40)));
        filters.add(new Filter("Contrast", scale(1.4f, 1.4f, 1.4f, -50)));
        filters.add(new Filter("Fade", scale(0.8f, 0.8f, 0.8f, 45)));
        return filters;
    }

    private static float[] scale(float r, float g, float b, float offset) {
        return new float[]{r, 0, 0, 0, offset, 0, g, 0, 0, offset, 0, 0, b, 0, offset, 0, 0, 0, 1, 0};
    }

    private static float[] saturation(float s) {
        float r = 0.213f * (1 - s), g = 0.715f * (1 - s), b = 0.072f * (1 - s);
        return new float[]{r + s, g, b, 0, 0, r, g + s, b, 0, 0, r, g, b + s, 0, 0, 0, 0, 0, 1, 0};
    }
}
