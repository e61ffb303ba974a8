package com.ibm.ftt.db2.tools.dev.dc.cm.obj;

import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.db2.tools.dev.dc.cm.ComponentMgr;
import com.ibm.db2.tools.dev.dc.cm.mgr.EditMgr;
import com.ibm.db2.tools.dev.dc.cm.mgr.OutputViewMgr;
import com.ibm.db2.tools.dev.dc.cm.mgr.SelectedObjMgr;
import com.ibm.db2.tools.dev.dc.cm.model.ModelFactory;
import com.ibm.db2.tools.dev.dc.cm.model.TransferableObject;
import com.ibm.db2.tools.dev.dc.cm.obj.BaseOptionsMgr;
import com.ibm.db2.tools.dev.dc.cm.obj.UDFMgr;
import com.ibm.db2.tools.dev.dc.cm.parser.java.DCJavaParser;
import com.ibm.db2.tools.dev.dc.cm.view.FileChooserPanel;
import com.ibm.db2.tools.dev.dc.im.view.DCFileFilter;
import com.ibm.db2.tools.dev.dc.mri.CMResources;
import com.ibm.db2.tools.dev.dc.mri.MsgResources;
import com.ibm.db2.tools.dev.dc.svc.db.api.DatabaseAPI;
import com.ibm.db2.tools.dev.dc.svc.db.api.DatabaseAPIFactory;
import com.ibm.db2.tools.dev.dc.svc.makers.BadBuilderCreation;
import com.ibm.db2.tools.dev.dc.svc.makers.BadGetterCreation;
import com.ibm.db2.tools.dev.dc.svc.makers.Builder;
import com.ibm.db2.tools.dev.dc.svc.makers.Dropper;
import com.ibm.db2.tools.dev.dc.svc.util.BuildUtilities;
import com.ibm.db2.tools.dev.dc.util.Utility;
import com.ibm.db2.tools.dev.dc.util.message.DCMsg;
import com.ibm.etools.rdbschema.RDBDocumentRoot;
import com.ibm.etools.rlogic.RLDBConnection;
import com.ibm.etools.rlogic.RLExtendedOptions;
import com.ibm.etools.rlogic.RLRoutine;
import com.ibm.etools.rlogic.RLSource;
import com.ibm.etools.rlogic.RLStoredProcedure;
import com.ibm.etools.rlogic.RLUDF;
import com.ibm.ftt.db2.tools.dev.dc.svc.makers.LangMakerFactory;
import com.ibm.lpex.core.LpexView;

import java.awt.Toolkit;
import java.awt.datatransfer.ClipboardOwner;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.List;

import javax.swing.JFileChooser;

/**

 * This class provides various utility functions like builds and source code

 * retrieval for routines.

 * <p>                  

 */ 

public class LangObjUtil {

	private static final String copyright = 

	"Licensed Materials -- Property of Example Corp\n" + //$NON-NLS-1$

	"(c) Copyright Example Corporation, 1999, 2001, 2002.\n" + //$NON-NLS-1$
	"All Rights Reserved.\n" + //$NON-NLS-1$
	"US Government Users Restricted Rights -\n" + //$NON-NLS-1$
	"Use, duplication or disclosure restricted by\n" + //$NON-NLS-1$

	"GSA ADP Schedule Contract with Example Corp."; //$NON-NLS-1$

	/**

	 * Parse through a java source and return a list.  List

	 * contains data in the following sequence:

	 * <ol start=0>

	 * <li>PackageName: if any


	 * </ol>

	 */

