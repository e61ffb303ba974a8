/*
 * Shifts the formatted editor's visible columns left or right through the editor's no-argument
 * move methods, with the direction set by the flag given at construction.
 */
package com.ibm.ftt.dataeditor.ui.actions;

import com.ibm.ftt.dataeditor.ui.editors.formatted.FormattedDataEditor;

public class MoveColumnAction extends EditorAction{

	public final static String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, " +
	    "Copyright IBM Corp. 2017 All rights reserved.  US Government Users Restricted Rights - " +
	    "Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

	private FormattedDataEditor editor;
	/**
	 * True selects moveColumnToLeft in run; false selects moveColumnToRight.
	 */
	private boolean moveLeft = false; 
	
	public MoveColumnAction(String text, FormattedDataEditor editor, boolean moveLeft){
		super(text);
		this.editor = editor;
		this.moveLeft = moveLeft; 
	}
	
	public void run(){
		if(moveLeft){
			editor.moveColumnToLeft();
		}
		else{
			editor.moveColumnToRight();
		}
	}
}
