/*
 * Shared base for the PDS Explorer paging actions. It decides whether an action may be enabled and
 * finds the IScrollable container that a subclass's run method then works on. selectionChanged
 * stores the structured selection and calls getEnabled. getEnabled resolves the scrollable and its
 * MVS subsystem from the first selected element, requires a connected subsystem with a recent
 * enough miner, and finally asks the overridable isEnabled hook. The scrollable field is written
 * during that check, so subclasses rely on selectionChanged having run before run. NumberValidator
 * serves subclasses that prompt for a count.
 */
package com.ibm.ftt.rse.mvs.client.ui.actions;

import com.ibm.ftt.projects.core.logical.ILogicalContainer;
import com.ibm.ftt.projects.zos.zoslogical.LZOSResource;
import com.ibm.ftt.resources.zos.filesystem.MVSFileSystem;
import com.ibm.ftt.resources.zos.model.IScrollable;
import com.ibm.ftt.resources.zos.model.MVSFileResource;
import com.ibm.ftt.resources.zos.model.PlaceHolder;
import com.ibm.ftt.resources.zos.model.ScrollableFilterReference;
import com.ibm.ftt.rse.mvs.client.subsystems.MVSFileSubSystem;
import com.ibm.ftt.rse.mvs.client.ui.MVSClientUIResources;
import com.ibm.ftt.rse.mvs.util.IMVSConstants;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.dialogs.IInputValidator;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.osgi.util.NLS;
import org.eclipse.rse.core.filters.SystemFilterReference;
import org.eclipse.rse.core.subsystems.ISubSystem;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IViewActionDelegate;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.IWorkbenchWindowActionDelegate;

/**
 * Base class for the actions associated with the PDS explorer view
 */
public abstract class PDSExplorerAction
implements IViewActionDelegate, IWorkbenchWindowActionDelegate, IMVSConstants {

	public static final String COPY_RIGHT = 
		"  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2010 All rights reserved." + 
		"  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";


	/**
	 * Selection from viewer
	 */
	protected IStructuredSelection selection;

	/**
	 * Scrollable container of the selected element
	 */
	protected IScrollable scrollable;

	/**
	 * Validator for numeric input within a range
	 */
	protected class NumberValidator implements IInputValidator {

		/**
		 * Inclusive bounds of the accepted value.
		 */
		int min;
		int max;

		public NumberValidator(int min, int max) {
			this.min = min;
			this.max = max;
		}

		/**
		 * Returns null when the trimmed text parses to an int inside [min, max], and an error
		 * message otherwise. For example, with min 1 and max 50, " 7 " is valid, "0" yields the
		 * out-of-range message bound to 1 and 50, and "abc" yields the not-a-number message.
		 */
		public String isValid(String newText) {
			if ((newText == null) || (newText.trim().length() == 0))
				return MVSClientUIResources.VALUE_NOT_SPECIFIED;
			try {
				int num = Integer.parseInt(newText.trim());
				if ((num < min) || (num > max)) {
					Object[] args = new Object[2];
					args[0] = new Integer(min);
					args[1] = new Integer(max);
					return NLS.bind(MVSClientUIResources.VALUE_OUT_OF_RANGE, args);
				}
			} catch (NumberFormatException e) {
				return MVSClientUIResources.VALUE_NOT_NUMBER;
			}
			return null;
		}

	}

	/*
	 * @see IViewActionDelegate#init(IViewPart)
	 */
	public void init(IViewPart view) {
	}

	/*
	 * @see IActionDelegate#selectionChanged(IAction, ISelection)
	 */
	public void selectionChanged(IAction action, ISelection sel) {
		if (!action.isEnabled())
			return;

		if (sel instanceof IStructuredSelection) {
			selection = (IStructuredSelection) sel;
			action.setEnabled(getEnabled(selection.toArray()));
		} else {
			// A non-structured selection clears the stored selection, so nothing from it is left
			// for run or getPlaceHolder.
			selection = null;
			action.setEnabled(false);
		}

	}


	private boolean getEnabled(Object[] selected) {
		boolean enabled;

		if (selected.length == 0) {
			return false;
		}

		// Only the first selected element decides enablement and the scrollable; any further
		// elements are ignored.
		Object obj = selected[0];
		// Cleared first so that a scrollable from an earlier selection cannot survive when the new
		// element matches none of the branches below.
		scrollable = null;
		SystemFilterReference filterRef = null;
		ISubSystem subSystem = null;

		if (obj instanceof SystemFilterReference) {
			filterRef = (SystemFilterReference) obj;
			subSystem = filterRef.getSubSystem();
			if (!(subSystem instanceof MVSFileSubSystem)) {
				return false;
			}
			scrollable = ((MVSFileSubSystem) subSystem).getScrollable(filterRef);
		} else if (obj instanceof PlaceHolder) {
			scrollable = ((PlaceHolder) obj).getScrollable();
		} else if (obj instanceof LZOSResource) {
			// An offline logical resource leaves scrollable null, which disables the action below.
			enabled = ((LZOSResource) obj).getState().isOnline();
			if (enabled) {
				scrollable = getScrollable((LZOSResource) obj);
				subSystem = (ISubSystem) ((LZOSResource) obj).getSystem().getSystemImplementation();
			}
		} else if (obj instanceof MVSFileResource) {
			scrollable = getScrollable((MVSFileResource) obj);
			subSystem = ((MVSFileResource) obj).getSubSystem();
		}

		if (scrollable == null)
			return false;

		// Placeholders supply no subsystem, so it is taken from the scrollable itself when that is
		// a filter reference or a file resource.
		if (subSystem == null) {
			if (scrollable instanceof ScrollableFilterReference) {
				subSystem = ((ScrollableFilterReference) scrollable).getSubSystem();
			} else if (scrollable instanceof MVSFileResource) {
				subSystem = ((MVSFileResource) scrollable).getSubSystem();
			}
		}

		if (subSystem == null) {
			return false;
		}

		MVSFileSystem system = ((MVSFileSubSystem) subSystem).getFileSystem();
		// Paging needs a connected subsystem whose miner is at least 7.6.1; scrollable filter
		// references additionally need 8.0.3.
		if (!subSystem.isConnected() || !system.isMinerSince("7.6.1")) {
			return false;
		}

		if (scrollable instanceof ScrollableFilterReference) {
			if (!system.isMinerSince("8.0.3"))
				return false;
		}

		// The subclass hook runs last, once scrollable is known to be set and the connection
		// checks have passed.
		enabled = isEnabled();

		return enabled;
	}	

	protected IScrollable getScrollable(MVSFileResource rsc) {
		return rsc.getScrollable();
	}

	/**
	 * A logical resource is scrollable only through its logical parent; a parent that is not an
	 * IScrollable yields null.
	 */
	protected IScrollable getScrollable(LZOSResource rsc) {
		ILogicalContainer container = rsc.getLogicalParent();
		if (container instanceof IScrollable) {
			return (IScrollable) container;
		}
		return null;
	}

	protected boolean isEnabled() {
		return true;
	}

	protected Shell getShell() {
		return Display.getDefault().getActiveShell();
	}	

	/*
	 * @see IActionDelegate#dispose()
	 */
	public void dispose() {
	}

	/*
	 * @see IWorkbenchWindowActionDelegate#init(IWorkbenchWindow)
	 */
	public void init(IWorkbenchWindow window) {
	}

	/**
	 * Assumes the first selected element is a PlaceHolder; any other element makes the cast throw
	 * ClassCastException.
	 */
	protected PlaceHolder getPlaceHolder() {
		return (PlaceHolder) selection.getFirstElement();
	}
}
