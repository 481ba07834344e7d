// Stand-in for the host app's image-loading listener.
package ctrip.business.imageloader.listener;

import android.graphics.Bitmap;
import android.widget.ImageView;

public interface ImageLoadListener {

    void onLoadingStarted(String imageUri, ImageView view);

    void onLoadingFailed(String imageUri, ImageView view, Throwable failReason);

    void onLoadingComplete(String imageUri, ImageView view, Bitmap loadedImage);
}