	static String[] parseJavaSource(String sourceCode){

		CommonTrace t = null; 
		if(CommonTrace.isTrace()) {
			t = CommonTrace.create("com.ibm.db2.tools.dev.dc.cm.obj", "LangObjUtil",
				"parseJavaSource(String sourceCode)", new Object[] { sourceCode });
		}

                

		//stateful lpex view so both obj and view in one

		LpexView lpexview = new LpexView();


                //set the source to the lpex's view

		lpexview.setText(sourceCode);

		//Create the parser using lpex view

		DCJavaParser parser  = new DCJavaParser(lpexview); 

		//send parse request to parser

		parser.parseGrammar();


		//make space for return data

		//!!!!!!!WARNING: INDICES MUST BE INCREMENTAL!!!!!!!///

		//!!!!!!WARNING: IF MORE DATA IS ADDED, MAKE SURE THAT THE ARRAY SIZE IS RIGHT!!!!!!/////
		String returnData[] = new String[1];

		//get package name

		String packageN = parser.getPackageName();

		// Index 0 is the only slot. Callers read parseData[0], so its position must stay fixed if
		// more fields are added.
		returnData[0]	= packageN;

		    return (String[])CommonTrace.exit(t, returnData);

	}

	/**

	* Update the object with the source without replacing the 

	* entire contet with what is given.

	*/

	static void updateObjectWithSource(RLRoutine routineObj, String fileName) {

		CommonTrace t = null; 
		if(CommonTrace.isTrace()) {
			t = CommonTrace.create("com.ibm.db2.tools.dev.dc.cm.obj", "LangObjUtil",
				"updateObjectWithSource(RLRoutine routineObj, String fileName)", new Object[] { routineObj, fileName });
		}

		// Reuses the routine's first source object, or creates one if the routine has none, so the
		// routine ends up with exactly one source to update.
		RLSource srcObj = null;

		// clear out the model now so you can rebuild it

		if((routineObj.getSource()).isEmpty()) {

			ModelFactory mf = ModelFactory.getInstance();

			srcObj = mf.createSource(routineObj);

		} else {

			// Only the first source is used, even when the list holds more.
			srcObj = (RLSource)(routineObj.getSource()).iterator().next();

			// The body is cleared so the file set below becomes the source of the content.
			srcObj.setBody(null);

		}

		// set the correct source file

		srcObj.setFileName(fileName);

		// The timestamp is epoch milliseconds stored as a string, for example "1020000000000".
		srcObj.setLastModified(String.valueOf(System.currentTimeMillis()));

		((RDBDocumentRoot)routineObj).setDirty(Boolean.valueOf(true));

		CommonTrace.exit(t);

	}

	/**

	* Update the object with the source code carried by a message.

	*/

