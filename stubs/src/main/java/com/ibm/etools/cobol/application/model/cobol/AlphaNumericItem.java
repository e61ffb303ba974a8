// Stand-in for the COBOL application model (outside code): an alphanumeric elementary item.
package com.ibm.etools.cobol.application.model.cobol;

public interface AlphaNumericItem extends ElementaryDataItem {
}
