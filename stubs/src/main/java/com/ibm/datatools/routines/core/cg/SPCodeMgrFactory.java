// Stand-in for the data tools' stored procedure code generator factory (outside code): the generator of a procedure's CREATE statement.
package com.ibm.datatools.routines.core.cg;

import org.eclipse.datatools.connectivity.sqm.core.connection.ConnectionInfo;

import com.ibm.db.models.db2.DB2Procedure;
import com.ibm.datatools.routines.core.model.ModelUtil;

public class SPCodeMgrFactory {

	/** The code generator of the given kind (every kind writes the same CREATE PROCEDURE statement here). */
	public static SPCodeMgr getSPCodeMgr(int kind) {
		return new SPCodeMgr();
	}

	public static class SPCodeMgr {

		/** CREATE PROCEDURE schema.name (parameters) with the procedure's language and external name. */
		public String getCreateProcedureDDL(ConnectionInfo info, DB2Procedure sp, boolean forDebug) {
			StringBuilder sb = new StringBuilder("CREATE PROCEDURE "); //$NON-NLS-1$
			if (sp.getSchema() != null)
				sb.append(sp.getSchema().getName()).append('.');
			sb.append(sp.getName()).append(" (").append(ModelUtil.getParameterSignature(sp, true, true)).append(')'); //$NON-NLS-1$
			if (sp.getLanguage() != null)
				sb.append(" LANGUAGE ").append(sp.getLanguage()); //$NON-NLS-1$
			if (sp.getExternalName() != null)
				sb.append(" EXTERNAL NAME ").append(sp.getExternalName()); //$NON-NLS-1$
			return sb.toString();
		}
	}
}
