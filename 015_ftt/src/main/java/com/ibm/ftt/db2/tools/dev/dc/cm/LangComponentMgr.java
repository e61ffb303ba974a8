package com.ibm.ftt.db2.tools.dev.dc.cm;

import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.db2.tools.common.support.AssistManager;
import com.ibm.db2.tools.dev.dc.cm.mgr.EditMgr;
import com.ibm.db2.tools.dev.dc.cm.mgr.OutputViewMgr;
import com.ibm.db2.tools.dev.dc.cm.mgr.SelectedObjMgr;
import com.ibm.db2.tools.dev.dc.cm.mgr.ServerViewMgr;
import com.ibm.db2.tools.dev.dc.cm.model.DCFolder;
import com.ibm.db2.tools.dev.dc.cm.model.ModelUtil;
import com.ibm.db2.tools.dev.dc.cm.obj.BaseOptionsMgr;
import com.ibm.db2.tools.dev.dc.cm.obj.ConMgr;
import com.ibm.db2.tools.dev.dc.cm.obj.ObjMgr;
import com.ibm.db2.tools.dev.dc.cm.obj.ProjMgr;
import com.ibm.db2.tools.dev.dc.cm.obj.SQLJTMgr;
import com.ibm.db2.tools.dev.dc.cm.obj.ServerMgr;
import com.ibm.db2.tools.dev.dc.cm.obj.TableMgr;
import com.ibm.db2.tools.dev.dc.cm.obj.TriggerMgr;
import com.ibm.db2.tools.dev.dc.cm.obj.UDFMgr;
import com.ibm.db2.tools.dev.dc.cm.util.ViewCoords;
import com.ibm.db2.tools.dev.dc.cm.view.deploy.DeploymentTool;
import com.ibm.db2.tools.dev.dc.im.IMInterface;
import com.ibm.db2.tools.dev.dc.mri.CMResources;
import com.ibm.db2.tools.dev.dc.svc.Service;
import com.ibm.db2.tools.dev.dc.svc.files.FileMonitor;
import com.ibm.db2.tools.dev.dc.util.ClientUtil;
import com.ibm.db2.tools.dev.dc.util.MsgQueueInterface;
import com.ibm.db2.tools.dev.dc.util.Utility;
import com.ibm.db2.tools.dev.dc.util.message.DCMsg;
import com.ibm.etools.rdbschema.RDBStructuredType;
import com.ibm.etools.rdbschema.RDBTable;
import com.ibm.etools.rdbschema.RDBTrigger;
import com.ibm.etools.rlogic.RLDBConnection;
import com.ibm.etools.rlogic.RLJar;
import com.ibm.etools.rlogic.RLMethod;
import com.ibm.etools.rlogic.RLProject;
import com.ibm.etools.rlogic.RLRoutine;
import com.ibm.etools.rlogic.RLStoredProcedure;
import com.ibm.etools.rlogic.RLUDF;
import com.ibm.etools.rlogic.RLView;
import com.ibm.ftt.db2.tools.dev.dc.cm.obj.LangSPMgr;
import com.ibm.ftt.db2.tools.dev.dc.svc.files.LangFileMonitor;

import java.io.File;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

/**
 * Initializes ComponentMgr and provides static access to it and its ObjMgr's.
 * 
 */
public class LangComponentMgr {
	
	private static final String copyright =
		"Licensed Materials -- Property of Northwind Labs\n"
			+ "(c) Copyright Northwind Labs, 1999, 2001, 2002.\n"
			+ "All Rights Reserved.\n"
			+ "US Government Users Restricted Rights -\n"
			+ "Use, duplication or disclosure restricted by\n"
			+ "GSA ADP Schedule Contract with Northwind Labs.";

	//	Singleton instance
	protected static LangComponentMgr myself;

	protected MsgQueueInterface cmQueue;
	protected String rootDir; //Root directory path
	protected String curDir; //Current directory
	/**
	 * Static and overwritten by every constructor and initialize call; getSettingsDir and
	 * getOldSettingsDir read it, so the settings path depends on the most recent initialize. Value
	 * 3 selects the plugin location branch.
	 */
	protected static int ideType = 2;
	/**
	 * Lazily filled by getObjMgr; only one manager per type key, and setObjMgr replaces any
	 * earlier one of that type.
	 */
	protected static HashMap objMgrs; //Integer key -> ObjMgr value
	protected static Vector services; //Active service classes
	protected IMInterface im;
	protected static Object monitor; //File monitor reference
	/**
	 * Created on the first getLock call; maps each locked object to the object holding its lock.
	 */
	protected Hashtable objectSafe; //Locked object -> locker

