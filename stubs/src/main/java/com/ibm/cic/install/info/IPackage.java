// Stand-in for the installer's IPackage (com.ibm.cic.install.info, outside code): one installed package. Only the
// members this build's callers use.
package com.ibm.cic.install.info;

import org.osgi.framework.Version;

public interface IPackage {

	/** The package id. */
	public String getId();

	/** The package's display name. */
	public String getName();

	/** The kind of package, e.g. "offering". */
	public String getKind();

	/** The installed version. */
	public Version getVersion();
}
