// Plain stand-in for the z/OS JDK's CMS key database provider (com.ibm.security.cmskeystore.CMSProvider): a
// provider with no services, so a CMSKS key store cannot be had here.
package com.ibm.security.cmskeystore;

import java.security.Provider;

public class CMSProvider extends Provider {
	private static final long serialVersionUID = 1L;

	public CMSProvider() {
		super("IBMCMSProvider", "1.0", "CMS key database stand-in (no services)"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
	}
}
