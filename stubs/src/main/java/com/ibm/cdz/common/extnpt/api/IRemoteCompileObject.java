// Stand-in for the remote C/C++ tools' compile object (com.ibm.cdz.common.extnpt.api), outside code: the compile
// options of a resource in four categories.
package com.ibm.cdz.common.extnpt.api;

public interface IRemoteCompileObject {

	IGeneralObject getGeneralObject();

	IDiagnosticObject getDiagnosticObject();

	IListingObject getListingObject();

	IOtherObject getOtherObject();

	/** Makes the four categories ready to be read; each reads its options through its own store. */
	void load();
}
