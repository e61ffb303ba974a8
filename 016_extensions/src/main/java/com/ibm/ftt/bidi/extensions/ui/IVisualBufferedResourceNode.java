package com.ibm.ftt.bidi.extensions.ui;

/**
 * This extension interface changes the name over the eclipse view of the sync information graphs.
 * If user extends BufferedResourceNode, and wants to change bidi view to do not see the auxiliary name.
 * This interface should be implemented.
 * TEMP/WORK/REMOTE/COMPARE files have an auxiliary name that should not be visualize by bidi users
 * in case of two BufferedResourceNodes that represents two files with the same name but with different types
 * (V,RemoteSync and Local). we need to permit creation of two nodes with the same name (virtual name = true, means
 * user wants to see the auxiliary name in tooltip) (but user displays only real name (virtual name = false)).
 * 
 */
public interface IVisualBufferedResourceNode {
	/**
	 * sets the virtual name to the node 
	 * if true, tooltip shows the name auxiliary name (as inWorkspace()),
	 * if false, tooltip shows just the name of the file.
	 * 
	 * @param virtualName whether the auxiliary name is shown
	 */
	
	void switchToRealName(boolean virtualName);

}
