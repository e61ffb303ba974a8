/*
 * Runs the CICS preprocess step for one COBOL source as a chain of shell commands in the build
 * location. translate first checks that the transaction server is available. It then copies the
 * source to <name>.ccp, runs faaprpdc on it with the COBOL preprocessor options, copies <name>.cbl
 * to <name>.ppr and deletes the .cbl. Each step's return code is parsed from execute's
 * three-element result. A failing step stores its code and output in rc, stdOut and stdErr, which
 * callers read through the getters after translate returns.
 */
package com.ibm.ftt.core.impl.compilers;

import com.ibm.ftt.core.CorePluginResources;
import com.ibm.ftt.core.compilers.IPreprocessor;
import com.ibm.ftt.local.builddescriptors.descriptions.CompileDescription;

import java.io.File;
import java.util.Vector;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;




public class Preprocessor implements IPreprocessor{

	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Vendor, 5724-T07, Copyright Example Vendor 2001, 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor.";
	
	protected String  stdOut = null;
	protected String  stdErr = null;
	protected int   rc = -1;
	
	public Preprocessor(){
			TraceUtil.log("Instantiating Preprocessor", TraceUtil.DEBUG);
	} 
	
	 /**
	  * Requires a non-null resource location and build location. Codes up to 4 let the chain
	  * continue. A code above 4 from a copy or the delete ends translate, while a preprocessor
	  * code above 4 is recorded and the later copy and delete still run. A missing code records 99
	  * and stops, except after the preprocessor step, where the chain goes on.
	  */
	 public void translate(CompileDescription cd){
								
		CoreCompileUtils utils = new CoreCompileUtils();
		String pParm = "";
		String fParm = "";	
		

		String [] emptyArray = {"", "", "99"};

		pParm = cd.getPreprocessorOptions();
		
		// The raw option string is converted by the shared utility before it is appended to the
		// faaprpdc command.
		pParm=utils.getCOBOLPreprocessorOptions(pParm);
		
		fParm = cd.getResourceLocation();

		fParm = fParm.trim();

		if (fParm.indexOf("\"") > -1 ){
		} else {
		  fParm = "\"" + fParm + "\"";	
		}

	

   		
   		Vector vectorOfEnvironmentVars =cd.getEnvironmentVariablesNames();
   		String[] systemEnvironmentVars=cd.getSystemEnvironmentVariables();
   		String[] env= utils.combineUserEnvsAndSystemEnvs(vectorOfEnvironmentVars, systemEnvironmentVars);
   		String buildLocationString=cd.getBuildLocation();
   		File buildLocation = new File(buildLocationString);
  
		
		TraceUtil.log("pParm == " + pParm, TraceUtil.DEBUG);
	
		TraceUtil.log("fParm == " + fParm, TraceUtil.DEBUG);


		// When the transaction server is missing, rc is 99. The error box is shown on the UI
		// thread through syncExec, with a temporary parent shell when no shell is active.
		if (!(utils.preprocessorTransactionServerAvailable())){
			setReturnCode(99);
			Runnable updateInfoErrorMsg = new Runnable() {
				@Override
				public void run() {
					Display display = Display.getCurrent();
					Shell shell = display == null ? null : display.getActiveShell();
					boolean tempShell = (shell == null);
					if (tempShell) shell = new Shell(Display.getDefault());
				    MessageBox mbox = new MessageBox(shell, SWT.ICON_ERROR);
				    mbox.setText(CorePluginResources.cicsNotFoundMsg); 
				    mbox.setMessage(CorePluginResources.cicsNotFoundMsg);                                                                        
			      	mbox.open(); 
			      	if (tempShell) shell.dispose();
			    }
	      	};
			Display.getDefault().syncExec(updateInfoErrorMsg);		
			// The message also goes to standard output, and rc stays 99 for the caller.
			System.out.println(CorePluginResources.cicsNotFoundMsg);
			return;
	
		}
		
		
		String sourceName = "";
		String token=fParm;
		sourceName=token;
        token=stripQuotes(token);

		// The name is cut after the last backslash and before the last dot. A location
		// C:\src\PROG.cbl, quoted above, yields PROG, giving PROG.ccp, PROG.cbl and PROG.ppr.
		// Cutting at the dot also drops the closing quote that quoting added.
		String unqualifiedFileName=fParm.substring(fParm.lastIndexOf('\\')+1, fParm.length());

        
        String fileToPreprocess = unqualifiedFileName;
        
        String unqualifiedCOBOLFileName=unqualifiedFileName;
        String fileToCompile= unqualifiedFileName;
        if (unqualifiedFileName.indexOf('.')> -1){
        	unqualifiedFileName=unqualifiedFileName.substring(0,unqualifiedFileName.lastIndexOf('.'));
        }
        
        fileToPreprocess=unqualifiedFileName + ".ccp";
        unqualifiedCOBOLFileName=unqualifiedFileName + ".cbl";
        fileToCompile=unqualifiedFileName + ".ppr";
		// The source is copied from its full quoted path into the build location, so the later
		// steps work only on the local .ccp copy.
		String myCmd="cmd /c copy "+ utils.quoted(sourceName)+" "+ fileToPreprocess;
		TraceUtil.log("Copy Command == " + myCmd, TraceUtil.DEBUG);
		String [] myCmdRc;
		
			myCmdRc = CoreCompileUtils.execute(myCmd, env,buildLocation,false,"COPY");
			TraceUtil.log("Copy Output Msg == " + myCmdRc[0], TraceUtil.DEBUG);
			TraceUtil.log("Copy Error Msg == " + myCmdRc[1], TraceUtil.DEBUG);
			TraceUtil.log("Copy Return Code == " + myCmdRc[2], TraceUtil.DEBUG);

			if(myCmdRc[2]!= null && myCmdRc[2].length() >0){
		        int copyRc = new Integer(myCmdRc[2]).intValue();
		         if (copyRc>4){
						setReturnCode(copyRc);
						setStdOut(myCmdRc[0]);
						setStdErr(myCmdRc[1]);
						return;
         		}
        	} else{
				TraceUtil.log("Copy command could not be executed.", TraceUtil.BUILD_LOG);
				int emptyRc = new Integer(emptyArray[2]).intValue();
				setReturnCode(emptyRc);
				setStdOut(emptyArray[0]);
				setStdErr(emptyArray[1]);
				return;
        	}
		
		
			// The CICS message file variables are added here, so the preprocessor and the later
			// copy and delete all see them, while the first copy does not.
			env=	utils.addCICSTSMessageFileVars(env);
		 myCmd="cmd /c faaprpdc "+ stripQuotes(fileToPreprocess) + " " + pParm;
		TraceUtil.log("CICS Preprocess Command == " + myCmd, TraceUtil.BUILD_LOG);
		myCmdRc = CoreCompileUtils.execute(myCmd, env,buildLocation,true,"FAAPRPDC");
 			
	

		TraceUtil.log("Preprocess Output Msg == " + myCmdRc[0], TraceUtil.DEBUG);
		TraceUtil.log("Preprocess Error Msg == " + myCmdRc[1], TraceUtil.DEBUG);
		TraceUtil.log("Preprocess Return Code == " + myCmdRc[2], TraceUtil.BUILD_LOG);

		if(myCmdRc[2]!= null && myCmdRc[2].length() >0){
	        int cicsppRc = new Integer(myCmdRc[2]).intValue();
	         // There is no return here: a failing preprocess still falls through to the copy and
	         // delete. Its rc is kept unless one of those later steps also fails and overwrites
	         // it.
	         if (cicsppRc>4){
					setReturnCode(cicsppRc);
					setStdOut(myCmdRc[0]);
					setStdErr(myCmdRc[1]);
	         }
    	} else{
			TraceUtil.log("Preprocess command could not be executed.", TraceUtil.BUILD_LOG);
			int emptyRc = new Integer(emptyArray[2]).intValue();
			setReturnCode(emptyRc);
			setStdOut(emptyArray[0]);
			setStdErr(emptyArray[1]);
			
    	}

		 // The .cbl name here is unquoted and unqualified, so it names the file in the build
		 // location passed to execute.
		 myCmd="cmd /c copy "+ unqualifiedCOBOLFileName + " " + fileToCompile;
		TraceUtil.log("Copy BuildOutput cbl to BuildOutput ppr Command == " + myCmd, TraceUtil.DEBUG);
		
			myCmdRc = CoreCompileUtils.execute(myCmd, env,buildLocation,false,"COPY");
			TraceUtil.log("Copy BuildOutput cbl to BuildOutput ppr Output Msg == " + myCmdRc[0], TraceUtil.DEBUG);
			TraceUtil.log("Copy BuildOutput cbl to BuildOutput ppr Error Msg == " + myCmdRc[1], TraceUtil.DEBUG);
			TraceUtil.log("Copy BuildOutput cbl to BuildOutput ppr Return Code == " + myCmdRc[2], TraceUtil.DEBUG);

			if(myCmdRc[2]!= null && myCmdRc[2].length() >0){
		        int renameRc = new Integer(myCmdRc[2]).intValue();
		        if (renameRc>4){
					setReturnCode(renameRc);
					setStdOut(myCmdRc[0]);
					setStdErr(myCmdRc[1]);
					return;
        		}
			}else{
				TraceUtil.log("Copy BuildOutput cbl to BuildOutput ppr command could not be executed.", TraceUtil.BUILD_LOG);
				int emptyRc = new Integer(emptyArray[2]).intValue();
				setReturnCode(emptyRc);
				setStdOut(emptyArray[0]);
				setStdErr(emptyArray[1]);
				return;
        	}
			 
			 // Deletes the .cbl that was just copied, leaving PROG.ppr from the example above as
			 // the file named for compiling.
			 myCmd="cmd /c del "+ unqualifiedCOBOLFileName ;
			TraceUtil.log("Delete generated .cbl file == " + myCmd, TraceUtil.DEBUG);
			
				myCmdRc = CoreCompileUtils.execute(myCmd, env,buildLocation,false,"DEL");
				TraceUtil.log("Delete generated .cbl file Output Msg == " + myCmdRc[0], TraceUtil.DEBUG);
				TraceUtil.log("Delete generated .cbl file Error Msg == " + myCmdRc[1], TraceUtil.DEBUG);
				TraceUtil.log("Delete generated .cbl file Return Code == " + myCmdRc[2], TraceUtil.DEBUG);

				if(myCmdRc[2]!= null && myCmdRc[2].length() >0){
			        int renameRc = new Integer(myCmdRc[2]).intValue();
			         if (renameRc>4){
							setReturnCode(renameRc);
							setStdOut(myCmdRc[0]);
							setStdErr(myCmdRc[1]);
							return;
        			}
				} else{
					TraceUtil.log("Delete generated .cbl file command could not be executed.", TraceUtil.BUILD_LOG);
					int emptyRc = new Integer(emptyArray[2]).intValue();
					setReturnCode(emptyRc);
					setStdOut(emptyArray[0]);
					setStdErr(emptyArray[1]);
					return;
        		}
		
	 }
	

