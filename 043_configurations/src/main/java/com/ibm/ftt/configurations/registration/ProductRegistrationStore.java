package com.ibm.ftt.configurations.registration;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.IProduct;
import org.eclipse.core.runtime.Platform;

/**
 * Knows the products to register with a host when a connection is made.
 */
public class ProductRegistrationStore {

	/**
	 * @return the running product, with the version of the bundle that defines it; empty when
	 * no product runs
	 */
	public static List<ProductRegistrationEntry> getProductRegistrationEntries() {
		List<ProductRegistrationEntry> entries = new ArrayList<ProductRegistrationEntry>();
		// The product is asked for only while the platform runs; otherwise the list stays empty.
		IProduct product = Platform.isRunning() ? Platform.getProduct() : null;
		if (product != null) {
			// Without a defining bundle the version is the empty string, not null.
			String version = product.getDefiningBundle() == null ? "" : product.getDefiningBundle().getVersion().toString(); //$NON-NLS-1$
			entries.add(new ProductRegistrationEntry(product.getId(), product.getName(), version));
		}
		return entries;
	}
}
