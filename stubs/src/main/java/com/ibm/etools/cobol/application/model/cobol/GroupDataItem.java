// Stand-in for the COBOL application model (outside code): a data item with subordinate items.
package com.ibm.etools.cobol.application.model.cobol;

import java.util.List;

public interface GroupDataItem extends DataItem {

	List<DataItem> getSubordinateItems();
}
