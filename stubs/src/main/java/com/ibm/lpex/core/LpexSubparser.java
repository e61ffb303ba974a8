// Stand-in for the LPEX editor's lexer interface; not the LPEX product code. A lexer reads tokens from an
// LpexCharStream and styles them on it; processToken answers what it found (the caller's own codes).
package com.ibm.lpex.core;

public interface LpexSubparser {

	void initialize();

	void reinitialize();

	int processToken();
}
