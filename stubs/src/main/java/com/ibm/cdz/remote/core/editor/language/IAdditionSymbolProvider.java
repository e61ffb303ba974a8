// Stand-in for the remote C/C++ editor's symbol provider type (com.ibm.cdz.remote.core.editor.language), outside code.
package com.ibm.cdz.remote.core.editor.language;

public interface IAdditionSymbolProvider {

	void addAdditionalLanguageSymbols(java.util.Map symbols);
}
