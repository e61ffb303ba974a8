// Stand-in for the COBOL application model (outside code): a paragraph.
package com.ibm.etools.cobol.application.model.cobol;

public interface Paragraph extends NamedElement {
}