		/**
		 * Removes every double-quote character from s; for example, "PROG.ccp" becomes PROG.ccp
		 * before it is passed to faaprpdc.
		 */
		protected String stripQuotes(String s){
			  StringBuffer sb = new StringBuffer();
			  StringBuffer sb2 = new StringBuffer();
			  sb.append(s);
			  for(int j=0; j<sb.length(); j++){
			    if(sb.charAt(j) != '"'){
			      sb2.append(sb.charAt(j));
			    }
			  }
			  s=new String(sb2);
			  return s;
		}



	public Vector getPreprocessorOptions() {
		return null;
	}

	
	public String getVersion() {
		
		return null;
	}


	
	public int getReturnCode() {
		return rc;
	}

	protected void setReturnCode(int r){
		rc = r;
	}
	
	
	public String getStdOut() {
		return stdOut;
	}

	protected void setStdOut(String s){
		stdOut = s;
	}
	
	
	public String getStdErr() {
		return stdErr;
	}

	protected void setStdErr(String s){
		stdErr = s;
	}
	
	
	/**
	 * Returns true only when the name starts with a double quote followed by the UNC prefix of one
	 * fixed host, as a quoted location would. Each result is written to the build log.
	 */
	protected boolean isFileRemote(String filename){
		boolean retval;
		if (filename.startsWith("\"\\\\buildhost.example\\"))
			{
				TraceUtil.log("filename = " + filename + " is remote", TraceUtil.BUILD_LOG);
				retval = true;
			}else{
				TraceUtil.log("filename = " + filename + " is local", TraceUtil.BUILD_LOG);
				retval = false;
			}
		return retval;
	}
}