	static void updateObjectFromMsg(RLRoutine rtnObj, DCMsg msg) throws Exception {

		CommonTrace t = null; 
		if(CommonTrace.isTrace()) {
			t = CommonTrace.create("com.ibm.db2.tools.dev.dc.cm.obj", "LangObjUtil",
				"updateObjectFromMsg(RLRoutine rtnObj, DCMsg msg)", new Object[] { rtnObj, msg });
		}

		 

		String sourceBody = msg.getSourceCode();

		

		ModelFactory modelf = ModelFactory.getInstance();

		RLSource source = null;

		// As in updateObjectWithSource, the first existing source is reused, but its body is kept
		// here.
		if((rtnObj.getSource()).isEmpty()) {

			source = modelf.createSource(rtnObj);

		} else {

			source = (RLSource)(rtnObj.getSource()).iterator().next();

		}

		String rootDir = Utility.getSourceCodePath(rtnObj);

		

		StringBuffer fileName = new StringBuffer(256);

		try {

			//Create the path if needed

			BuildUtilities.createDir(rootDir);

			if (rtnObj.getLanguage().equalsIgnoreCase("Java")) {

				if (t != null)

					CommonTrace.write(t, "LangObjUtil 1 - rtnObj.getLanguage() "+rtnObj.getLanguage());

				if (t != null)

					CommonTrace.write(t, "LangObjUtil 2 - rtnObj.getClassName() "+rtnObj.getClassName());

				String className = rtnObj.getClassName();

				// Only the simple name becomes the file name. For example "pkg.sub.Proc" becomes
				// "Proc", giving rootDir/Proc.java or rootDir/Proc.sqlj.
				if (className.indexOf(".")!=-1)

					//Only need the last part of the class name, this is all the file name should				

					//be.

					className = className.substring(className.lastIndexOf(".")+1, className.length());

				String ext = null;

				// A true flag marks SQLJ source. Only then is the DB2 package name taken from the
				// precompile options and stored on the source.
				if (msg.getSourceCodeFlag()) {

					//Getting Package Name										

					String preCompOpts = msg.getPrecompileOpts();

					String db2PkgName = BuildUtilities.extractDb2PackageName(preCompOpts);

					source.setDb2PackageName(db2PkgName);

					ext = "sqlj";

				} else {

					ext = "java";

				}

				// Parsing runs only for Java routines, to record the Java package name on the
				// source.
				String[] parseData = parseJavaSource(sourceBody);

				String packageName = parseData[0];

				source.setPackageName(packageName);

				//Copy the Result Source to a new file.

				fileName.append(rootDir).append(File.separator);

				fileName.append(className).append('.').append(ext);

			} else if (rtnObj.getLanguage().equalsIgnoreCase("SQL")) {

				fileName.append(rootDir).append(File.separator);

				// SQL routines get rootDir plus the converted routine name plus ".sql".
				fileName.append(Utility.sqlToJava(rtnObj.getName(), true)).append('.').append("sql");

			}

			//SQL routines in this IDE keep their source body in the model instead of a file.

			if (ComponentMgr.getInstance().getIdeType() == 3 &&

				rtnObj.getLanguage().equalsIgnoreCase("SQL")) {

				if (t != null)

					CommonTrace.write(t, "LangObjUtil.updateObjectFromMsg. going to set source body =  "+sourceBody);

				// For IDE type 3 the SQL body is stored in the model and no file is written, so
				// the file name built above is unused.
				source.setBody(sourceBody);

			} else {

				String fn = fileName.toString();

				if (t != null)

					CommonTrace.write(t, "LangObjUtil.updateObjectFromMsg. going to set Filename to "+fn);

				// The file is written before setFileName, so the model points at the file only
				// after the copy returns without an exception.
				BuildUtilities.copySourceToFile(sourceBody, new File(fn));

				source.setFileName(fn);

			}

		} catch (IOException ioe) {

			// IOException is traced and passed on to the caller, and the source may already
			// carry package names set before the failure.
			CommonTrace.catchBlock(t);

			throw ioe;

		}

		CommonTrace.exit(t);

	}

	/**

	 * Returns true if you need to get the source for the object completely.

	 */

	public static boolean needToGetSource(RLRoutine routineObj) {

		CommonTrace t = null; 
		if(CommonTrace.isTrace()) {
			t = CommonTrace.create("com.ibm.db2.tools.dev.dc.cm.obj", "LangObjUtil",
				"needToGetSource(RLRoutine routineObj)", new Object[] { routineObj });
		}

		

		boolean getSource = false;

		List sources = routineObj.getSource();

		// No source object at all means the source must be fetched.
		if (sources.size()==0) {

			getSource = true;

		} else {

			// Assume one source file for now

			RLSource src = (RLSource) sources.iterator().next();

			// check the source file

			if (src.getFileName()!=null) {

				// A recorded file that no longer exists forces a fetch. Both sides of the
				// routine-source link are cleared so a fresh source gets created.
				File file = new File(src.getFileName());

				if (file.exists()) {

					getSource = false;

				} else {

					getSource = true;

					((List)src.getRoutine()).clear();

					sources.clear();

				}

			} else {

				// IDE type 3 keeps SQL bodies in the model, so a null body rather than a missing
				// file decides the fetch, and the source is kept.
				if (ComponentMgr.getInstance().getIdeType() == 3) {

					if (src.getBody()==null) {

						getSource = true;

					} else {

						getSource = false;

					}

				} else {

					getSource = true;

					((List)src.getRoutine()).clear();

					sources.clear();

				}

			}

		}

		return CommonTrace.exit(t, getSource);

	}

