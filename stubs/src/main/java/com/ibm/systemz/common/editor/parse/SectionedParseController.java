// Stand-in for the System z editors' parse controller (outside code): parses an editor's source by sections; a
// full parse, asked for here, re-reads every section (and the copybooks it includes) on the next parse.
package com.ibm.systemz.common.editor.parse;

public abstract class SectionedParseController {

	private boolean refreshFullParse;

	public void setRefreshFullParse(boolean refreshFullParse) {
		this.refreshFullParse = refreshFullParse;
	}

	public boolean isRefreshFullParse() {
		return refreshFullParse;
	}
}
