// Stand-in for Data Tools' SQL model procedure (outside code): a routine called by CALL.
package org.eclipse.datatools.modelbase.sql.routines;

public interface Procedure extends Routine {
}
