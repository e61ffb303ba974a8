// Stand-in for the COBOL application model (outside code): the SPECIAL-NAMES paragraph.
package com.ibm.etools.cobol.application.model.cobol;

public interface SpecialNamesParagraph extends Paragraph {
}
