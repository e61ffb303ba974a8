// Stand-in for the LPEX editor's document listener; not the LPEX product code.
package com.ibm.lpex.core;

public interface LpexDocumentListener {

	int TEXT_REPLACED = 1;
	int TEXT_REMOVED = 2;
	int TEXT_INSERTED = 3;
	int ELEMENT_INSERTED = 4;
	int ELEMENT_REMOVED = 5;

	void documentChanged(LpexView view, int type, int element, int position, int len);
}
