// Stand-in for Data Tools' database definition (outside code): the product and version a profile names.
package org.eclipse.datatools.connectivity.sqm.core.definition;

public class DatabaseDefinition {

	private final String product;
	private final String version;

	public DatabaseDefinition(String product, String version) {
		this.product = product;
		this.version = version;
	}

	public String getProduct() {
		return product;
	}

	public String getVersion() {
		return version;
	}
}
