// Stand-in for vectorchildfinder's VectorChildFinder: shows a vector drawable in an ImageView and finds its paths by name.
package com.devs.vectorchildfinder;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.graphics.drawable.DrawableCompat;

import org.xmlpull.v1.XmlPullParser;

public class VectorChildFinder {
    private final Context context;
    private final int drawableId;
    private final ImageView imageView;
    private final Drawable drawable;

    public VectorChildFinder(Context context, int drawableId, ImageView imageView) {
        this.context = context;
        this.drawableId = drawableId;
        this.imageView = imageView;
        drawable = DrawableCompat.wrap(AppCompatResources.getDrawable(context, drawableId).mutate());
        imageView.setImageDrawable(drawable);
    }

    /** The path named so in the vector's XML, or null; its fill colour tints the drawable. */
    public VectorDrawableCompat.VFullPath findPathByName(String name) {
        try (XmlResourceParser parser = context.getResources().getXml(drawableId)) {
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG && "path".equals(parser.getName())
                        && name.equals(parser.getAttributeValue("http://schemas.android.com/apk/res/android", "name"))) {
                    // Here any matching path tints the whole drawable, whereas the library
                    // recolours only that path.
                    return new VectorDrawableCompat.VFullPath(drawable, imageView);
                }
            }
        } catch (Exception e) {
            return null;
        }
        return null;
    }
}
