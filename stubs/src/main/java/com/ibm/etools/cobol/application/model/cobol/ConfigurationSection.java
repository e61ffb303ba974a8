// Stand-in for the COBOL application model (outside code): the CONFIGURATION SECTION with its paragraphs.
package com.ibm.etools.cobol.application.model.cobol;

public interface ConfigurationSection extends Section {

	void setSourceComputerParagraph(SourceComputerParagraph paragraph);
	void setObjectComputerParagraph(ObjectComputerParagraph paragraph);
	void setSpecialNamesParagraph(SpecialNamesParagraph paragraph);
}
