// Stand-in for the LPEX editor's command parameter tokenizer (blank-separated tokens); not the LPEX
// product code.
package com.ibm.lpex.core;

import java.util.StringTokenizer;

public class LpexStringTokenizer extends StringTokenizer {

	public LpexStringTokenizer(String text) {
		super(text == null ? "" : text); //$NON-NLS-1$
	}
}
