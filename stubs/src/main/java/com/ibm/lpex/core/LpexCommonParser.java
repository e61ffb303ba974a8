// Stand-in for the LPEX editor's document parser base; not the LPEX product code. A parser is
// attached to the view it is made for, and the view answers it from parser(). Parser properties are
// kept by name.
package com.ibm.lpex.core;

import java.util.HashMap;
import java.util.Map;

public abstract class LpexCommonParser implements LpexParser {

	private final LpexView view;
	private final Map<String, String> properties = new HashMap<String, String>();

	protected LpexCommonParser(LpexView view) {
		this.view = view;
		view.setParser(this);
	}

	public LpexView lpexView() {
		return view;
	}

	/** The language of the documents this parser parses; a language parser answers its own. */
	public String getLanguage() {
		return null;
	}

	/** The language at a location: one language per document here. */
	public String getLanguage(LpexDocumentLocation location) {
		return getLanguage();
	}

	public void setProperty(String key, String value) {
		properties.put(key, value);
	}
}