	/////////////////////////////////////////////////////////////////////////	

	/**

	 * This method is a central method for all build functions.

	 */

	static boolean build(RLRoutine aRoutineObj, String anAction, boolean forDebug, boolean okayToDrop) {

		CommonTrace t = null; 
		if(CommonTrace.isTrace()) {
			t = CommonTrace.create("com.ibm.db2.tools.dev.dc.cm.obj", "LangObjUtil",
				"build(RLRoutine aRoutineObj, String anAction, boolean forDebug, boolean okayToDrop)", new Object[] { aRoutineObj, anAction, new Boolean(forDebug), new Boolean(okayToDrop) });
		}

		// The keep-work-directory option is read once per build and passed inverted to the builder
		// below.
		boolean keepWorkDir = ((BaseOptionsMgr)	ComponentMgr.getInstance().getObjMgr(6)).getBoolValue(80, 54);

		RLDBConnection dbCon = aRoutineObj.getSchema().getDatabase().getRlCon();

		// If saving before the build returns false, nothing is built and false is returned.
		boolean rtnB = ((EditMgr)EditMgr.getInstance()).saveBeforeBuild(aRoutineObj);

		if (rtnB) {

			//build it. Get from the factory the right builder for this routine

			Builder mybld = null;

			try {

				// A failed builder creation leaves mybld null, so the configuration and build
				// steps are skipped.
				mybld = LangMakerFactory.createBuilder(dbCon, aRoutineObj);

			} catch (BadBuilderCreation bb) {

				CommonTrace.catchBlock(t);

				bb.printStackTrace();

				rtnB = false;

				if (t != null) CommonTrace.write(t, "SPMgr Bad Builder Creation");

			} catch (Exception be) {

				CommonTrace.catchBlock(t);

				rtnB = false;

				DCMsg msg = new DCMsg( anAction,

					aRoutineObj,

					24,

					be.getMessage()

				);

				// Only stored procedures and UDFs get the error message. Other routine types get a
				// trace line only.
				if (aRoutineObj instanceof RLStoredProcedure){
					
					LangSPMgr.getInstance().processMsg(msg);
	
				} else if (aRoutineObj instanceof RLUDF){
					
					UDFMgr.getInstance().processMsg(msg);
					
				}

				if (t != null) CommonTrace.write(t, "SPMgr Exception executing the builder.");

			}

			//cant be a 0 size list since construction forces an extopt to be added!

			if (mybld!=null) {

				// Relies on the routine always holding at least one extended option.
				boolean isBuiltOnce = ((RLExtendedOptions)(aRoutineObj.getExtOptions()).get(0)).isBuilt();

				if (t != null) CommonTrace.write(t, "SPMgr - isBuiltOnce = " + isBuiltOnce);

				// The builder gets both flags: whether the routine was built before, and whether
				// dropping is allowed.
				mybld.setDropBeforeCreate(isBuiltOnce,okayToDrop);

				mybld.setRemoveWorkDirectoryFlag(!keepWorkDir);
				
				mybld.setBuildAction(anAction);

				mybld.setBuildForDebug(forDebug);

				mybld.buildIt();

				rtnB = true;

			}

		}
		return CommonTrace.exit(t, rtnB);
	}
	
	
	/**

	 * This method is a central method for all build functions.

	 * Called with okayToDrop set to false. Use this method for a build.

	 */

	static boolean build(RLRoutine aRoutineObj, String anAction, boolean forDebug) {

		CommonTrace t = null; 
		if(CommonTrace.isTrace()) {
			t = CommonTrace.create("com.ibm.db2.tools.dev.dc.cm.obj", "LangObjUtil",
				"build(RLRoutine aRoutineObj, String anAction, boolean forDebug)", new Object[] { aRoutineObj, anAction, new Boolean(forDebug) });
		}
		// Same build, with okayToDrop fixed at false.
		return CommonTrace.exit(t, build(aRoutineObj, anAction, forDebug, false));
	}

