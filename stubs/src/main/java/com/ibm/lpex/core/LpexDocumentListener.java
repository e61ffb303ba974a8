// Stand-in for the LPEX editor's document listener; not the LPEX product code. The change types are
// numbered as its callers read them (0 text removed ... 5 element inserted).
package com.ibm.lpex.core;

public interface LpexDocumentListener {

	int TEXT_REMOVED = 0;
	int TEXT_REPLACED = 1;
	int TEXT_INSERTED = 2;
	int ELEMENT_REMOVED = 3;
	int ELEMENT_REPLACED = 4;
	int ELEMENT_INSERTED = 5;

	void documentChanged(LpexView view, int type, int element, int position, int len);
}
