/*
 * Detects and replaces symbols in lists of source lines, using system symbol values supplied
 * through setSystemSymbols.
 */
package com.ibm.ftt.jclgen.actions;

import java.util.List;
import java.util.Map;

public interface ISymbolResolver {
	
	public void setSystemSymbols(Map<String, String> systemMap);
	
	public boolean containsSymbols(List<String> sourceLines);
	
	public List<String> resolveSymbols(List<String> sourceLines);
}