	//////////////////////////////////////////////////////////////////////////

	static boolean drop(RLRoutine aRoutineObj, String anAction) {

		CommonTrace t = null; 
		if(CommonTrace.isTrace()) {
			t = CommonTrace.create("com.ibm.db2.tools.dev.dc.cm.obj", "LangObjUtil",
				"drop(RLRoutine aRoutineObj, String anAction)", new Object[] { aRoutineObj, anAction });
		}

		boolean rtnB = false;

		RLDBConnection dbCon = aRoutineObj.getSchema().getDatabase().getRlCon();

		try {

			//Drop it.  Get from the factory the right dropper for this routine

			Dropper mydrop = LangMakerFactory.createDropper(dbCon, aRoutineObj);
			
			// Any failure in creating the dropper or dropping is caught. Two Output View messages
			// follow, the error text and then a summary naming the routine, and false is returned.
			mydrop.dropIt();

			rtnB = true;

		} catch (Exception ex) {

			CommonTrace.catchBlock(t);

			ex.printStackTrace();

			((OutputViewMgr)OutputViewMgr.getInstance()).showMessages(

				new DCMsg( anAction,

					aRoutineObj,

					25,

					MsgResources.get(113, new String[] {ex.getMessage()})

				));

			Object[] subs = { aRoutineObj.toString() };

			((OutputViewMgr)OutputViewMgr.getInstance()).showMessages(

				new DCMsg( anAction,

					aRoutineObj,

					24,  // display in Output View.

					MsgResources.get(37, subs)

				));

		}

		return CommonTrace.exit(t, rtnB);
	}

	//////////////////////////////////////////////////////////////////////////

	static boolean getSource(RLRoutine aRoutineObj, String anAction, String userAction) {

		CommonTrace t = null; 
		if(CommonTrace.isTrace()) {
			t = CommonTrace.create("com.ibm.db2.tools.dev.dc.cm.obj", "LangObjUtil",
				"getSource(RLRoutine aRoutineObj, String anAction, String userAction)", new Object[] { aRoutineObj, anAction, userAction });
		}

		boolean rtnB = false;

		RLDBConnection dbCon = aRoutineObj.getSchema().getDatabase().getRlCon();

		DatabaseAPI dbAPI = null;

		try {

			//get the database api from the factory

			dbAPI = DatabaseAPIFactory.GetInstance(dbCon);

			

			if (aRoutineObj instanceof RLStoredProcedure){
				
				// The fetched source is handled by the database API for the given action.
				dbAPI.getSPSource((RLStoredProcedure) aRoutineObj, anAction);

			} else if (aRoutineObj instanceof RLUDF){
				
				dbAPI.getUDFSource((RLUDF) aRoutineObj, anAction);
				
			}

			

			// True once the API calls return without an exception. A routine that is neither a
			// stored procedure nor a UDF also gets true, with no source fetched.
			rtnB = true;

		} catch (BadGetterCreation bb) {

			// Errors are reported under userAction, not anAction.
			CommonTrace.catchBlock(t);

			//show error message

			Object[] spInError = { aRoutineObj };

			((OutputViewMgr)OutputViewMgr.getInstance()).showMessages(

				new DCMsg(userAction,

					aRoutineObj,

					24,

					MsgResources.get(111, spInError)));

		} catch (Exception e) {

			CommonTrace.catchBlock(t);

			//catch all

			((OutputViewMgr)OutputViewMgr.getInstance()).showMessages(

				new DCMsg(userAction,

					aRoutineObj,

					24,

					e.getMessage()));

		}

		return CommonTrace.exit(t, rtnB);
	}

	//////////////////////////////////////////////////////////////////////////

