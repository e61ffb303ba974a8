// Stand-in for the COBOL application model (outside code): a level-01 record and its data item.
package com.ibm.etools.cobol.application.model.cobol;

public interface Level01Item extends ASTNode {

	DataItem getDataItem();
	void setDataItem(DataItem item);
}
