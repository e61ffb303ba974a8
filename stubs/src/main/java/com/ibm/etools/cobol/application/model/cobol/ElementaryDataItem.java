// Stand-in for the COBOL application model (outside code): a data item with no subordinate items.
package com.ibm.etools.cobol.application.model.cobol;

public interface ElementaryDataItem extends DataItem {
}
