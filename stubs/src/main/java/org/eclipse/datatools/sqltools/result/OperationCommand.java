// Stand-in for Data Tools' SQL results view operation (outside code): what an operation is and where it runs.
package org.eclipse.datatools.sqltools.result;

public class OperationCommand {

	private final int actionType;
	private final String displayString, consumerName, profileName, databaseName;

	public OperationCommand(int actionType, String displayString, String consumerName, String profileName, String databaseName) {
		this.actionType = actionType;
		this.displayString = displayString;
		this.consumerName = consumerName;
		this.profileName = profileName;
		this.databaseName = databaseName;
	}

	public String toString() {
		return displayString + " (" + consumerName + ", " + profileName + "/" + databaseName + ", action " + actionType + ")"; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
	}
}
