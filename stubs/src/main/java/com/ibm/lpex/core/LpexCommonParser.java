// Stand-in for the LPEX editor's document parser base; not the LPEX product code. A parser is
// attached to the view it is made for, and the view answers it from parser().
package com.ibm.lpex.core;

public abstract class LpexCommonParser {

	private final LpexView view;

	protected LpexCommonParser(LpexView view) {
		this.view = view;
		view.setParser(this);
	}

	public LpexView lpexView() {
		return view;
	}
}
