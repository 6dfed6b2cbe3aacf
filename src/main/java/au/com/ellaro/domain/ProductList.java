/*
 * A concrete list type that Gson can fill and that GalleryActivity hands straight to an
 * ArrayAdapter.
 */
package au.com.ellaro.domain;

import java.util.ArrayList;

/**
 * One page of an exhibitor's products.
 */
public class ProductList extends ArrayList<Product> {

	private static final long serialVersionUID = 1L;
}
