/*
 * One products answer, holding a page of products and a total count. EllaRoService passes on only
 * the products.
 */
package au.com.ellaro.domain;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ProductListWrapper {

	@SerializedName("Products")
	private ProductList products;

	@SerializedName("TotalCount")
	private int totalCount;

	public ProductList getProducts() {
		return products;
	}

	public int getTotalCount() {
		return totalCount;
	}
}
