/*
 * Request body for one page of a company's products in an event edition. EllaRoService fills the
 * company id from the exhibitor's id and asks for page 1 with its page size.
 */
package au.com.ellaro.domain;

import com.google.gson.annotations.SerializedName;

public class CompanyProductsPage {

	@SerializedName("CompanyId")
	private int companyId;

	@SerializedName("EventEditionId")
	private int eventEditionId;

	@SerializedName("PageNumber")
	private int pageNumber;

	@SerializedName("PageSize")
	private int pageSize;

	public CompanyProductsPage(int companyId, int eventEditionId, int pageNumber, int pageSize) {
		this.companyId = companyId;
		this.eventEditionId = eventEditionId;
		this.pageNumber = pageNumber;
		this.pageSize = pageSize;
	}
}
