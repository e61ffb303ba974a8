/*
 * Loads a DB2 procedure model from a workspace file whose path ends in .spxmi, returning it only
 * when loading succeeds and a language is set; otherwise null.
 */
package com.ibm.ftt.routines.ui.actions;

import com.ibm.datatools.project.dev.routines.util.RoutinePersistence;
import com.ibm.datatools.project.internal.dev.explorer.popup.ICreateProcFromIFile;
import com.ibm.db.models.db2.DB2Procedure;

import org.eclipse.core.resources.IFile;

/**
 * @see ICreateProcFromIFile
 */
public class ProcedureFromIFile implements ICreateProcFromIFile {

	/**
	 * @see ICreateProcFromIFile#getProcFromIFile(IFile)
	 */
    @Override
	public DB2Procedure getProcFromIFile(IFile ifile) {
		if (ifile != null) {
			String strName = ifile.getLocation().toOSString();
			// The suffix test is case-sensitive, so a path ending in .SPXMI returns null.
			if (strName.endsWith(".spxmi")) { //$NON-NLS-1$
				DB2Procedure proc = RoutinePersistence.loadDB2Procedure(ifile);
				if (proc != null && proc.getLanguage() != null) {
					return proc;
				}
			}
		}
		return null;
	}
}
