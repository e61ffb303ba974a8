// Stand-in for the data project explorer's type that makes a procedure from a file (outside code).
package com.ibm.datatools.project.internal.dev.explorer.popup;

import org.eclipse.core.resources.IFile;

import com.ibm.db.models.db2.DB2Procedure;

public interface ICreateProcFromIFile {

	DB2Procedure getProcFromIFile(IFile ifile);
}
