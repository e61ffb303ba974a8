// Stand-in for the routines UI's source file creator type (outside code): writes a routine's source and names where.
package com.ibm.datatools.routines.ui.wizard;

public interface IRoutineSourceFileCreator {

	String writeSourceFileContents(String sourceFileString);

	String getSPSourceLocation();
}
