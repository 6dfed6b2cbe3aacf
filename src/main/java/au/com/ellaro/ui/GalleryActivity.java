/*
 * setupUi titles the screen with the exhibitor's name, hides the empty notice and loads the first
 * page of products. displayGallery then hides the progress bar and fills the list. The exhibitor
 * and views must be set before setupUi runs.
 */
package au.com.ellaro.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import au.com.ellaro.R;
import au.com.ellaro.domain.Exhibitor;
import au.com.ellaro.domain.Product;
import au.com.ellaro.domain.ProductList;

import java.io.IOException;

/**
 * An exhibitor's products, each with its image and name.
 */
public class GalleryActivity extends BaseActivity {

	protected Exhibitor exhibitor;

	protected ListView listview;
	protected ProgressBar progress;
	protected TextView noProducts;

	public void setupUi() {
		setTitle(exhibitor.getName());
		noProducts.setVisibility(View.GONE);
		loadGallery();
	}

	/**
	 * A missing cached model or another device error shows a cache error, and a failed call shows
	 * a network error. Either way the screen closes once the dialog is dismissed.
	 */
	public void loadGallery() {
		try {
			displayGallery(service.getProducts(exhibitor));
		} catch (IOException e) {
			displayCacheError(e, true);
		} catch (RuntimeException e) {
			displayNetworkError(e, true);
		}
	}

	public void displayGallery(ProductList items) {
		progress.setVisibility(View.GONE);
		noProducts.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
		listview.setAdapter(new ArrayAdapter<Product>(this, R.layout.gallery_item, items) {

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// Each row is inflated anew, and ImageLoader fetches its picture. The image stays
				// untouched when the product has no image path.
				View view = LayoutInflater.from(getContext()).inflate(R.layout.gallery_item, parent, false);
				((TextView) view.findViewById(R.id.gallery_item_name)).setText(getItem(position).getName());
				ImageLoader.load(getItem(position).getImageUrl(), (ImageView) view.findViewById(R.id.gallery_item_image));
				return view;
			}
		});
	}
}
