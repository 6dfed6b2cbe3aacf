/*
 * load(path, view) prefixes the CMS address and passes on to the other load, with a listener that
 * sets the bitmap and ignores failures. The background load opens the URL, decodes it and reports
 * through loaded or failed on the main thread, via MAIN.
 */
package au.com.ellaro.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import au.com.ellaro.services.EllaRoService;

import com.googlecode.androidannotations.api.BackgroundExecutor;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * Loads an image from the CMS off the main thread and hands it back on the main thread.
 */
public class ImageLoader {

	public interface Listener {
		void loaded(Bitmap bitmap);

		void failed(Exception e);
	}

	/**
	 * Bound to the main looper, so callbacks posted to it may touch views.
	 */
	private static final Handler MAIN = new Handler(Looper.getMainLooper());

	/** Shows the image at the CMS path in the view; a missing path or image leaves the view as it is. */
	public static void load(String path, final ImageView view) {
		if (path == null || path.length() == 0) {
			return;
		}
		load(EllaRoService.cmsUrl() + path, new Listener() {

			@Override
			public void loaded(Bitmap bitmap) {
				view.setImageBitmap(bitmap);
			}

			@Override
			public void failed(Exception e) {
			}
		});
	}

	public static void load(final String url, final Listener listener) {
		BackgroundExecutor.execute(new Runnable() {

			@Override
			public void run() {
				try {
					InputStream in = new URL(url).openStream();
					final Bitmap bitmap;
					try {
						bitmap = BitmapFactory.decodeStream(in);
					} finally {
						in.close();
					}
					// decodeStream returns null for data it cannot decode. That case is turned
					// into an IOException, so it reaches failed just as a network error would.
					if (bitmap == null) {
						throw new IOException("Not an image: " + url);
					}
					MAIN.post(new Runnable() {

						@Override
						public void run() {
							listener.loaded(bitmap);
						}
					});
				} catch (final IOException e) {
					MAIN.post(new Runnable() {

						@Override
						public void run() {
							listener.failed(e);
						}
					});
				}
			}
		});
	}
}
