package com.ibm.ftt.db2.tools.dev.dc.cm.mgr;

import com.ibm.db2.tools.common.CommonToolBar;
import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.db2.tools.common.DockingArea;
import com.ibm.db2.tools.common.DockingPane;
import com.ibm.db2.tools.dev.dc.cm.ComponentMgr;
import com.ibm.db2.tools.dev.dc.cm.mgr.DCPropertyViewMgr;
import com.ibm.db2.tools.dev.dc.cm.mgr.SelectedObjMgr;
import com.ibm.db2.tools.dev.dc.cm.mgr.ViewMgr;
import com.ibm.db2.tools.dev.dc.cm.model.DCFolder;
import com.ibm.db2.tools.dev.dc.cm.obj.SPMgr;
import com.ibm.db2.tools.dev.dc.cm.obj.ServerMgr;
import com.ibm.db2.tools.dev.dc.cm.obj.UDFMgr;
import com.ibm.db2.tools.dev.dc.cm.obj.dc.OptionsMgr;
import com.ibm.db2.tools.dev.dc.cm.parser.ClassInfo;
import com.ibm.db2.tools.dev.dc.cm.parser.FileInfo;
import com.ibm.db2.tools.dev.dc.cm.parser.MethodInfo;
import com.ibm.db2.tools.dev.dc.cm.parser.ObjectInfo;
import com.ibm.db2.tools.dev.dc.cm.parser.ProcedureInfo;
import com.ibm.db2.tools.dev.dc.cm.parser.UDFInfo;
import com.ibm.db2.tools.dev.dc.cm.parser.java.DCJavaParser;
import com.ibm.db2.tools.dev.dc.cm.parser.sql.DCSQLParser;
import com.ibm.db2.tools.dev.dc.cm.util.SQLAttribute;
import com.ibm.db2.tools.dev.dc.cm.util.ViewCoords;
import com.ibm.db2.tools.dev.dc.cm.view.editor.EditView;
import com.ibm.db2.tools.dev.dc.cm.view.sp.SpPropertyView;
import com.ibm.db2.tools.dev.dc.im.view.DCMsgBox;
import com.ibm.db2.tools.dev.dc.im.view.MainViewMgr;
import com.ibm.db2.tools.dev.dc.mri.CMResources;
import com.ibm.db2.tools.dev.dc.mri.DCImages;
import com.ibm.db2.tools.dev.dc.mri.MsgResources;
import com.ibm.db2.tools.dev.dc.util.Utility;
import com.ibm.etools.rdbschema.RDBDocumentRoot;
import com.ibm.etools.rlogic.RLRoutine;
import com.ibm.etools.rlogic.RLSource;
import com.ibm.etools.rlogic.RLStoredProcedure;
import com.ibm.etools.rlogic.RLUDF;
import com.ibm.lpex.core.LpexCommonParser;
import com.ibm.lpex.core.LpexView;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Point;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

/**
 * Handles all Edit related requests issued by views and objects in ObjectDesigner.
 */
public class LangEditMgr extends ViewMgr implements WindowListener {

	public static final String  READONLY_ON  = "on";
	public static final String  READONLY_OFF = "off";
	
	//singleton model
	protected static LangEditMgr editMgr = null;

	static private EditView editView = null;
	private boolean isDocked = false;;
	
	protected final static int YES=0;
	protected final static int NO=1;
	