	static boolean copy(RLRoutine aRoutineObj, String anAction, ClipboardOwner aMgr) {

		CommonTrace t = null; 
		if(CommonTrace.isTrace()) {
			t = CommonTrace.create("com.ibm.db2.tools.dev.dc.cm.obj", "LangObjUtil",
				"copy(RLRoutine aRoutineObj, String anAction, ClipboardOwner aMgr)", new Object[] { aRoutineObj, anAction, aMgr });
		}

		TransferableObject transferable = new TransferableObject(aRoutineObj);

		// The system clipboard now holds the routine. aMgr is notified through ClipboardOwner when
		// another owner replaces the contents.
		Toolkit.getDefaultToolkit().getSystemClipboard().setContents(transferable, aMgr);

		((OutputViewMgr)OutputViewMgr.getInstance()).showMessages(

			new DCMsg(anAction, aRoutineObj, 22,

				MsgResources.get(52, new Object[] { aRoutineObj, aRoutineObj })));

		// Always returns true. A clipboard failure would come out as an unchecked exception, not
		// as false.
		return CommonTrace.exit(t, true);
	}

	//needed to store a few classes in variable so the reflection only has

	// to do the class lookup once.

	static Class stringClass = null;

	/**
	 * Shared lazily by both getFileFromUser overloads. A repeated lookup by two threads yields the
	 * same Class object.
	 */
	static Class booleanClass = null;

	static String getFileFromUser(boolean isJava) {

		CommonTrace t = null; 
		if(CommonTrace.isTrace()) {
			t = CommonTrace.create("com.ibm.db2.tools.dev.dc.cm.obj", "LangObjUtil",
				"getFileFromUser(boolean isJava)", new Object[] { new Boolean(isJava) });
		}

		//Determine name if cancelled or not.

		ComponentMgr myCM = ComponentMgr.getInstance();

		String name = null;

		// IDE type 3 loads the dialog by reflection, so no compile-time reference to that class
		// exists. Any failure is only traced and leaves name null, which is the same result as a
		// cancel.
		if (myCM.getIdeType() == 3) {

			String cwd = myCM.getCurDir();

			try {

				//First get the class

				Class c = Class.forName("com.ibm.etools.subuilder.view.FileChooserDialog");

				//now get the constructor

				Constructor ctor = c.getConstructor(

					new Class[] {

						stringClass == null ?

						(stringClass = Class.forName("java.lang.String"))

							: stringClass,

						booleanClass == null ?

						(booleanClass = Class.forName("java.lang.Boolean"))

							: booleanClass

						});

				//now the get method

				Method m = c.getMethod("getFilename", null);

				//now get the object

				Object o = ctor.newInstance(new Object[] { cwd, new Boolean(isJava) });

				//invoke the method

				name = (String) m.invoke(o, null);

			} catch (Exception e) {

				CommonTrace.catchBlock(t);

			}

		} else {

			// The other IDE types use a Swing chooser that opens in the current directory and
			// accepts files only.
			JFileChooser openFileDialog = new JFileChooser();

			Utility.RemoveToggleButtons(openFileDialog, 2);

			//have it set to the cwd

			String cwd = myCM.getCurDir();

			File loc = new File(cwd);

			openFileDialog.setCurrentDirectory(loc);

			openFileDialog.setDialogType(JFileChooser.OPEN_DIALOG);

			openFileDialog.setDialogTitle(CMResources.get(1873));

			openFileDialog.setFileSelectionMode(JFileChooser.FILES_ONLY);

			DCFileFilter filter = null;

			// Java choosers accept .java and .sqlj files. Otherwise only .sql files are accepted.
			if (isJava) {

				filter = new DCFileFilter(new String[] { "java", "sqlj" }, CMResources.get(1874));

			} else {

				filter = new DCFileFilter(new String[] { "sql" }, CMResources.get(1875));

			}

			openFileDialog.addChoosableFileFilter(filter);

			// Only an approved dialog sets name, so a cancel returns null.
			if (openFileDialog.showOpenDialog(SelectedObjMgr.getInstance().getFrame()) == JFileChooser.APPROVE_OPTION) {

				//set the cd to have this current value

				myCM.setCurDir(openFileDialog.getCurrentDirectory().getName()); //Changes the state only.

				// Returns the absolute path of the chosen file.
				name = openFileDialog.getSelectedFile().getAbsolutePath();

			}

		}

		return (String)CommonTrace.exit(t, name);
	}

