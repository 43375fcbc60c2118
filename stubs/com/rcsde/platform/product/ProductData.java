// Stand-in for the platform library, which no registry serves.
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