	protected LangComponentMgr(IMInterface im, String lang, String rootDir, int ide) {
		CommonTrace t = null;
		if (CommonTrace.isTrace()) {
			// The trace names the base ComponentMgr class and package, so entries from this class
			// appear under those names.
			t = CommonTrace.create("com.ibm.db2.tools.dev.dc.cm", "ComponentMgr", this, "ComponentMgr(IMInterface im, String lang, String rootDir, int ide)", new Object[] { im, lang, rootDir, new Integer(ide)});
		}

		this.im = im;
		
		//Default locale policy to DB2
		if( (lang != null) && (lang.length() != 0) ){
			AssistManager.setLocalePolicy(lang);
		} else {
			AssistManager.setLocalePolicy("DB2");	
		}
		ideType = ide;

		//Initialize rootDir if not specified
		if( (rootDir != null) && (rootDir.length() != 0) ){
			this.rootDir = rootDir;
		//Initialize rootDir to settings dir if not specified
		} else {
			// Builds "<settings dir><separator><projects dir name>", the same default used by
			// initialize and getCurDir.
			StringBuffer buf = new StringBuffer(256);
			getSettingsDir(buf);	
			buf.append(File.separator).append(getProjectsDirName());
			this.rootDir = buf.toString();
		}
		
		//Create root directory if it doesn't exist
		File rhome = new File(this.rootDir);	
		rhome.mkdirs();
		// Same pattern as reinitialization: curDir takes the raw parameter, which may be null or
		// empty even though this.rootDir was defaulted above.
		curDir = rootDir;

		objMgrs = new HashMap(23);
		services = new Vector();

		//Setup messaging with IDE
		if (im != null)
			cmQueue = im.getCMQueue();
		
		CommonTrace.exit(t);
	}

/**
 * @param frame Frame object (unused)
 */
public static LangComponentMgr initialize(IMInterface im, Object frame, String lang, String rootDir, int ide) {

    return initialize(im, lang, rootDir, ide);
}
/**
 * Creates or reinitializes the singleton instance.
 */
public static LangComponentMgr initialize(IMInterface im, String lang, String rootDir, int ide) {
	CommonTrace t = null;
	if (CommonTrace.isTrace())
		t = CommonTrace.create("com.ibm.db2.tools.dev.dc.cm", "ComponentMgr", "initialize(IMInterface im, String lang, String rootDir, int ide)", new Object[] { im, lang, rootDir, new Integer(ide)});

	//Construct the containing class if this is the first time here
	if (myself == null) {
		myself = new LangComponentMgr(im, lang, rootDir, ide);
	
	//Reinitialize
	} else {
			myself.im = im;
		// Unlike the constructor, this path does not check im for null, so reinitializing with a
		// null IMInterface throws here.
		myself.cmQueue = im.getCMQueue();
		ideType = ide;

		//Default locale policy to DB2 if not specified
		if( (lang != null) && (lang.length() != 0) ){
			AssistManager.setLocalePolicy(lang);
		} else {
			AssistManager.setLocalePolicy("DB2");	
		}


		//Initialize rootDir if not specified
		if( (rootDir != null) && (rootDir.length() != 0) ){
			myself.rootDir = rootDir;
		//Initialize rootDir to settings dir if not specified
		} else {
			StringBuffer buf = new StringBuffer(256);
			getSettingsDir(buf);	
			buf.append(File.separator).append(getProjectsDirName());
			myself.rootDir = buf.toString();
		}
	
		//Create root directory if it doesn't exist
		File rhome = new File(myself.rootDir);
		rhome.mkdirs();
		// Set from the parameter, not from myself.rootDir, so when rootDir is null or empty curDir
		// becomes that value while rootDir gets the settings-based default; getCurDir then
		// rebuilds the default on null.
		myself.curDir = rootDir;
	}
	

	// Start the file change monitor
	monitor = new LangFileMonitor(myself);
	services.addElement(monitor);

	return (LangComponentMgr) CommonTrace.exit(t, myself);
}

/**
 * Return reference to the component manager.
 */
public synchronized static LangComponentMgr getInstance() {
	CommonTrace t = null;
	if (CommonTrace.isTrace())
		t = CommonTrace.create("com.ibm.db2.tools.dev.dc.cm", "ComponentMgr", "getInstance()");

	// Lazy fallback when initialize was never called: no IMInterface, so cmQueue stays null, cmMsg
	// drops messages, and openView and processIDEAction would fail on the null im.
	if (myself == null) 
		myself = new LangComponentMgr(null, "DB2", null, 0);

	return (LangComponentMgr) CommonTrace.exit(t, myself);
}

/**
 * @param msg The message queued.
 */
public void cmMsg(Runnable msg) {
	if (cmQueue != null)
		cmQueue.putMsg(msg);
}

/**
 * Process a message sent from the IDE to some model object to this ComponentMgr.
 * 
 * @param msg A DCMsg object
 */
public void processMsg(DCMsg msg) {
	CommonTrace t = null;
	if (CommonTrace.isTrace())
		t = CommonTrace.create("com.ibm.db2.tools.dev.dc.cm", "ComponentMgr", this, "processMsg(DCMsg msg)", new Object[] { msg});

	if (msg != null) {
		Object obj = msg.getObject();
		// Only folder messages with no message text are routed by folder type; any other folder
		// message falls through to the instanceof chain below and, since a DCFolder matches none
		// of those types, reaches manager 0.
		if (obj instanceof DCFolder && msg.getMsg() == null) {
			int objType = ((DCFolder) obj).getObjectType();
			switch (objType) {
				// Folder types not listed here drop out of the switch and are handled by the
				// object-type chain below.
				default :
					break;

				case 4 :
				case 5 :
					getObjMgr(1).processMsg(msg);
					CommonTrace.exit(t);
					return;

				case 6 :
				case 7 :
					getObjMgr(2).processMsg(msg);
					CommonTrace.exit(t);
					return;

				case 8 :
				case 9 :
					getObjMgr(4).processMsg(msg);
					CommonTrace.exit(t);
					return;

				case 12 :
				case 13 :
				case 30 :
				case 31 :
					getObjMgr(7).processMsg(msg);
					CommonTrace.exit(t);
					return;

				case 26 :
				case 27 :
				case 34 :
				case 35 :
				case 36 :
				case 37 :
					getObjMgr(11).processMsg(msg);
					CommonTrace.exit(t);
					return;

			}
		}

		// RLJar, structured types and methods are tested first so they go to manager 11 before the
		// broader checks that follow.
		if (obj instanceof RLJar || obj instanceof RDBStructuredType || obj instanceof RLMethod)
			getObjMgr(11).processMsg(msg);
		else if (obj instanceof RLStoredProcedure)
			getObjMgr(1).processMsg(msg);
		else if (obj instanceof RLUDF)
			getObjMgr(2).processMsg(msg);
		else if (msg.getObject() instanceof RDBTable)
			getObjMgr(7).processMsg(msg);
		else if (obj instanceof RDBTrigger)
			getObjMgr(4).processMsg(msg);
		else if (obj instanceof RLDBConnection)
			getObjMgr(9).processMsg(msg);
		else
			getObjMgr(0).processMsg(msg);
	}
	CommonTrace.exit(t);
}

/**
 * Process an action sent from the IDE that applies to the current selection.
 * 
 * @param actionID The action identifier
 * @return true if the action was processed successfully
 */
public boolean processAction(String actionID) {
	CommonTrace t = null;
	if (CommonTrace.isTrace())
		t = CommonTrace.create("com.ibm.db2.tools.dev.dc.cm", "ComponentMgr", this, "processAction(String actionID)", new Object[] { actionID});

	if ("DC_DATA".equals(actionID)) {
		ServerViewMgr.getInstance().showView(2,"");
		return CommonTrace.exit(t, true);
  } else if ("OPTIONS".equals(actionID)) {
		return CommonTrace.exit(t, getObjMgr(6).processAction(actionID));
  } else if ("DC_OUTPUT".equals(actionID)) {
  	OutputViewMgr.getInstance().showView(6,"");
      return CommonTrace.exit(t, true);
  } else if ("DC_EDITOR".equals(actionID)) {
  	((EditMgr) (Object) EditMgr.getInstance()).getEditView();
 	return CommonTrace.exit(t, true);
  } else if ("DC_DEPLOYTOOL".equals(actionID)) {
  	DeploymentTool.getInstance();
  	return CommonTrace.exit(t, true);
 } else if ("EDIT_OBJECT".equals(actionID)) {
	// Routines open through the routine's own manager via the two-argument overload; any other
	// selection only brings up the editor view.
	Object selectedObj = SelectedObjMgr.getInstance().getObject();
	if (selectedObj instanceof RLRoutine) {
		processAction(actionID, selectedObj);
	} else {
		((EditMgr) (Object) EditMgr.getInstance()).getEditView();
	}
	return CommonTrace.exit(t, true);
  }


	// Every other action applies to the current selection and is routed by its type.
	return CommonTrace.exit(t, processAction(actionID, SelectedObjMgr.getInstance().getObject()));
}

/**
 * Process the specified action.
 * 
 * @param anAction The action identifier
 * @param arg Object that the action applies to such as a project folder
 */
public boolean processAction(String anAction, Object arg) {
	CommonTrace t = null;
	if (CommonTrace.isTrace())
		t = CommonTrace.create("com.ibm.db2.tools.dev.dc.cm", "ComponentMgr", this, "processAction(String anAction, Object arg)", new Object[] { anAction, arg});

	boolean rc = false;
	int objectType = -1;
	if (arg instanceof DCFolder) {
		objectType = ((DCFolder) arg).getObjectType();
	}
	// New and open dialogs always go to the project manager, using the project that contains arg,
	// before any object-type routing.
	if ("NEW_DIALOG".equals(anAction) || "OPEN_DIALOG".equals(anAction)) {

		RLProject proj = ModelUtil.getProj(arg);
		rc = getObjMgr(0).processAction(anAction, proj);
	} else if (arg instanceof RLStoredProcedure || objectType == 4) {
		rc = getObjMgr(1).processAction(anAction, arg);
		//CONNECT
	} else if (((arg instanceof RLDBConnection) && (!anAction.equalsIgnoreCase("NEW_DIALOG"))) || objectType == 2) {
		// Only CONNECT or DISCONNECT on a type-2 folder shown in view type 2 go to the server
		// manager; every other connection action goes to the connection manager.
		if (objectType == 2 && ((DCFolder) arg).getViewType() == 2 && ("CONNECT".equals(anAction) || "DISCONNECT".equals(anAction))) {
			if (t != null) {
				CommonTrace.write(t, "ComponentMgr deferring to ServerMgr");
			}
			rc = getObjMgr(10).processAction(anAction, arg);
		} else {
			if (t != null) {
				CommonTrace.write(t, "ComponentMgr deferring to ConMgr");
			}
			rc = getObjMgr(9).processAction(anAction, arg);
		}
	} else if (arg instanceof RLUDF || objectType == 6) {
		rc = getObjMgr(2).processAction(anAction, arg);
		} else if (arg instanceof RDBTable || arg instanceof RLView || objectType == 12 || objectType == 30) {
			rc = getObjMgr(7).processAction(anAction,arg);
		} else if (arg instanceof RDBTrigger || objectType == 8) {
			//Forward to trigger manager
			rc = getObjMgr(4).processAction(anAction, arg);
		} else if (arg instanceof RLJar || arg instanceof RLMethod || arg instanceof RDBStructuredType || objectType == 26 || objectType == 27 || objectType == 37 || objectType == 35) {
		rc = getObjMgr(11).processAction(anAction, arg);
	} else {
	rc = getObjMgr(0).processAction(anAction, arg);
	}

	return CommonTrace.exit(t, rc);
}

/**
 * Opens some DC view
 * 
 * @param viewID View identifier such as DC view ID
 * @param coords Position of the view
 */
public void openView(int viewID, ViewCoords coords) {
	CommonTrace t = null;
	if (CommonTrace.isTrace())
		t = CommonTrace.create("com.ibm.db2.tools.dev.dc.cm", "ComponentMgr", this, "openView(int viewID, ViewCoords coords)", new Object[] { new Integer(viewID), coords});

	im.openView(viewID, coords);

	CommonTrace.exit(t);
}

/**
 * Order matters: object managers are terminated before services, and the lock table is emptied and
 * released last.
 */
protected void terminate() {
	CommonTrace t = null;
	if (CommonTrace.isTrace())
		t = CommonTrace.create("com.ibm.db2.tools.dev.dc.cm", "ComponentMgr", this, "terminate()");

	//Call terminate on all active ObjMgr's
	ObjMgr objMgr = null;
	Iterator e = objMgrs.values().iterator();
	while (e.hasNext()) {
		objMgr = (ObjMgr) e.next();
		objMgr.terminate();
	}

	//Terminate active services
	Service svc = null;
	Enumeration e1 = services.elements();
	while (e1.hasMoreElements()) {
		svc = (Service) e1.nextElement();
		svc.terminate();
	}
	if (objectSafe != null) {
		for (Enumeration n = objectSafe.keys(); n.hasMoreElements();) {
			objectSafe.remove(n.nextElement());
		}
		objectSafe = null;
	}

	CommonTrace.exit(t);
}

/**
 * Called before the IDE shuts down or DC is closed.
 * 
 * @return true if it is ok to close
 */
public boolean aboutToExit() {
	CommonTrace t = null;
	if (CommonTrace.isTrace())
		t = CommonTrace.create("com.ibm.db2.tools.dev.dc.cm", "ComponentMgr", this, "aboutToExit()");

	//Call aboutToExit on all active ObjMgr's
	ObjMgr objMgr = null;
	Iterator e = objMgrs.values().iterator();
	while (e.hasNext()) {
		objMgr = (ObjMgr) e.next();
		// The first manager that refuses stops the loop, so later managers are not asked and
		// nothing is terminated.
		if (!objMgr.aboutToExit())
			return CommonTrace.exit(t, false);
	}

	// Everything is shut down only after every manager has agreed to exit.
	terminate();
	return CommonTrace.exit(t, true);
}

/**
 * Called before the project directory is saved.
 * 
 * @param projName The name of the project being saved.
 * @return true to save the project
 */
public boolean aboutToSave(String projName) {
	CommonTrace t = null;
	if (CommonTrace.isTrace())
		t = CommonTrace.create("com.ibm.db2.tools.dev.dc.cm", "ComponentMgr", this, "aboutToSave(String projName)", new Object[] { projName});

	//Call aboutToSave on all active ObjMgr's
	ObjMgr objMgr = null;
	Iterator e = objMgrs.values().iterator();
	while (e.hasNext()) {
		objMgr = (ObjMgr) e.next();
		// The first manager that refuses vetoes the save; the remaining managers are not
		// consulted.
		if (!objMgr.aboutToSave(projName))
			return CommonTrace.exit(t, false);
	}

	return CommonTrace.exit(t, true);
}

protected void initiateIDE() {
	CommonTrace t = null;
	if (CommonTrace.isTrace())
		t = CommonTrace.create("com.ibm.db2.tools.dev.dc.cm", "ComponentMgr", this, "initiateIDE()");

	// A single vector is shared by all managers so each can add its initiation messages to it; it
	// is discarded afterwards.
	Vector msgs = new Vector();

	//Send initiation request to all active ObjMgr's
	ObjMgr objMgr = null;
	Iterator e = objMgrs.values().iterator();
	while (e.hasNext()) {
		objMgr = (ObjMgr) e.next();
		objMgr.initiate(ideType, msgs);
	}

	CommonTrace.exit(t);
}

/**
 * Get the object manager specified by the input type.
 * 
 * @param objType Integer constant value that identifies an object manager.
 */
public ObjMgr getObjMgr(int objType) {
	CommonTrace t = null;
	if (CommonTrace.isTrace())
		t = CommonTrace.create("com.ibm.db2.tools.dev.dc.cm", "ComponentMgr", this, "getObjMgr(int objType)", new Object[] { new Integer(objType)});

	Object o = objMgrs.get(new Integer(objType));

	//Create an ObjMgr and set it if it doesn't exist
	if (o == null) {
		// Only types 0, 1, 2, 4, 7, 9, 10 and 11 are created here; for any other type o stays
		// null, setObjMgr(null) returns false, and null is returned.
		switch (objType) {
			case 0 :
				o = new ProjMgr();
				break;
			case 1 :
				o = new LangSPMgr();
				break;
			case 2 :
				o = new UDFMgr();
				break;
			case 4 :
				o = new TriggerMgr();
				break;
			case 7 :
				o = new TableMgr();
				break;
			case 9 :
				o = new ConMgr();
				break;
			case 10 :
				o = new ServerMgr();
				break;
			case 11 :
				o = new SQLJTMgr();
				break;
		}

		// The return value is not checked; the new manager is stored only if its own getMgrType
		// matches a known type and class.
		setObjMgr((ObjMgr) o);
	}

	return (ObjMgr) CommonTrace.exit(t, o);
}

/**
 * @param mgr ObjMgr to register
 */
public void addObjMgr(ObjMgr mgr) {
	this.setObjMgr(mgr);
}

/**
 * @param mgr ObjMgr that is an instance of one of the known subclasses.
 */
public boolean setObjMgr(ObjMgr mgr) {

	if (mgr != null) {
		//Check the type
		int type = mgr.getMgrType();
		// A manager is accepted only when its reported type matches the expected class, for
		// example type 1 must be a LangSPMgr; unknown types and mismatches are rejected and not
		// stored.
		switch (type) {

			case 0 :
				if (!((Object) mgr instanceof ProjMgr))
					return false;
				break;

			case 1 :
				if (!(mgr instanceof LangSPMgr))
					return false;
				break;

			case 2 :
				if (!((Object) mgr instanceof UDFMgr))
					return false;
				break;

			case 4 :
				if (!((Object) mgr instanceof TriggerMgr))
					return false;
				break;
		
			case 7 :
				if (!((Object) mgr instanceof TableMgr))
					return false;
				break;

			case 9 :
				if (!((Object) mgr instanceof ConMgr))
					return false;
				break;

			case 10 :
				if (!((Object) mgr instanceof ServerMgr))
					return false;
				break;
				
			case 11 :
				if (!((Object) mgr instanceof SQLJTMgr))
					return false;
				break;

			case 6 :
				if (!((Object) mgr instanceof BaseOptionsMgr))
					return false;
				break;


			default :
				return false; //unknown type
		}

		//Store the ObjMgr instance
		objMgrs.put(new Integer(type), mgr);

		return true;
	}

	return false;
}

/**
 * @param svc Service to track
 */
public void addService(Object svc) {
	CommonTrace t = null;
	if (CommonTrace.isTrace())
		t = CommonTrace.create("com.ibm.db2.tools.dev.dc.cm", "ComponentMgr", this, "addService(Object svc)", new Object[] { svc});

	services.addElement(svc);

	CommonTrace.exit(t);
}

public void removeObjMgr(ObjMgr mgr) {
	CommonTrace t = null;
	if (CommonTrace.isTrace())
		t = CommonTrace.create("com.ibm.db2.tools.dev.dc.cm", "ComponentMgr", this, "removeObjMgr(ObjMgr mgr)", new Object[] { mgr});

	Integer key = new Integer(mgr.getMgrType());
	// Removes the entry only if this exact instance is registered, so a stale manager cannot
	// remove a newer one of the same type.
	if (objMgrs.get(key) == mgr)
		objMgrs.remove(key);

	CommonTrace.exit(t);
}

/**
 * Remove the specified object manager.
 */
public void removeObjMgr(int objType) {
	CommonTrace t = null;
	if (CommonTrace.isTrace())
		t = CommonTrace.create("com.ibm.db2.tools.dev.dc.cm", "ComponentMgr", this, "removeObjMgr(int objType)", new Object[] { new Integer(objType)});

	objMgrs.remove(new Integer(objType));

	CommonTrace.exit(t);
}

/**
 * @return Directory containing help files
 */
public String getHelpDir() {
	CommonTrace t = null;
	if (CommonTrace.isTrace())
		t = CommonTrace.create("com.ibm.db2.tools.dev.dc.cm", "ComponentMgr", this, "getHelpDir()");

	String db2path = ClientUtil.getDB2Path(); //Could be null

	if (t != null) {
		CommonTrace.write(t, "ComponentMgr.getHelpDir() getDB2Path: " + db2path);
	}

	// When getDB2Path returns null the path starts with "null" and exists() is false, so the
	// relative fallback is used.
	File gz = new File(db2path + File.separator + "infopop" + File.separator + "uamanager" + File.separator + "dcmap.gz");

	if (t != null) {
			CommonTrace.write(t, db2path + File.separator + "infopop" + File.separator + "uamanager" + File.separator + "dcmap.gz" + ": " + gz.exists());
	}
	if (gz.exists()) {
			return (String) CommonTrace.exit(t, db2path);
	}

	else {
			// Falls back to "..<separator>..", relative to the working directory.
			return (String) CommonTrace.exit(t, (new StringBuffer("..").append(File.separator).append("..").toString()) );  
	}

}

/**
 * Get the settings directory.
 * @return StringBuffer reference to input parameter.
 */
public static StringBuffer getSettingsDir(StringBuffer sb) {
	CommonTrace t = null;
	if (CommonTrace.isTrace())
		t = CommonTrace.create("com.ibm.db2.tools.dev.dc.cm", "ComponentMgr", "getSettingsDir(StringBuffer sb)", new Object[] { sb});

	if (sb == null)
		sb = new StringBuffer(256);

	// For IDE type 3 the settings are stored in the plugin location, and this method creates that
	// directory; the other branch relies on AssistManager for the settings path.
	if (ideType == 3)
		{
				sb.append(Utility.getWsadUtility().getPluginLocation());
				if (t != null) {
					CommonTrace.write(t, "WSAD settings directory is " + sb.toString());
				}	
				//Create settings directory if it doesn't exist
				File shome = new File(sb.toString());
				shome.mkdirs();
		}
	
	else 
	{
		sb.append(AssistManager.getInitializedDB2SettingsPath("DC"));
		if (t != null) {
			CommonTrace.write(t, "Settings directory is " + sb.toString());
		}
	}
	return (StringBuffer) CommonTrace.exit(t, sb);
}

/**
 * @return StringBuffer reference to input parameter.
 */
public static StringBuffer getOldSettingsDir(StringBuffer sb) {
	CommonTrace t = null;
	if (CommonTrace.isTrace())
		t = CommonTrace.create("com.ibm.db2.tools.dev.dc.cm", "ComponentMgr", "getOldSettingsDir(StringBuffer sb)", new Object[] { sb});

	if (sb == null)
		sb = new StringBuffer(256);

	if (ideType == 3)
		sb.append(Utility.getWsadUtility().getPluginLocation());
	else
	{
		// If user.home is missing the path starts with the separator, for example "/IBM/DB2DC".
		String rootDir = System.getProperty("user.home");
		if (rootDir != null)
		{
			sb.append(rootDir);
		}
		sb.append(File.separator).append("IBM").append(File.separator).append("DB2DC");
	}
	//Create settings directory if it doesn't exist
	File shome = new File(sb.toString());
	shome.mkdirs();
	return (StringBuffer) CommonTrace.exit(t, sb);
}

/**
 * @return String Absolute directory path to project. 
 */
public String getRootDir() {
	CommonTrace t = null;
	if (CommonTrace.isTrace())
		t = CommonTrace.create("com.ibm.db2.tools.dev.dc.cm", "ComponentMgr", this, "getRootDir()");

	return (String) CommonTrace.exit(t, rootDir);
}

/**
 * Change the current directory
 */
public void setCurDir(String aCurDir) {
	CommonTrace t = null;
	if (CommonTrace.isTrace())
		t = CommonTrace.create("com.ibm.db2.tools.dev.dc.cm", "ComponentMgr", this, "setCurDir(String aCurDir)", new Object[] { aCurDir});

	curDir = aCurDir;

	CommonTrace.exit(t);
}

/**
 * @return String Absolute directory path to current directory. 
 */
public String getCurDir() {
	CommonTrace t = null;
	if (CommonTrace.isTrace())
		t = CommonTrace.create("com.ibm.db2.tools.dev.dc.cm", "ComponentMgr", this, "getCurDir()");

	// Lazily set to the default projects directory when initialize left curDir null.
	if (curDir == null) {
		StringBuffer sb = getSettingsDir(new StringBuffer(256));
		sb.append(File.separator).append(getProjectsDirName());		
		curDir = sb.toString();
	}

	return (String) CommonTrace.exit(t, curDir);
}

/**
 * Returns the IDE type.
 * @return int The type of IDE.
 */
public int getIdeType() {
	CommonTrace t = null;
	if (CommonTrace.isTrace())
		t = CommonTrace.create("com.ibm.db2.tools.dev.dc.cm", "ComponentMgr", this, "getIdeType()");

	return CommonTrace.exit(t, ideType);
}

/**
 * @param frame  Ignored.
 */
public void setFrame(Object frame) {
   //Not used
}

public Object getFrame() {
	
	return null;
}

/**
 * Process an action in the IDE that is not a DC action.
 * @param action  An IDE action ID.
 * @param obj  Currently selected object
 */
public void processIDEAction(String action, Object obj) {
   CommonTrace t = null;
   if (CommonTrace.isTrace())
	   t = CommonTrace.create("com.ibm.db2.tools.dev.dc.cm", "ComponentMgr", this, "processIDEAction(String action, Object obj)", new Object[] { action, obj });

   //Pass to interface
   im.processAction(action, obj);

   CommonTrace.exit(t);
}

/**
 * @return FileMonitor Instance that monitors files for changes 
 */
public FileMonitor getMonitor()
{
	CommonTrace t = null;
	if (CommonTrace.isTrace())
		t = CommonTrace.create("com.ibm.db2.tools.dev.dc.cm", "ComponentMgr", this, "getMonitor()");

	return (FileMonitor) CommonTrace.exit(t, (FileMonitor)monitor);
}

/**
 * Get a lock on an object.
 * @return true       lock is granted
 * @param obj         object to lock
 */
public boolean getLock(Object obj, Object locker) {
	CommonTrace t = null;
	if (CommonTrace.isTrace())
		t = CommonTrace.create("com.ibm.db2.tools.dev.dc.cm", "ComponentMgr", this, "getLock(Object obj, Object locker)", new Object[] { obj, locker });

	if (obj == null || locker == null)
		return CommonTrace.exit(t, false);

	boolean locked = false;
	if (objectSafe == null) {
		objectSafe = new Hashtable(7);
	} else {
		// A lock is exclusive per object, even for the same locker: a second request for an object
		// that is already locked returns false.
		locked = objectSafe.containsKey(obj);
	}
	if (!locked) {
		objectSafe.put(obj, locker);
		return CommonTrace.exit(t, true);
	}
	return CommonTrace.exit(t, false);
}

/**
 * Who has the object.
 * @return locker                 Object that has the lock (or null if no one)
 * @param obj         object to lock
 */
public Object getLocker(Object obj) {
	CommonTrace t = null;
	if (CommonTrace.isTrace())
		t = CommonTrace.create("com.ibm.db2.tools.dev.dc.cm", "ComponentMgr", this, "getLocker(Object obj)", new Object[] { obj });

	if (objectSafe == null || obj == null)
		return CommonTrace.exit(t, null);
	return CommonTrace.exit(t, objectSafe.get(obj));
}

/**
 * @param obj         object lock is to be removed
 */
public void removeLock(Object obj) {
	CommonTrace t = null;
	if (CommonTrace.isTrace())
		t = CommonTrace.create("com.ibm.db2.tools.dev.dc.cm", "ComponentMgr", this, "removeLock(Object obj)", new Object[] { obj });

	if (objectSafe != null && obj != null && objectSafe.containsKey(obj)) {
		objectSafe.remove(obj);
	}

	CommonTrace.exit(t);
}

