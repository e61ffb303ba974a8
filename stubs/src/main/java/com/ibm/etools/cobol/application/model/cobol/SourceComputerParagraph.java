// Stand-in for the COBOL application model (outside code): the SOURCE-COMPUTER paragraph.
package com.ibm.etools.cobol.application.model.cobol;

public interface SourceComputerParagraph extends Paragraph {
}
