package com.ibm.ftt.ui.views.project.navigator.offline.wizards;

import com.ibm.ftt.services.build.DependencyPackage;

import java.text.Collator;

import org.eclipse.jface.dialogs.IDialogSettings;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerSorter;

/**
 * Sorts dependency rows by file and subproject, using a priority order and a direction for each
 * column.
 */
public class OfflineShowDependenciesColumnSorter extends ViewerSorter {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Corp, 5724-T07, Copyright Example Corp. 2006 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
	
	/**
	 * priorities is indexed by rank and holds column numbers. directions is indexed by column
	 * number, not by rank.
	 */
	protected int[] priorities;
	protected int[] directions;
	
	protected static final int ASCENDING = 1;
	protected static final int DEFAULT_DIRECTION = 0;
	protected static final int DESCENDING = -1;
	
	// Possible columns for a sort - really just for readability
	protected static final int FILE = 0;
	protected static final int SUBPROJECT = 1;

	protected static final int[] DEFAULT_PRIORITIES = { SUBPROJECT, FILE };

	// Ascending on both by default
	protected static final int[] DEFAULT_DIRECTIONS = { ASCENDING, ASCENDING };
	
	public OfflineShowDependenciesColumnSorter(){
		super();
		resetState();
	}
	
	/**
	 * Reverts all sort information to its default state.
	 * Default sort direction is ascending.  Default priority
	 * is subproject, then file.
	 */
	public void resetState() {
		// Copies are taken so that later changes never alter the shared default arrays.
		this.priorities = new int[DEFAULT_PRIORITIES.length];
		System.arraycopy(DEFAULT_PRIORITIES, 0, priorities, 0, priorities.length);
		
		this.directions = new int[DEFAULT_DIRECTIONS.length];
		System.arraycopy(DEFAULT_DIRECTIONS, 0, directions, 0, directions.length);
	}
	
	/**
	 * Sets the sorting characteristics to those contained within
	 * the dialog settings parameter.  If the parameter is null, nothing
	 * is changed; if the settings cannot be read, the state is reset.
	 * 
	 * @param settings the dialog settings containing the sort details
	 */
	public void restoreState(IDialogSettings settings) {
	    if ( settings == null ) {
	    	return;
	    }
	    
		// Keys are "direction<i>" and "priority<i>", as written by saveState. A value that does
		// not parse resets everything, including slots already assigned.
		try {
		    for (int i = 0; i < this.priorities.length; i++) {
		        this.directions[i] = settings.getInt("direction" + String.valueOf(i));
		        this.priorities[i] = settings.getInt("priority" + String.valueOf(i));
		    }
		} catch (NumberFormatException e) {
		    resetState();
		}
	}
	
	/**
	 * Returns the column that is currently dominant in the comparison.
	 * 
	 * @return the column that is currently dominant in the comparison
	 */
	public int getTopPriority() {
	    return this.priorities[0];
	}
	
	/**
	 * Converts the comparison for the top priority column.
	 */
	private void reverseTopPriority() {
	    // The direction is stored per column, so the top column is looked up through
	    // priorities[0].
	    this.directions[this.priorities[0]] *= -1;
	}
	
	/**
	 * Modifies the sorting characteristics to give the supplied column
	 * highest priority.  If the supplied column is already dominant, the
	 * sort direction is reversed and the new direction is returned.
	 * Otherwise the direction of the column that now has second priority
	 * is returned.
	 * 
	 * @param column the column that is to receive the highest priotity
	 * @return the resulting direction if the column exists,
	 * or the default direction otherwise
	 */
	public int setTopPriority(int column) {
	    // Column numbers run 0..length-1 because there is one priority slot per column.
	    if (column < 0 || column >= this.priorities.length) {
	        return DEFAULT_DIRECTION;
	    }

	    // Selecting the dominant column again only toggles its direction.
	    if (column == getTopPriority()) {
	        reverseTopPriority();
	        return this.directions[this.priorities[0]];
	    }
	    
	    // Find the column's current priority.
	    int index = -1;
	    for (int i = 0; i < this.priorities.length; i++) {
	        if (this.priorities[i] == column) {
	            index = i;
	            break;
	        }
	    }
	    
	    // The column is missing from priorities only when the state is inconsistent, for example
	    // after restoring settings with a repeated column.
	    if (index == -1) {
	        resetState();
	        return DEFAULT_DIRECTION;
	    }
	    
	    // Shift remaining columns to fill in the gap.
	    for (int i = index; i > 0; i--) {
	        this.priorities[i] = this.priorities[i-1];
	    }
	    this.priorities[0] = column;
	    // A newly promoted column restarts at its default direction.
	    this.directions[column] = DEFAULT_DIRECTIONS[column];
	    
	    // With two columns this is the direction of the column just demoted.
	    return this.directions[this.priorities[1]];
	}
    
	/**
	 * Saves the sort state to the supplied dialog settings.
	 * 
	 * @param settings the dialog settings to contain the sort details
	 */
	public void saveState(IDialogSettings settings) {
	    if (settings == null) {
			return;
	    }
	    
		for (int i = 0; i < this.directions.length; i++) {
		    settings.put("direction" + String.valueOf(i), this.directions[i]);
		    settings.put("priority" + String.valueOf(i), this.priorities[i]);
		}
	}
	
    /**
     * A null on either side counts as equal. Elements that are not DependencyPackage make the cast
     * throw.
     */
    public int compare(Viewer viewer, Object e1, Object e2) {
    	DependencyPackage dp1 = (DependencyPackage) e1;
    	DependencyPackage dp2 = (DependencyPackage) e2;
    	
    	if (dp1 == null || dp2 == null) {
    		return 0;
    	}
    	return compareColumnValue(dp1, dp2 ,0);
    }
    
    /**
     * Contains the core logic for this sorter.  Uses the sort priority
     * and direction parameters to determine the type of comparison.
     * <code>depth</code> represents the column's priority.  Recursive.
     */
	private int compareColumnValue(DependencyPackage dp1, DependencyPackage dp2, int depth) {
	    // Past the last priority every column tied, so the rows are equal.
	    if (depth >= this.priorities.length) {
            return 0;
	    }

	    int columnNumber = this.priorities[depth];
	    int direction = this.directions[columnNumber];
	    
		int result = 0;
			
	    switch ( columnNumber ) {
			case FILE:
			    // On a tie, fall through to the next priority. A tie's result is never multiplied
			    // by direction.
			    result = compareNames(dp1.getDependencyFileInWorkspaceAsString(), dp2.getDependencyFileInWorkspaceAsString());
		        if (result == 0) {
		            // Values are the same, so test other column.
		            return compareColumnValue(dp1, dp2, ++depth);
		        }
			    return result * direction;
			case SUBPROJECT:
			    // Both packages must have a non-null subproject here.
			    result = compareNames(dp1.getDependencyFileSubProject().getName(), dp2.getDependencyFileSubProject().getName());
		        if (result == 0) {
		            // Values are the same, so test other column.
		            return compareColumnValue(dp1, dp2, ++depth);
		        }
			    return result * direction;
	    }
	    
	    return 0;
	}

	private int compareNames(String n1, String n2) {
	    // Uses locale-sensitive ordering for the default locale rather than String.compareTo.
	    return Collator.getInstance().compare(n1, n2);
	}
}
