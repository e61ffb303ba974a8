// Stand-in for the COBOL application model (outside code): the ENVIRONMENT DIVISION with its sections.
package com.ibm.etools.cobol.application.model.cobol;

public interface EnvironmentDivision extends ASTNode {

	void setConfigurationSection(ConfigurationSection section);
	void setInputOutputSection(InputOutputSection section);
}
