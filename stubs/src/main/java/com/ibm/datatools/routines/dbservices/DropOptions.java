// Stand-in for the data tools' drop options (outside code): whether the routine's package is dropped, and which.
package com.ibm.datatools.routines.dbservices;

import java.util.List;

public class DropOptions extends ServiceOptions {

	private boolean dropPackage;

	private List<String> packageExtOptions = List.of();

	public boolean isDropPackage() {
		return dropPackage;
	}

	public void setDropPackage(boolean value) {
		dropPackage = value;
	}

	/** The packages to drop, each "collection.package". */
	public List<String> getPackageExtOptions() {
		return packageExtOptions;
	}

	public void setPackageExtOptions(List<String> packages) {
		packageExtOptions = packages;
	}
}
