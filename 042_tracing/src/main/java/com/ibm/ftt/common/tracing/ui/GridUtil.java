package com.ibm.ftt.common.tracing.ui;

import org.eclipse.swt.layout.GridData;

/**
 * Creates grid layout data; each call returns a new instance the caller may change.
 */
public class GridUtil {

	/**
	 * Fills and grabs the space in both directions.
	 */
	public static GridData createFill() {
		// The FILL_* styles include the grab flag of their direction, which is why these grab as
		// well as fill.
		return new GridData(GridData.FILL_BOTH);
	}

	/**
	 * Fills and grabs the horizontal space.
	 */
	public static GridData createHorizontalFill() {
		return new GridData(GridData.FILL_HORIZONTAL);
	}

	/**
	 * Fills and grabs the vertical space.
	 */
	public static GridData createVerticalFill() {
		return new GridData(GridData.FILL_VERTICAL);
	}
}