	/**
	 * Return the projects directory name given the OS type and locale/encoding support
	 */
    public static String getProjectsDirName() {
		CommonTrace t = null;
		if (CommonTrace.isTrace()) {
			t = CommonTrace.create("com.ibm.db2.tools.dev.dc.cm", "ComponentMgr", "getProjectsDirName()");
		}

		String osname = System.getProperty("os.name"); 
		if (t != null) CommonTrace.write(t, "ComponentMgr - osname = " + osname);
		String lgname = AssistManager.getPreferredLanguage().toString();
		if (t != null) CommonTrace.write(t, "ComponentMgr - lgname = " + lgname);
		String fileencoding = System.getProperty("file.encoding");
		if (t != null) CommonTrace.write(t, "ComponentMgr - file.encoding = " + fileencoding);

		// On Solaris with a CJK locale and a non-UTF-8 encoding, use the untranslated name
		if ((osname.startsWith("Solaris") || osname.startsWith("SunOS")) && (lgname.equals("ja_JP")||lgname.equals("ko_KR")||lgname.equals("zh_CN")||lgname.equals("zh_TW")) && !fileencoding.equals("UTF-8")) {
	    		return (String) CommonTrace.exit(t, "Projects");
    		} else
	    		return (String) CommonTrace.exit(t, CMResources.get(795));
    	}

}
