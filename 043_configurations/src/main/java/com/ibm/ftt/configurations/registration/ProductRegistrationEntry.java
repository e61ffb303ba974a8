package com.ibm.ftt.configurations.registration;

/**
 * A product that registers its use with the hosts it connects to.
 */
public class ProductRegistrationEntry {

	private final String _id;
	private final String _name;
	private final String _version;

	/**
	 * Values are kept as given; the version may be empty when the product has no defining bundle.
	 */
	public ProductRegistrationEntry(String id, String name, String version) {
		_id = id;
		_name = name;
		_version = version;
	}

	public String getId() {
		return _id;
	}

	public String getName() {
		return _name;
	}

	public String getVersion() {
		return _version;
	}
}
