// Stand-in for the Enterprise Service Tools' web service wizard constants (outside code).
package com.ibm.etools.xmlent.ui.bupwizard;

public interface IWebServiceWizard {

	/** The project folder the service generation files are kept in. */
	String FOLDER_GENERATION = "generation"; //$NON-NLS-1$
}
