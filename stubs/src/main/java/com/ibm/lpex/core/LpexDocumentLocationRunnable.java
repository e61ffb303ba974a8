// Stand-in for the LPEX editor's runnable that is handed a document location; not the LPEX product code.
package com.ibm.lpex.core;

public abstract class LpexDocumentLocationRunnable implements Runnable {

	private LpexDocumentLocation location;

	public void setDocumentLocation(LpexDocumentLocation location) {
		this.location = location;
	}

	public LpexDocumentLocation getDocumentLocation() {
		return location;
	}
}
