// Stand-in for the COBOL application model (outside code): a section holding level-01 and level-77 items.
package com.ibm.etools.cobol.application.model.cobol;

import java.util.List;

public interface TopLevelVariableSet extends ASTNode {

	List<Level01Item> getTopLevelVariables();
}
