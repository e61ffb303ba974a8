// Stand-in for the LPEX editor's context information validator; not the LPEX product code.
package com.ibm.lpex.alef.contentassist;

public interface IContextInformationValidator {

	boolean isContextInformationValid(int offset);
}