	protected static JFrame editFrame = null;

	
/**
 * LangEditMgr singleton pattern implementation.
 *
 * @return the edit manager
 */
public static synchronized ViewMgr getInstance() {
	CommonTrace trace = null;
	if (CommonTrace.isTrace())
		trace = CommonTrace.create("com.ibm.ftt.db2.tools.dev.dc.cm.mgr", "EditMgr", "getInstance()");	
	if (editMgr == null) {
		// IDE type 3 loads a subclass by name; if that fails the exception is only traced, editMgr
		// stays null and the addActiveView call below throws a NullPointerException.
		if (ComponentMgr.getInstance().getIdeType() != 3) {
			editMgr = new LangEditMgr();
		} else {
			try{
				editMgr = (LangEditMgr) Class.forName("com.ibm.ftt.subuilder.editor.LangSUBuilderEditMgr").newInstance();
			}
			catch(Exception e){
				CommonTrace.catchBlock(trace);
			}
		}
		// add itself to specific actionPerformed view list
		editMgr.addActiveView();
	}
	return (ViewMgr)CommonTrace.exit(trace, editMgr);
}


protected LangEditMgr() {
	super();
	CommonTrace trace = null;
	if (CommonTrace.isTrace())
		trace = CommonTrace.create("com.ibm.db2.tools.dev.dc.cm.mgr", "EditMgr", "EditMgr()");		
	CommonTrace.exit(trace);
}


/**
 * Registers this manager as a view manager with the SP, server and UDF managers.
 */
protected void addActiveView() {
	CommonTrace trace = null;
	if (CommonTrace.isTrace())
		trace = CommonTrace.create("com.ibm.db2.tools.dev.dc.cm.mgr", "EditMgr", this, "addActiveView()");
	// Registers the shared singleton, not this, so a subclass created by reflection is registered
	// through the same static field.
	SPMgr.getInstance().addViewMgr(editMgr);
	ServerMgr.getInstance().addViewMgr(editMgr);
	UDFMgr.getInstance().addViewMgr(editMgr);
	CommonTrace.exit(trace);
}


/**
 * This method is to register EditView
 */
public void registerView(EditView view) {
	CommonTrace trace = null;
	if (CommonTrace.isTrace())
		trace = CommonTrace.create("com.ibm.db2.tools.dev.dc.cm.mgr", "EditMgr", this, "registerView(EditView view)", new Object[] {view} );	
	editView = view;  
	CommonTrace.exit(trace);
}


/**
 * This method is to unregister EditView after window is closed.
 */
public void unregisterView(EditView view) {
	CommonTrace trace = null;
	if (CommonTrace.isTrace())
		trace = CommonTrace.create("com.ibm.db2.tools.dev.dc.cm.mgr", "EditMgr", this, "unregisterView(EditView view)", new Object[] {view} );	
	// Only the view currently held is cleared, so unregistering an older view does not drop a
	// newer one.
	if (editView == view) {
		editView = null;
	}
	CommonTrace.exit(trace);
}


/**
 * Always allows the save.
 * @return boolean
 */
public boolean aboutToSave(String projName) {
	boolean rc = true;
	return rc;
}
/**
 * Closes the objects in the edit view before exit.
 */
public boolean aboutToExit() {
	boolean rc = true;

	// With no edit view there is nothing to close and exit is allowed.
	if (editView != null) {
		rc = editView.closeObjects();
	}

	return rc;
}
/**
 * This method is to get current EditView Instance
 */
public EditView getEditViewInstance() {
	      return editView;
}
/**
 * This method is to get EditView
 */
public EditView getEditView() {
	CommonTrace trace = null;
	if (CommonTrace.isTrace())
		trace = CommonTrace.create("com.ibm.db2.tools.dev.dc.cm.mgr", "EditMgr", this, "getEditView()");
	JFrame    parentFrame=null;

	if (ComponentMgr.getInstance().getIdeType() == 2)
		parentFrame = ((MainViewMgr)MainViewMgr.getInstance()).getFrame();
	else parentFrame = SelectedObjMgr.getInstance().getFrame();

	ViewCoords coords = ((OptionsMgr)OptionsMgr.getInstance()).getViewCoords( 5 );
	
	// The view is created lazily and reused; the stored coordinates for view 5 give its initial
	// size.
	if (editView == null) {
		editView = new EditView(coords.getSize());
	}

	// IDE type 2 hosts the view inside the main window; other IDE types place it in a separate
	// frame that is created once and kept in a static field.
	if (ComponentMgr.getInstance().getIdeType() == 2) {
		Utility.createView(editView, 5);
	} else {
		Dimension evsize = coords.getSize();
		if (editFrame == null) {
			editFrame = new JFrame();
			editFrame.setIconImage(DCImages.getImage(160).getImage());
			editFrame.setTitle(MsgResources.getString(256));
			editFrame.getContentPane().setLayout(new java.awt.BorderLayout());			
			editFrame.setResizable(true);			
 			// The frame is made visible and sized between the minimize and task-complete actions
 			// sent through Utility.
 			Utility.sendMinimizeWinAction();
			editFrame.setVisible(true);
			editFrame.setBounds(coords.getX(), coords.getY(), evsize.width, evsize.height);
			Utility.sendTaskCompleteAction();
		}
		editView.setPreferredSize(evsize);
		// The view is added to the frame each time this is called, even when the frame already
		// exists.
		editFrame.getContentPane().add(editView);
		editFrame.show();
		editView.setVisible(true);

	}
	return (EditView) CommonTrace.exit(trace, editView);
}

/**
 * This method is to get EditView
 */
public EditView getEditView1() {
	CommonTrace trace = null;
	if (CommonTrace.isTrace())
		trace = CommonTrace.create("com.ibm.db2.tools.dev.dc.cm.mgr", "EditMgr", this, "getEditView1()");
	EditView rc = null;

	// Unlike getEditView, an existing view is returned as is, without being shown again.
	if (editView != null) {
		rc = editView;
		return (EditView) CommonTrace.exit(trace, rc);
	} 
	JFrame    	parentFrame = null;
	if (ComponentMgr.getInstance().getIdeType() == 2)
		parentFrame = ((MainViewMgr)MainViewMgr.getInstance()).getFrame();
	else parentFrame = SelectedObjMgr.getInstance().getFrame();

	ViewCoords coords = ((OptionsMgr)OptionsMgr.getInstance()).getViewCoords( 5 );

    DockingArea dockingArea = new DockingArea(true, 4, 0, "close");
    CommonToolBar contentTB = new CommonToolBar(parentFrame, 0, CMResources.get(953));
	editView = new EditView(coords.getSize());
	contentTB.add(editView);
	dockingArea.add(contentTB);

	// dock the view within the window
	DockingPane dpane; int pos = 4;
	if (ComponentMgr.getInstance().getIdeType() == 2) {
		if (coords != null) pos = coords.getPosition();
		dpane = (DockingPane)Utility.getDescendentOfClass(DockingPane.class, parentFrame);
		if (dpane != null) dpane.addArea(dockingArea, pos);
		// A view saved as undocked is floated at its stored position instead of staying in the
		// docking pane.
		if (dpane != null && coords != null && coords.isDocked() == false) {
		    contentTB.setSize(coords.getSize());
		    Point p = new Point(coords.getX(), coords.getY());
			contentTB.setFloating(true, p);
		    JFrame frame = (JFrame)SwingUtilities.getAncestorOfClass(JFrame.class, editView);
		    Utility.positionInScreen(frame, p);		    
		}
	} else {
		Dimension evsize = coords.getSize();
		if (editFrame == null) {
			editFrame = new JFrame();
			editFrame.setIconImage(DCImages.getImage(160).getImage());
			editFrame.setTitle(MsgResources.getString(256));
			editFrame.getContentPane().setLayout(new java.awt.BorderLayout());			
			editFrame.setResizable(true);			
			Utility.sendMinimizeWinAction();
			editFrame.setVisible(true);
			editFrame.setBounds(coords.getX(), coords.getY(), evsize.width, evsize.height);
			Utility.sendTaskCompleteAction();
		}
		editView.setPreferredSize(evsize);
		editFrame.getContentPane().add(editView);
		editFrame.show();
		editView.setVisible(true);
	}
	rc = editView;
	return (EditView) CommonTrace.exit(trace, rc);
}

/**
 * This method updates appropriate views when an object has been refreshed, dropped or imported.
 */
public void updateViews(String action, DCFolder aFolder, Object object) {

	// Only imported routines are passed on; refresh and drop close the affected objects in the
	// edit view.
	if ("IMPORT".equals(action) && (object instanceof RLRoutine)) {  
		if (editView!=null)
			editView.replaceObject(null, object);		
	}
	else if ("REFRESH".equals(action)) {
		if (editView != null) 
			editView.closeObjects(action);
	}
	else if ("DROP".equals(action)) {
		if (editView != null) 
			editView.closeObjects(action);
	}
}
/**
 * This method updates appropriate views when replacing action is issued.
 * @param  objectA,  the  objectA is the original object, that is to be replaced
 * @param  objectB,  the  objectB is the new added object as the replacement
 *
 */
public void replaceObject(Object objectA, Object objectB) {

	// Replacement is forwarded only when both the old and new objects are routines.
	if ((objectA instanceof RLRoutine) 
	&&(objectB instanceof RLRoutine)) {
		if (editView!=null)
			editView.replaceObject(objectA, objectB);		
	}
}


/**
 * This method shows source of the selected object.
 * @param  obj the object (SP, udf or method) whose source is to be shown in EditView.
 * @return true if the object was opened.
 */
public boolean editSource(Object obj) {
	CommonTrace trace = null;
	if (CommonTrace.isTrace())
		trace = CommonTrace.create("com.ibm.db2.tools.dev.dc.cm.mgr", "EditMgr", this, "editSource(Object obj)",  new Object[] {obj});
	return CommonTrace.exit(trace, editSource(obj, READONLY_OFF) );
}


/**
 * This method shows source of the selected object.
 * @param  obj the object (SP, udf or method) whose source is to be shown in EditView.
 * @param  readOnly READONLY_ON or READONLY_OFF
 * @return true if the object was opened.
 */
public boolean editSource(Object obj, String readOnly) {
	CommonTrace trace = null;
	if (CommonTrace.isTrace())
		trace = CommonTrace.create("com.ibm.db2.tools.dev.dc.cm.mgr", "EditMgr", this, "editSource(Object obj, String readOnly)",  new Object[] {obj, readOnly});
	boolean rc = true;

	// A null object opens nothing and reports false without creating the view.
	if (obj == null) 
		return CommonTrace.exit(trace, false);
	// getEditView creates and shows the view if needed, so opening a source always brings the edit
	// view up.
	EditView editView = this.getEditView();
	ObjectInfo objectInfo = editView.openObject(obj, readOnly);
	editView.setVisible(true);
	// True only when the view produced ObjectInfo for the object.
	return CommonTrace.exit(trace, (objectInfo != null) );
}


/**
 * This method is to update the model from the edited source and commit the routine.
 * @param  objectInfo, the ObjectInfo of the object whose source has been modified.
 */
public void commitChange(ObjectInfo objectInfo, FileInfo fileInfo) {
	CommonTrace trace = null;
	if (CommonTrace.isTrace())
		trace = CommonTrace.create("com.ibm.db2.tools.dev.dc.cm.mgr", "EditMgr", this, "commitChange(ObjectInfo objectInfo, FileInfo fileInfo)", new Object[] {objectInfo, fileInfo});

	RLRoutine routine = (RLRoutine) objectInfo.getObject();
	// The model is refreshed from the edited object before the file check, so this runs even when
	// the file is not one of the routine's sources.
	objectInfo.updateModel(routine);

	//check if it's main file
	String selectedFileName = fileInfo.getFileName();
	boolean isMainFile=false;
	// Only edits to one of the routine's own source files update and commit the model; edits to
	// other files in the view stop after updateModel above.
	for (Iterator iter=((List)routine.getSource()).iterator(); iter.hasNext();) {
		RLSource source = (RLSource)iter.next();
		if (source.getFileName().equals(selectedFileName)) {
			isMainFile = true;
			break;
		}
	}

	if (!isMainFile) {
		CommonTrace.exit(trace);
		return;
	}
	
	// Get the editor and it's parser for the object
	LpexCommonParser parser = (LpexCommonParser)((LpexView)fileInfo.getLpexView()).parser();
	// The parser attached to the LPEX view decides between Java and SQL handling; a routine with
	// neither parser is still marked dirty and committed.
	if (routine instanceof RLStoredProcedure) {
		if ((parser instanceof DCJavaParser)) {
			updateJavaStoredProcedure((RLStoredProcedure)routine, fileInfo);
		} else if (  parser instanceof DCSQLParser && routine instanceof RLStoredProcedure) {
			updateSQLStoredProcedure((RLStoredProcedure)routine, fileInfo);
		}
		((RDBDocumentRoot)routine).setDirty(new Boolean(true));
		SQLAttribute sqlAttr = new SQLAttribute( routine );
		((SPMgr)SPMgr.getInstance()).commit("EDIT", routine);
	} else if (routine instanceof RLUDF) {
		if ( (parser instanceof DCJavaParser) ) {
			updateJavaUDF((RLUDF)routine, fileInfo);
		} else if (  parser instanceof DCSQLParser && routine instanceof RLUDF) {
			updateSQLUDF((RLUDF)routine, fileInfo);
		}

		SQLAttribute sqlAttr = new SQLAttribute( routine );
		if(trace != null)
			CommonTrace.write(trace,  "commiting udf: name = " + routine.getName());
		((RDBDocumentRoot)routine).setDirty(new Boolean(true));
		routine.setDirtyDDL(true );

		((UDFMgr)UDFMgr.getInstance()).commit("EDIT", routine);
	}
	CommonTrace.exit(trace);
}

protected void updateJavaStoredProcedure(RLStoredProcedure sp, FileInfo fileInfo) {
	CommonTrace trace = null;
	if (CommonTrace.isTrace())
		trace = CommonTrace.create("com.ibm.db2.tools.dev.dc.cm.mgr", "EditMgr", this, "updateJavaStoredProcedure(RLStoredProcedure sp, FileInfo fileInfo)", new Object[] {sp, fileInfo});
	boolean bMatchingParams = true;

	ClassInfo classInfo;
	MethodInfo matchedMethod = null;
	MethodInfo foundMethod = null;
	int iFoundMethods = 0;
	classInfo = fileInfo.getSelectedClassInfo();
	
	// When no class is selected in the file the procedure model is left unchanged.
	if (classInfo != null) {
		classInfo.updateModel(sp, fileInfo);
		CommonTrace.exit(trace);
		return;
	}	
	CommonTrace.exit(trace);
}

protected void updateSQLStoredProcedure(RLStoredProcedure sp, FileInfo fileInfo) {
	CommonTrace trace = null;
	if (CommonTrace.isTrace())
		trace = CommonTrace.create("com.ibm.db2.tools.dev.dc.cm.mgr", "EditMgr", this, "updateSQLStoredProcedure(RLStoredProcedure sp, FileInfo fileInfo)", new Object[] {sp, fileInfo});

	//get SP routines which contains SP create statements
	Vector routines = fileInfo.getRoutines();
	if (routines.size()==0) {
		CommonTrace.exit(trace);
		return;
	}
	// Only a file holding exactly one routine is applied to the model; zero or several routines
	// leave the procedure unchanged, yet the caller still marks it dirty and commits it.
	if (routines.size()!=1) {
		CommonTrace.exit(trace);
		return;
	} else {
		ProcedureInfo procInfo = (ProcedureInfo)routines.firstElement();
		procInfo.updateModel(sp);
	}
	
	CommonTrace.exit(trace);
}


protected void updateJavaUDF(RLUDF udf, FileInfo fileInfo) {
	CommonTrace trace = null;
	if (CommonTrace.isTrace())
		trace = CommonTrace.create("com.ibm.db2.tools.dev.dc.cm.mgr", "EditMgr", this, "updateJavaUDF(RLUDF udf, FileInfo fileInfo)", new Object[] {udf, fileInfo});

	MethodInfo methodInfo=null;
	Vector  entryMethods=null;
	Vector  methods= fileInfo.getMethods();
	entryMethods = new Vector();		
	for (int i=0; i<methods.size(); i++){

		methodInfo = (MethodInfo)methods.elementAt(i);
		Vector argType = new Vector();
		// Only public static methods with a non-void return type count as UDF entry points.
		if( methodInfo.isMethodStatic() && 
				methodInfo.isMethodPublic() &&  
					!methodInfo.getReturnType().getTypeName().equals("void")){
			if(trace != null)
				CommonTrace.write(trace,  "Static && public void test true");
			entryMethods.add( methodInfo );
			if(trace != null)
				CommonTrace.write(trace,  "entryMethods.size = " + entryMethods.size());
		}
	}

	// With no candidate entry method the UDF keeps no method name and no parameters, and the user
	// is warned; the model is still committed by the caller afterwards.
	if (entryMethods.size()==0) {  // clear method name and parameters since they
									// are not valid any more.
		((RLUDF) udf).setMethodName(null);
		((List)((RLUDF) udf).getParms()).clear();

		String arguments1[] = {((RLRoutine)udf).getName()};
		String title    = MsgResources.getString(257, arguments1);
		String message  = MsgResources.get(273, arguments1);
		displayWarningMessage(title, message);
	} else {
		int i=0;
		// The loop index is kept after the loop; i equal to the size means no entry method matched
		// both name and signature.
		for (i=0; i<entryMethods.size(); i++) { //look for a method matching the UDF's method name and signature
			methodInfo = (MethodInfo)entryMethods.elementAt(i);
			if ( (methodInfo.getMethodName().equals(((RLUDF)udf).getMethodName()) && 
					methodInfo.methodSignatureMatching((RLUDF) udf)))
				break;
		}
		//no method found has matching signature
		if (i >= entryMethods.size()) { // needs to let user choose one method only if more than one found in the current source.
			// With exactly one entry method and no match, index 0 is used without asking, so the
			// single candidate silently replaces the UDF's method name and parameters.
			int selectedIndex=0;
			if (entryMethods.size()>1) {
				String [] arguments1 = {((RLUDF)udf).getName()};
				String[] arguments2 = {((RLUDF)udf).getMethodName()};
				String title = MsgResources.getString(259, arguments1);
				String message = MsgResources.getString(277, arguments2);
				selectedIndex = displaySelectionListMessage(title, message, entryMethods);
			}
			if(trace != null && selectedIndex >= 0)
				CommonTrace.write(trace,  "Selected method = " + entryMethods.elementAt(selectedIndex));

			// A cancelled selection returns -1, and then the model is left unchanged and the DDL
			// is not marked dirty.
			if (selectedIndex >= 0) {
				methodInfo = (MethodInfo)entryMethods.elementAt(selectedIndex);
				methodInfo.updateModel((RLRoutine) udf);
				((RLUDF) udf).setDirtyDDL(true );
			}
			

		}
	}
	CommonTrace.exit(trace);
}

protected void updateSQLUDF(RLUDF udf, FileInfo fileInfo) {
	CommonTrace trace = null;
	if (CommonTrace.isTrace())
		trace = CommonTrace.create("com.ibm.db2.tools.dev.dc.cm.mgr", "EditMgr", this, "updateSQLUDF(RLUDF udf, FileInfo fileInfo)", new Object[] {udf, fileInfo});

	//get UDF routines which contain UDF create statements
	Vector udfs = fileInfo.getRoutines();
	if (udfs.size()==0) {
		CommonTrace.exit(trace);
		return;
	}
	// As for procedures, the UDF model is updated only when the file holds exactly one routine.
	if (udfs.size()!=1) {
		CommonTrace.exit(trace);
		return;
	} else {
		UDFInfo udfInfo = (UDFInfo)udfs.firstElement();
		udfInfo.updateModel(udf);
		udf.setDirtyDDL(true);
	}
	
	CommonTrace.exit(trace);
}


/**
 * This method is to display a warning message.
 */
public void displayWarningMessage(String title, String message) {
	CommonTrace trace = null;
	if (CommonTrace.isTrace())
		trace = CommonTrace.create("com.ibm.db2.tools.dev.dc.cm.mgr", "EditMgr", this, "displayWarningMessage(String title, String message)", new Object[] {title, message} );
	JFrame    parentFrame = null;
	if (ComponentMgr.getInstance().getIdeType() == 2)
		parentFrame = ((MainViewMgr)MainViewMgr.getInstance()).getFrame();
	else parentFrame = SelectedObjMgr.getInstance().getFrame();
	
	new DCMsgBox(parentFrame, message, title, 2);
	CommonTrace.exit(trace);

}

/**
 * This method is to display a confirmation message and ask user to make his choice.
 * @param message, the message content
 * @return YES or NO, the user's choice
 */
protected int displayYesNoMessage(String title, String message) {
	CommonTrace trace = null;
	if (CommonTrace.isTrace())
		trace = CommonTrace.create("com.ibm.db2.tools.dev.dc.cm.mgr", "EditMgr", this, "displayYesNoMessage(String title, String message)", new Object[] {title, message} );
	JFrame    parentFrame = null;
	if (ComponentMgr.getInstance().getIdeType() == 2)
		parentFrame = ((MainViewMgr)MainViewMgr.getInstance()).getFrame();
	else parentFrame = SelectedObjMgr.getInstance().getFrame();
	// Options are indexed to match YES (0) and NO (1), so getAction maps directly onto those
	// constants.
	String[] options = {CMResources.getString(1), CMResources.getString(3)};
	char mnemonics[] = {CMResources.getMnemonic(1), CMResources.getMnemonic(3)};
	DCMsgBox questionMsg = new DCMsgBox(parentFrame, message, title, options, mnemonics);
	return CommonTrace.exit(trace,questionMsg.getAction());

}

/**
 * This method is to ask the user to confirm a change of the routine's parameters.
 * @return YES or NO, the user's choice
 */
public int displayParamsChangeMessage(RLRoutine routine, FileInfo fileInfo) {
	CommonTrace trace = null;
	if (CommonTrace.isTrace())
		trace = CommonTrace.create("com.ibm.db2.tools.dev.dc.cm.mgr", "EditMgr", this, "displayParamsChangeMessage(RLRoutine routine, FileInfo fileInfo)", new Object[] {routine, fileInfo} );
	// The frame from the edit view is replaced by the LPEX view's frame, which becomes the
	// dialog's parent.
	Frame lpexframe = getEditView().getParentFrame();
	getEditView().getLpexWindow();  
	
	lpexframe  = ((LpexView)fileInfo.getLpexView()).frame();

	
	String[] options = {CMResources.getString(1), CMResources.getString(3)};
	char mnemonics[] = {CMResources.getMnemonic(1), CMResources.getMnemonic(3)};
	String[] argument1 = { routine.getName() };
	String[] argument2 = { CMResources.get(22) };
	String title   = MsgResources.getString(257, argument1);
	String message = MsgResources.get(105, argument2);
	DCMsgBox msgBox= new DCMsgBox((JFrame) lpexframe, message, title, options, mnemonics);
	return CommonTrace.exit(trace, msgBox.getAction());
	
}

/**
 * This method is to display one list of java methods from which the user
 * can choose one.
 * @param title, the dialog title
 * @param message, the dialog message
 * @param list, the entries to choose from
 * @return the selected index, or -1 if cancelled
 */
public int displaySelectionListMessage(String title, String message, Vector list) {
	CommonTrace trace = null;
	if (CommonTrace.isTrace())
		trace = CommonTrace.create("com.ibm.db2.tools.dev.dc.cm.mgr", "EditMgr", this, "displaySelectionListMessage(String title, String message, Vector list)", new Object[] {title, message, list} );
	JPanel panel = new JPanel(new BorderLayout());
	JList selectionList = new JList(list);
	selectionList.setSelectedIndex(0);
	JScrollPane scrollPane = new JScrollPane(selectionList);
	panel.add(new JLabel(message), BorderLayout.NORTH);
	panel.add(scrollPane, BorderLayout.SOUTH);
	String[] options = {CMResources.getString(0), CMResources.getString(4)};
	// The second button gets mnemonic 0, that is, no mnemonic character.
	char mnemonics[] = {CMResources.getMnemonic(0), 0};

	JFrame    parentFrame=null;
	if (ComponentMgr.getInstance().getIdeType() == 2)
		parentFrame = ((MainViewMgr)MainViewMgr.getInstance()).getFrame();
	else parentFrame = SelectedObjMgr.getInstance().getFrame();

	DCMsgBox selectMsg = new DCMsgBox(parentFrame, panel, title, 2, options, mnemonics);
	// Action 0 is the first option (OK); action 1 and any other result, such as closing the
	// dialog, both return -1.
	if(selectMsg.getAction() == 0){

		// Index 0 is preselected, so with the OK button the index is that row unless the user
		// changes it; the trace line below indexes the list with it and casts the entry to
		// MethodInfo.
		int i = selectionList.getSelectedIndex();
		if(trace != null)
			CommonTrace.write(trace,  "selected method = " + (MethodInfo)list.elementAt(i));
		return CommonTrace.exit(trace, i);

	}else if(selectMsg.getAction() == 1){

		return CommonTrace.exit(trace, -1);

	}else{
		return CommonTrace.exit(trace, -1);
	}
}
/*
 *  The parameters have changed therefore updated property view from param tab
 */

public void displayChangedParameters(JFrame frame, RLRoutine routine) {
	CommonTrace trace = null;
	if (CommonTrace.isTrace())
		trace = CommonTrace.create("com.ibm.db2.tools.dev.dc.cm.mgr", "EditMgr", this, "displayChangedParameters(JFrame frame, RLRoutine routine)", new Object[] {frame, routine} );
	DCPropertyViewMgr.getInstance().showView("PROPERTIES", routine);
	// Assumes the property view manager is the LangDCPropertyViewMgr and that the routine's view
	// is an SpPropertyView.
	SpPropertyView spProperty		=	(SpPropertyView)	((LangDCPropertyViewMgr)DCPropertyViewMgr.getInstance()).getViewForObject( routine );
	spProperty.showParamsTab();
	CommonTrace.exit(trace);
}
/**
 * This method is to save an object before building. If error, it prompts a confirm message to
 * user which to choice whether to build or not.
 * @param obj, the object to save
 * @return boolean, true if user wants to build even if save fails.
 */
public boolean saveBeforeBuild(Object obj) {
	CommonTrace trace = null;
	if (CommonTrace.isTrace())
		trace = CommonTrace.create("com.ibm.db2.tools.dev.dc.cm.mgr", "EditMgr", this, "saveBeforeBuild(Object obj)",  new Object[] {obj});
	
	// With no edit view nothing needs saving, so the build goes ahead.
	if (editView == null) {
		return CommonTrace.exit(trace, true);
	}


	String messageText;
	int response=YES;
	// A null message means the save succeeded and the build proceeds; any other text is a failure
	// description shown to the user.
	messageText = editView.saveObject(obj);
	String[] arguments = {((RLRoutine)obj).getName(), messageText};
	if (messageText!=null) {
		// The message is compared by reference, not with equals, so only the very string object
		// returned by saveObject for a user cancel maps to NO; any other text, even if equal in
		// content, prompts the user instead.
		if (messageText == "canceled by user") {
			response = NO;
		} else {
			String title = MsgResources.get(264, arguments);		
			String message = MsgResources.get(274, arguments);
			response = displayYesNoMessage(title, message);
		}
	}
	return CommonTrace.exit(trace, response==YES);
}

/**
 * This method is to save an object before removing object from project.
 * if any error occurs, it prompts a confirm message to
 * user which to choice whether to remove or not.
 * @param  obj, the object to save
 * @return boolean, true if the object is removed from the edit view.
 */
public boolean saveBeforeRemoveFromProject(Object obj) {
	CommonTrace trace = null;
	if (CommonTrace.isTrace())
		trace = CommonTrace.create("com.ibm.db2.tools.dev.dc.cm.mgr", "EditMgr", this, "saveBeforeRemoveFromProject(Object obj)",  new Object[] {obj});
	// NO is the default, so a successful close removes the object without asking.
	int response=NO;
	if (editView == null) 
		return CommonTrace.exit(trace, true);
	String[] arguments = { ((RLRoutine)obj).getName() };
	boolean success = editView.closeObject(obj);
	if(trace != null) CommonTrace.write(trace, "EditMgr.saveBeforeRemoveFromProject(): success = " + success);
	if(success){
		CommonTrace.write(trace,  "Save object successful, continue remove operation");
	}else{      
		if(trace != null) CommonTrace.write(trace,  "save object failes, abort remove operation");
		String title = MsgResources.get(262, arguments);		
		String message = MsgResources.get(275, arguments);
		response = displayYesNoMessage(title, message);
	}
	if(trace != null) CommonTrace.write(trace,  "EditMgr.saveBeforeRemoveFromProject(): response = " + response);
	// Removal from the view and the recent-objects list happens on success or when the user
	// answers NO to the prompt; YES keeps the object.
	if (response==NO) {
		editView.removeObject(obj);
		editView.removeFromMostRecentUsedObjects(obj);
	}
	return CommonTrace.exit(trace, response==NO);
}


/**
 * This method is to save an object after removing object from project.
 * @param  the obj used to remove its model data and to ensure the source
 * in edit view linked to the object.
 */
public boolean objectRemoved(Object obj) {
	CommonTrace trace = null;
	if (CommonTrace.isTrace())
		trace = CommonTrace.create("com.ibm.db2.tools.dev.dc.cm.mgr", "EditMgr", this, "objectRemoved(Object obj)",  new Object[] {obj});

	// Without an edit view there is nothing to save, so removal counts as successful.
	if (editView == null) {
		return CommonTrace.exit(trace, true);
	}

	String messageText = null;
	messageText = editView.saveObject(obj);
	if(trace != null){
		if ( messageText == null )
			CommonTrace.write(trace,  "Save object successful");
		else CommonTrace.write(trace,  "Save object fails");
	}
	// Success means saveObject returned no message.
	return CommonTrace.exit(trace, messageText == null);
}
/**
 * This method is to update model because of editing the member in BaseObject.
 * 
 * @param  action, the action issued
 * @param  object, the object to update model
 */
public void updateModel(String action, Object obj) {
	CommonTrace trace = null;
	if (CommonTrace.isTrace())
		trace = CommonTrace.create("com.ibm.db2.tools.dev.dc.cm.mgr", "EditMgr", this, "updateModel(String action, Object obj)",  new Object[] {action, obj});
	CommonTrace.exit(trace);
}


/**
 * Shows the edit view.
 */
public void showView(JFrame parentFrame, int view, Object obj) {
	CommonTrace trace = null;
	if (CommonTrace.isTrace())
		trace = CommonTrace.create("com.ibm.db2.tools.dev.dc.cm.mgr", "EditMgr", this, "showView(JFrame parentFrame, int view, Object obj)", new Object[] {parentFrame, new Integer(view), obj});
	Utility.createView(getEditView(), view);
	CommonTrace.exit(trace);
}
/**
 * Updates the build toolbar of the edit view if the routine is the one
 * currently being edited.
 * @param routine
 */
public void update(RLRoutine routine) {
	CommonTrace trace = null;
	if (CommonTrace.isTrace())
		trace = CommonTrace.create("com.ibm.db2.tools.dev.dc.cm.mgr", "EditMgr", this, "update(RLRoutine routine)", new Object[] {routine} );
	if (editView != null) {
		RLRoutine rtn = editView.getCurrentRoutine();
		// Only the routine being edited, compared by identity, gets its build toolbar refreshed.
		if( rtn != null && rtn == routine ) {
			editView.updateBuildToolBar(routine);
		}
	}
	CommonTrace.exit(trace);
}
/**
 * This method is for action forwarding: the action is processed for the
 * routine currently being edited.
 * 
 * @param  action, the action to process
 */
public void processAction(String action)
{
	CommonTrace trace = null;
	if (CommonTrace.isTrace())
		trace = CommonTrace.create("com.ibm.db2.tools.dev.dc.cm.mgr", "EditMgr", this, "processAction(String action)", new Object[] {action});

	// getEditView creates and shows the view if none exists, so this forwarding always brings the
	// edit view up.
	EditView editView = getEditView();
	if (editView != null) {
		RLRoutine routine = editView.getCurrentRoutine();
		// Actions are forwarded only when a routine is open in the view.
		if (routine != null) {
			editView.updateBuildToolBar( routine );
			ComponentMgr.getInstance().processAction(action, routine);
		}
	}
	CommonTrace.exit(trace);

}
/**
 * Get called whenever window is about to be closed
 * @param e java.awt.event.WindowEvent
 */
public void windowClosing(WindowEvent e) {
	CommonTrace trace = null;
	if (CommonTrace.isTrace())
		trace = CommonTrace.create("com.ibm.db2.tools.dev.dc.cm.mgr", "EditMgr", this, "windowClosing(WindowEvent e)", new Object[] {e} );
	CommonTrace.exit(trace);
}
/**
 * For interface of WindowListener implementation
 * @param we java.awt.event.WindowEvent
 */
public void windowClosed(WindowEvent e) {
	CommonTrace trace = null;
	if (CommonTrace.isTrace())
		trace = CommonTrace.create("com.ibm.db2.tools.dev.dc.cm.mgr", "EditMgr", this, "windowClosed(WindowEvent e)", new Object[] {e} );
	CommonTrace.exit(trace);
}
/**
 * For interface of WindowListener implementation
 * @param we java.awt.event.WindowEvent
 */
public void windowActivated(WindowEvent e) {
	CommonTrace trace = null;
	if (CommonTrace.isTrace())
		trace = CommonTrace.create("com.ibm.db2.tools.dev.dc.cm.mgr", "EditMgr", this, "windowActivated(WindowEvent e)", new Object[] {e} );
	CommonTrace.exit(trace);
}
/**
 * For interface of WindowListener implementation
 * @param we java.awt.event.WindowEvent
 */
public void windowDeactivated(WindowEvent e) {
	CommonTrace trace = null;
	if (CommonTrace.isTrace())
		trace = CommonTrace.create("com.ibm.db2.tools.dev.dc.cm.mgr", "EditMgr", this, "windowDeactivated(WindowEvent e)", new Object[] {e} );
	CommonTrace.exit(trace);
}
/**
 * For interface of WindowListener implementation
 * @param we java.awt.event.WindowEvent
 */
public void windowDeiconified(WindowEvent e) {
	CommonTrace trace = null;
	if (CommonTrace.isTrace())
		trace = CommonTrace.create("com.ibm.db2.tools.dev.dc.cm.mgr", "EditMgr", this, "windowDeiconified(WindowEvent e)", new Object[] {e} );
	CommonTrace.exit(trace);
}
/**
 * For interface of WindowListener implementation
 * @param we java.awt.event.WindowEvent
 */
public void windowIconified(WindowEvent e) {
	CommonTrace trace = null;
	if (CommonTrace.isTrace())
		trace = CommonTrace.create("com.ibm.db2.tools.dev.dc.cm.mgr", "EditMgr", this, "windowIconified(WindowEvent e)", new Object[] {e} );
	CommonTrace.exit(trace);
}
/**
 * For interface of WindowListener implementation
 * @param we java.awt.event.WindowEvent
 */
public void windowOpened(WindowEvent e) {
	CommonTrace trace = null;
	if (CommonTrace.isTrace())
		trace = CommonTrace.create("com.ibm.db2.tools.dev.dc.cm.mgr", "EditMgr", this, "windowOpened(WindowEvent e)", new Object[] {e} );
	CommonTrace.exit(trace);
}
}
