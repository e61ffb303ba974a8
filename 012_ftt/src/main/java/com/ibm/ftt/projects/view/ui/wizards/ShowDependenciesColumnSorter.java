package com.ibm.ftt.projects.view.ui.wizards;

import com.ibm.ftt.services.build.DependencyPackage;

import org.eclipse.jface.dialogs.IDialogSettings;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerSorter;

/**
 * This class determines the sort order of the table
 *
 */
public class ShowDependenciesColumnSorter extends ViewerSorter {
	
	public static final String COPY_RIGHT = 
		"  Licensed Materials - Property of IBM, 5724-T07, " + //$NON-NLS-1$
		"Copyright IBM Corp. 2006" + //$NON-NLS-1$
		" All rights reserved." + //$NON-NLS-1$
		"  US Government Users Restricted Rights - Use, duplication or disclosure" + //$NON-NLS-1$
		" restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

	
	// The priorities for sorting, in order of precedence
	protected int [] priorities;
	// The direction of the sort = ascending or descending, for each column
	protected int [] directions;
	// Sort directions
	protected static final int ASCENDING = 1;
	protected static final int DEFAULT_DIRECTION = 0; // default direction
	protected static final int DESCENDING = -1;
	
	// Column numbers
	protected static final int FILE = 0;
	protected static final int SUBPROJECT = 1;

	
	
	/** 
	 * Default sort priorities. Try to sort by subproject, then file.
	 * There are no sort directions in this array, the elements point to 
	 * the column number.
	 */
	protected static final int[] DEFAULT_PRIORITIES = new int[] {
			SUBPROJECT,
			FILE
	};

	/** 
	 * Default sort directions. The elements point to 
	 * the column number that holds the sort direction of that column.
	 * Thus, only enough values are used to describe the columns being sorted.
	 */
	protected static final int[] DEFAULT_DIRECTIONS = new int[] {
		ASCENDING,
		ASCENDING
	};

	/**
	 * Creates a new dependencies column sorter.
	 */
	public ShowDependenciesColumnSorter() {
		super();
		resetState();
	}

	/**
	 * Resets this sorter to default state.
	 */
	public void resetState() 
	{
		// build the priorities array
		priorities = new int[DEFAULT_PRIORITIES.length];
		// Copies are taken so reordering never alters the shared default arrays. priorities holds
		// column numbers by rank, while directions is indexed by column number.
		System.arraycopy(DEFAULT_PRIORITIES,0,priorities,0,priorities.length);
		
		// build the directions array
		directions = new int[DEFAULT_DIRECTIONS.length];
		System.arraycopy(DEFAULT_DIRECTIONS,0,directions,0,directions.length);
	}

	/**
	 * Restores state from the given dialog settings.
	 * 
	 * @param settings the dialog settings object used to store preferences
	 */
	public void restoreState(IDialogSettings settings) {
		if (settings == null)
			return;
		try {
			// read the direction and priority arrays from the dialog settings
			for (int i = 0; i < priorities.length; i++) 
			{
				// getInt throws NumberFormatException when a key is missing, as on first use, and
				// resetState then undoes any partial read. The loop length comes from priorities,
				// so both arrays must be the same length.
				directions[i] = settings.getInt("direction" + i);//$NON-NLS-1$
				priorities[i] = settings.getInt("priority" + i); //$NON-NLS-1$
			}
		} catch (NumberFormatException e) {
			// this will happen if the settings are not found (i.e., on
			// first use)
			resetState();
		}
	}

	/**
	 * Returns the current sort column
	 * 
	 */
	public int getTopPriority() {
		return priorities[0];
	}
	
