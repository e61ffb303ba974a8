// Stand-in for the LPEX editor's document parser interface; not the LPEX product code.
package com.ibm.lpex.core;

public interface LpexParser {
}
