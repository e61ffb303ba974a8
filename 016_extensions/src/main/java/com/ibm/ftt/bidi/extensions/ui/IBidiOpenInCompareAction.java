package com.ibm.ftt.bidi.extensions.ui;

import org.eclipse.jface.action.IAction;

//Marks a compare action as Bidi related.
public interface IBidiOpenInCompareAction extends IAction {

}
