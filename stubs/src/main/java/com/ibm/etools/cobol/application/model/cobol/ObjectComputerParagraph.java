// Stand-in for the COBOL application model (outside code): the OBJECT-COMPUTER paragraph.
package com.ibm.etools.cobol.application.model.cobol;

public interface ObjectComputerParagraph extends Paragraph {
}
