// Stand-in for the platform library (not served by any registry), written from its callers in this app.
package com.rcsde.platform.product;

import java.util.Date;

public class ProductData {

	private final Date endDate;

	public ProductData(Date endDate) {
		this.endDate = endDate;
	}

	public Date getEndDate() {
		return endDate;
	}
}
