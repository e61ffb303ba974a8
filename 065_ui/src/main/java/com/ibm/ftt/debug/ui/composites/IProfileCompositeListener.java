/*
 * Combines SWT selection and modify listening into one type for profile composites.
 */
package com.ibm.ftt.debug.ui.composites;

import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionListener;

public interface IProfileCompositeListener extends SelectionListener, ModifyListener {

}
