// Stand-in for the COBOL application model (outside code): a data item with its level number.
package com.ibm.etools.cobol.application.model.cobol;

public interface DataItem extends NamedElement {

	int getLevel();
	void setLevel(int level);
}
