/*
 * Once per workspace at workbench startup, adds the "cpy" extension to the COBOL copybook content
 * type and records this with a flag in the plugin's preference store, so later startups skip the
 * work.
 */
package com.ibm.ftt.common.language.startup;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.content.IContentType;
import org.eclipse.core.runtime.content.IContentTypeManager;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.ui.IStartup;

public class EarlyStartup implements IStartup {

	private static final String COPYBOOK_CONTENTTYPE_SET = "_COPYBOOK_SET"; //$NON-NLS-1$

	public void earlyStartup() {
		IPreferenceStore ps = Activator.getDefault().getPreferenceStore();
		if (!ps.getBoolean(COPYBOOK_CONTENTTYPE_SET)) {
			IContentTypeManager contentTypeManager = Platform.getContentTypeManager();
			IContentType copybookContentType = contentTypeManager.getContentType("com.ibm.ftt.language.cobol.core.CobolCopybookLanguage"); //$NON-NLS-1$
			// If that content type isn't registered, the flag stays unset and the attempt repeats
			// at the next startup.
			if (copybookContentType != null) {
				try {
					copybookContentType.addFileSpec("cpy", IContentType.FILE_EXTENSION_SPEC); //$NON-NLS-1$
					// The flag is set only after addFileSpec succeeds, so a CoreException also
					// leads to a retry next startup.
					ps.setValue(COPYBOOK_CONTENTTYPE_SET, true);
				} catch (CoreException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
