// Stand-in for CDT make UI's plug-in (org.eclipse.cdt.make.internal.ui.MakeUIPlugin), outside code: its texts, the
// shared makefile document provider and working copy manager.
package org.eclipse.cdt.make.internal.ui;

import java.util.ListResourceBundle;
import java.util.ResourceBundle;

import org.eclipse.cdt.make.internal.ui.editor.MakefileDocumentProvider;
import org.eclipse.cdt.make.internal.ui.editor.WorkingCopyManager;
import org.eclipse.cdt.make.ui.IWorkingCopyManager;

public class MakeUIPlugin {

	private static final MakeUIPlugin instance = new MakeUIPlugin();

	private MakefileDocumentProvider documentProvider;
	private WorkingCopyManager workingCopyManager;

	public static MakeUIPlugin getDefault() {
		return instance;
	}

	public ResourceBundle getResourceBundle() {
		// Holds only these two labels, unlike CDT's bundle; other keys throw
		// MissingResourceException.
		return new ListResourceBundle() {
			protected Object[][] getContents() {
				return new Object[][] { { "Comment.label", "Comment" }, { "Uncomment.label", "Uncomment" } }; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
			}
		};
	}

	public synchronized MakefileDocumentProvider getMakefileDocumentProvider() {
		if (documentProvider == null)
			documentProvider = new MakefileDocumentProvider();
		return documentProvider;
	}

	public synchronized IWorkingCopyManager getWorkingCopyManager() {
		if (workingCopyManager == null)
			workingCopyManager = new WorkingCopyManager(getMakefileDocumentProvider());
		return workingCopyManager;
	}
}
