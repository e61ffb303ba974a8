/*
 * Shows text output in a workbench view: a bordered, scrollable multi-line text inside a titled
 * group, plus a toolbar action that clears it. The group and text widget are static, so clear and
 * showConsole act on whichever instance last ran createPartControl. printLine and showConsole need
 * that widget to exist. showConsole may be called from any thread: it posts its work to the
 * display thread, opens or raises the view, and replaces earlier output with the new text. When it
 * has to open the view, it restores the previously active part. The selection, key and
 * element-change callbacks do nothing.
 */
package com.ibm.ftt.ui.views.navigator;

import com.ibm.ftt.ui.model.ElementChangedEvent;
import com.ibm.ftt.ui.model.IElementChangedListener;
import com.ibm.ftt.ui.model.PBWorkspace;
import com.ibm.ftt.ui.model.PBWorkspaceFactory;

import org.eclipse.jface.action.IToolBarManager;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.KeyListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IActionBars;
import org.eclipse.ui.IPartService;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.help.WorkbenchHelp;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.eclipse.ui.part.ViewPart;

public class S390ConsoleView extends ViewPart implements SelectionListener, KeyListener, IElementChangedListener {
	protected org.eclipse.swt.widgets.Canvas mainCanvas;
	/**
	 * Static so that the static clear and showConsole reach the widgets without a view reference;
	 * each createPartControl call overwrites them.
	 */
	protected static Group outputGroup;
	protected static org.eclipse.swt.widgets.Text resultText;
	protected PBWorkspace fPBWorkspace = PBWorkspaceFactory.getWorkspace();
	protected S390ConsoleClearAction fActionClear = null;

	/**
	 * This is a callback that will allow us to create the viewer and initialize
	 * it.
	 */
	public void createPartControl(Composite parent) {
		WorkbenchHelp.setHelp( parent, "com.ibm.ftt.ui.views.navigator.conv0001");
  		mainCanvas = new Canvas(parent, SWT.NONE);
		mainCanvas.setLayout(new GridLayout());

		outputGroup = new Group(mainCanvas, SWT.NONE);
		outputGroup.setText(PBPlugin.getResource("%S390ConsoleView.executionresults"));
		outputGroup.setLayout(new GridLayout());

		resultText = new Text(outputGroup, org.eclipse.swt.SWT.BORDER | org.eclipse.swt.SWT.MULTI
			| org.eclipse.swt.SWT.H_SCROLL | org.eclipse.swt.SWT.V_SCROLL);

	// Both the text and its group fill and grab all spare space, so the output area grows with the
	// view.
	GridData dataRT = new GridData();
	dataRT.horizontalAlignment = GridData.FILL;
	dataRT.grabExcessHorizontalSpace = true;
	dataRT.verticalAlignment = GridData.FILL;
	dataRT.grabExcessVerticalSpace = true;
	resultText.setLayoutData(dataRT);

	GridData data2 = new GridData();
	data2.horizontalAlignment = GridData.FILL;
	data2.grabExcessHorizontalSpace = true;
	data2.verticalAlignment = GridData.FILL;
	data2.grabExcessVerticalSpace = true;
	outputGroup.setLayoutData(data2);

		// The clear icon's path within the plug-in is itself read from the resource file.
		ImageDescriptor imageDescriptor = AbstractUIPlugin.imageDescriptorFromPlugin("com.ibm.ftt.ui.views.navigator", PBPlugin.getResource("%IMG_TSOCOMMANDS_CLEAR"));

		IActionBars actionBars = getViewSite().getActionBars();
		IToolBarManager tbm= actionBars.getToolBarManager();

		// prepare the actions
		fActionClear = new S390ConsoleClearAction(this, PBPlugin.getResource("%S390ConsoleView.clear"), false);

		fActionClear.setText(PBPlugin.getResource("%S390ConsoleView.cleartitle"));
		fActionClear.setToolTipText(PBPlugin.getResource("%S390ConsoleView.clear"));
		fActionClear.setEnabled(true);

		fActionClear.setImageDescriptor(imageDescriptor);

		tbm.add(fActionClear);

		resultText.setFocus();
	}

	public void setFocus() {
		
	}
//===============================================================================================
/**
 Listener callbacks; no action is taken.
*/
	public void widgetSelected(SelectionEvent arg0) {

	}
	public void widgetDefaultSelected(SelectionEvent arg0) {
	}
	public void keyPressed(KeyEvent arg0) {

	}
	public void keyReleased(KeyEvent arg0) {
	}
	public void elementChanged(ElementChangedEvent event) {
	}
	
	/**
	 * Needs resultText from createPartControl; unlike showConsole, it appends after existing
	 * output instead of clearing first.
	 */
	public void printLine(String strText) {
			resultText.append(strText);
			resultText.append("\n");
	}
	public static void clear() {
		// resultText is null until the view's controls are first created, and then clearing does
		// nothing.
		if (resultText != null) {
			resultText.setText("");
		}
	}
	
	/**
	 * asyncExec returns at once; the lookup and text update run later on the display thread, the
	 * only thread allowed to touch SWT widgets.
	 */
	public static void showConsole(final String strText) {
		// Run asynchronously on the display thread
		PBPlugin.getDefault().getStandardDisplay().asyncExec(new Runnable() {public void run() {
       IWorkbenchWindow ww = PBPlugin.getDefault().getActiveWorkbenchWindow();
                       if (ww != null) {
                               IWorkbenchPage wp = ww.getActivePage();
                               if (wp != null) {
                                       try {
                                               // findView returns null when the console is not open
                                               // in the active page.
                                               IViewPart ivp = wp.findView("com.ibm.ftt.ui.views.navigator.S390ConsoleView");
                                               if (ivp == null) {
                                                       // The active part is saved before showView activates
                                                       // the console and restored right after. showView
                                                       // also creates the view, whose createPartControl
                                                       // sets the resultText used below.
                                                       IWorkbenchPart iwp = ((IPartService) wp).getActivePart();
                                                       wp.showView("com.ibm.ftt.ui.views.navigator.S390ConsoleView");
                                                       wp.activate(iwp);
                                                       clear();
																											 resultText.append(strText);
																											 resultText.append("\n");
                                               } else {
                                                       clear();
                                                       // bringToTop makes an already open console visible
                                                       // without activating it.
                                                       wp.bringToTop(ivp);
                                                       resultText.append(strText);
                                                       resultText.append("\n");
                                               }
                                       } catch (PartInitException pie) {
                                               // A failure to open the view is only logged, and the
                                               // text is not shown.
                                               PBPlugin.writeMsg(4, "*** PartInitException trying to activate the zOSOutputConsole", pie);
                                       }
                               }
                       }
		}});
	}
		
}
