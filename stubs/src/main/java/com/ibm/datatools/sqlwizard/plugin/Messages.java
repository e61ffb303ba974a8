// Stand-in for the data tools' SQL builder texts (outside code): only the texts this build's callers use.
package com.ibm.datatools.sqlwizard.plugin;

public class Messages {

	public static String datatools_sqlwizard_statementPage_operationfailed = "Operation failed"; //$NON-NLS-1$

	public static String datatools_sqlwizard_statementPage_parseerror = "The statement has errors."; //$NON-NLS-1$
}