	/**
	 * Reverses the direction for the top priority
	 * 
	 */
	private void reverseTopPriority() {
		// directions is indexed by column, so the top column's 1 becomes -1 and back.
		directions[priorities[0]] = directions[priorities[0]] * -1;
		}

	
	/**
	 * Selects the given column number as the top priority. If already
	 * selected, it will reverse the sort direction. If not, then it will
	 * set the default sort direction.
	 * 
	 * @param column the 0-based column number
	 * @return the sort direction of the top priority, or 0 if
	 * nothing changed because the column was invalid
	 */
	public int setTopPriority(int column) {
		// Only column numbers 0 to priorities.length - 1 are accepted, so priorities must list
		// every column exactly once.
		if (column>=0 && column<priorities.length) {
			if (column == getTopPriority()){
				reverseTopPriority();
				// return the sort order for the top priority
				return directions[priorities[0]];
			}
			// Example: with priorities {1, 0}, selecting column 0 finds it at index 1, shifts
			// column 1 down to give {0, 1}, and resets column 0 to ASCENDING.
			int index = -1;
			for (int i = 0; i < priorities.length; i++)
				if (priorities[i] == column) {
					index = i;
					break;
				}

			if (index == -1) {
				// this should never happen, because all of the columns are
				// already accounted for in the priorities
				// reset to the default
				resetState();
				return DEFAULT_DIRECTION;
			}
		// shift the other priorities down for this new top
		    for (int i = index; i > 0; i--)
			    priorities[i] = priorities[i - 1];
		// store the column as the top priority
		    priorities[0] = column;
		// set the default sort order for this column
		    directions[column] = DEFAULT_DIRECTIONS[column];
		// return the default sort order for selected top priority
		return directions[priorities[0]];
		}
		
		// An out-of-range column leaves the order unchanged and returns 0.
		return DEFAULT_DIRECTION;
		
	}

	/**
	 * Saves the current sort order in the given settings.
	 * 
	 * @param settings the dialog settings object in which to store the sort
	 * order preferences
	 */
	public void saveState(IDialogSettings settings) {
		if (settings == null)
			return;
		// write the direction and priority arrays out to the dialog settings
		for (int i = 0; i < directions.length; i++) 
		{
			// Keys match those read by restoreState: direction0, priority0, direction1, priority1.
			settings.put("direction" + i, directions[i]);//$NON-NLS-1$
			settings.put("priority" + i, priorities[i]); //$NON-NLS-1$
		}
	}

	
	/* (non-Javadoc)
	 * Method declared on ViewerSorter.
	 */
	public int compare(Viewer viewer, Object e1, Object e2) {
		// Check for empty values
		DependencyPackage dp1 = (DependencyPackage) e1;
		DependencyPackage dp2 = (DependencyPackage) e2;

		// If either element is null the two are treated as equal.
		if (null != dp1 && null != dp2) {
			// Start with the top priority
			return compareColumnValue(dp1, dp2, 0);
		}
		return 0;
	}
	
	/**
	 * Compares two dependency packages based on the column at the given
	 * priority depth, and recurses if the values are equal.
	 */
	private int compareColumnValue(DependencyPackage dp1, DependencyPackage dp2, int depth) {

		if (depth >= priorities.length)
		    // We've gone through all priorities, so the two objects are equal
		    return 0;

		int columnNumber = priorities[depth];
		int direction = directions[columnNumber];
		switch (columnNumber) {
		case FILE:
			int result = compareNames(dp1.getDependencyFileInWorkspaceAsString(), dp2.getDependencyFileInWorkspaceAsString());
			if (result == 0) {
				// try the next priority
				return compareColumnValue(dp1, dp2, depth + 1);
			}
			// The sign is flipped only for the column that decides the order. Ties fall through to
			// the next rank, which applies its own direction.
			return direction * result;
		case SUBPROJECT:
			result = compareNames(dp1.getDependencyFileSubProject().getName(), dp2.getDependencyFileSubProject().getName());
			if (result == 0) {
				// try the next priority
				return compareColumnValue(dp1, dp2, depth + 1);
			}
			return direction * result;
		default:
			// An unknown column number ends the comparison as equal.
			return 0;
		}
	}

	/**
	 * Does the two input <code>String</code> compare
	 * 
	 * @param name1 <code>String</code> to be compared
	 * @param name2 the other <code>String</code> to be compared
	 * @return a negative, 0(zero) or a positive integer depending on
	 *             the order of the two <code>String</code>
	 *
	 **/
	private int compareNames(String name1, String name2) {
		// Uses the collator inherited from ViewerSorter, so names compare by locale rules rather
		// than by character code.
		return collator.compare(name1, name2);
	}
}