	// Same method as above, but also passes the routine name to the chooser.

	// If user hits cancel, name is null.

	static String getFileFromUser(boolean isJava, RLRoutine aRoutineObj) {

		CommonTrace t = null; 
		if(CommonTrace.isTrace()) {
			t = CommonTrace.create("com.ibm.db2.tools.dev.dc.cm.obj", "LangObjUtil",
				"getFileFromUser(boolean isJava)", new Object[] { new Boolean(isJava) });
		}

		// Without a routine, the name-less chooser is used.
		if (aRoutineObj == null)

			return getFileFromUser(isJava);

		//Determine name if cancelled or not.

		String name = null;

		ComponentMgr myCM = ComponentMgr.getInstance(); 

		if (myCM.getIdeType() == 3) {

			String cwd = myCM.getCurDir();

			// Same reflective dialog as the other overload, with a third String argument carrying
			// the routine name.
			try {

				//First get the class

				Class c = Class.forName("com.ibm.etools.subuilder.view.FileChooserDialog");

				//now get the constructor

				Constructor ctor = c.getConstructor(

					new Class[] {

						stringClass == null ?

						(stringClass = Class.forName("java.lang.String"))

							: stringClass,

						booleanClass == null ?

						(booleanClass = Class.forName("java.lang.Boolean"))

							: booleanClass,

						stringClass == null ?

						(stringClass = Class.forName("java.lang.String"))

							: stringClass

						});

				//now the get method

				Method m = c.getMethod("getFilename", null);

				//now get the object

				Object o = ctor.newInstance(new Object[] { cwd, new Boolean(isJava), aRoutineObj.getName()});
				

				//invoke the method

				name = (String) m.invoke(o, null);

			} catch (Exception e) {

				CommonTrace.catchBlock(t);

			}

		} else {

			// A cancel in the panel leaves name null.
			FileChooserPanel fcPanel = new FileChooserPanel(true, aRoutineObj);
			if(!fcPanel.cancel()){
				name = fcPanel.getSourceName();
			}

		}

		return (String)CommonTrace.exit(t, name);
	}

	/**

     * Map an internal DC action (for example, GETSOURCE_AND_BUILD)

     * to a request action (for example, BUILD).

     *

     * @param dcInternalAction    internal DC action

     * @return mapped request action

     */

static String mapToRequestAction(String dcInternalAction) {

	CommonTrace t = null; 
	if(CommonTrace.isTrace()) {
		t = CommonTrace.create("com.ibm.db2.tools.dev.dc.cm.obj", "LangObjUtil",
			"mapToRequestAction(String dcInternalAction)", new Object[] { dcInternalAction });
	}

    // Only these five actions are mapped. Any other value, including null, is returned unchanged.
    if ( "GETSOURCE_AND_BUILD".equals(dcInternalAction) ) {

		return (String)CommonTrace.exit(t, "BUILD");

    }

    if ( "GETSOURCE_AND_BUILD_FOR_DEBUG".equals(dcInternalAction) ) {

		return (String)CommonTrace.exit(t, "BUILD_FOR_DEBUG");

    }

    if ( "GETSOURCE_AND_DROP".equals(dcInternalAction) ) {

		return (String)CommonTrace.exit(t, "DROP");

    }

    if ( "GETSOURCE_AND_COPY".equals(dcInternalAction) ) {

		return (String)CommonTrace.exit(t, "COPY");

    }

    if ( "GETSOURCE_AND_DEBUG".equals(dcInternalAction) ) {

		return (String)CommonTrace.exit(t, "DEBUG");

    }

    // No mapping needed; return action as passed in:

	return (String)CommonTrace.exit(t, dcInternalAction);

}



}
