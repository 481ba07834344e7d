// Stand-in for the host app's image loader: images are not fetched (their hosts are placeholders);
// a plain grey placeholder is shown, or handed to the listener as a small bitmap.
package ctrip.android.tour.util.image;

import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.widget.ImageView;

import ctrip.business.imageloader.listener.ImageLoadListener;

public class CTTourImageLoader {

    private static final int PLACEHOLDER = 0xFFDDDDDD;

    public static void displaySmallImage(ImageView view, String url) {
        view.setImageDrawable(new ColorDrawable(PLACEHOLDER));
    }

    public static void loadBitmap(String url, ImageLoadListener listener) {
        listener.onLoadingStarted(url, null);
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(PLACEHOLDER);
        listener.onLoadingComplete(url, null, bitmap);
    }
}
