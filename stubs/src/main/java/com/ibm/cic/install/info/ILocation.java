// Stand-in for the installer's ILocation (com.ibm.cic.install.info, outside code): an installation location and the
// packages installed there. Only the members this build's callers use.
package com.ibm.cic.install.info;

public interface ILocation {

	/** The id of the installation location. */
	public String getId();

	/** The directory of the installation location. */
	public String getPath();

	/** The packages installed at this location. */
	public IPackage[] getPackages();
}
