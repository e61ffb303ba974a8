/*
 * Runs a number-mode editor command on an LPEX view, taking one optional argument: on or std, cob
 * or cobol, or off. The command is refused on a read-only view. Turning numbering on records the
 * view's prefix-area settings in this object's fields, and turning it off restores them, so the
 * same instance must handle both calls. The work runs inside BusyIndicator.showWhile, which runs
 * it on the calling thread before returning. The settings object supplies the sequence and
 * mod-level columns, and it is told whether number mode is now on.
 */
package com.ibm.ftt.ui.os390editors.commands;

import com.ibm.ftt.ui.os390editors.Os390EditorsResources;
import com.ibm.ftt.ui.os390editors.Os390SolutionsEditor;
import com.ibm.ftt.lpex.mvs.commands.NumberModeSettings;
import com.ibm.ftt.lpex.mvs.utils.ViewUtils;
import com.ibm.lpex.core.LpexCommand;
import com.ibm.lpex.core.LpexView;

import java.util.StringTokenizer;

import org.eclipse.osgi.util.NLS;
import org.eclipse.swt.custom.BusyIndicator;

public class NumberCommand implements LpexCommand {
  public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-L44, (C)" +
  " Copyright IBM Corp. 2001, 2002 All rights reserved. " +
  " US Government Users Restricted Rights - Use, duplication or disclosure " +
  "restricted by GSA ADP Schedule Contract with IBM Corp.";
	
	/**
	 * Shared with the caller. The column layout and mod level are read from it, and its
	 * number-mode flag is set to match the last successful on or off.
	 */
	protected NumberModeSettings fSettings;
	
  /**
   * These two fields hold the view's prefixArea and prefixAreaText values from before numbering
   * was first turned on. null means nothing is saved. They are filled only while null, so repeated
   * "on" commands keep the original values. "off" clears them.
   */
  protected String prefixAreaSave=null;
  protected String prefixAreaTextSave=null;
	
	protected Os390SolutionsEditor fPassedEditor;
	protected LpexView fLpexView;
	
  public NumberCommand(NumberModeSettings settings, Os390SolutionsEditor passedEditor) {
    fSettings=settings;
  	fPassedEditor=passedEditor;
  }

  public boolean doCommand(LpexView fPassedView, String arg1) {
  	fLpexView=fPassedView;
  	StringTokenizer st=new StringTokenizer(arg1);
    boolean badArgs=false;
    boolean seqnumCobol=false;
    boolean seqnumStd=false;
    boolean seqnumOff=false;
    boolean returnValue=true;
    String seqnumArg=null;
   // See if the document is read only. If it is, we can't do anything
   if (fLpexView.queryOn("readonly")) {
     returnValue=false;
     fLpexView.doDefaultCommand(
       "set messageText " + Os390EditorsResources.Err_IllegalCommand_Readonly);
     return returnValue;
   }
   
    // args counts every token, valid or not. A second valid keyword also sets badArgs, and the
    // last valid keyword is the one kept.
    int args=0;
    while (st.hasMoreTokens()) {
      args++;
      String nextToken=st.nextToken().toLowerCase();
      if (isSeqnumArg(nextToken)) {
          if (seqnumArg!=null) badArgs=true;
          seqnumArg=nextToken;
      } else {
        badArgs=true;
      }
    }
    // With no arguments and no bad ones, numbering defaults to the standard layout. For "xyz",
    // badArgs is set and no mode flag is chosen, so only the error message is shown and false is
    // returned.
    if (seqnumArg==null) {
      if (!badArgs) seqnumStd=true;
    } else if (seqnumArg.equals("cobol")) {
      seqnumCobol=true;
    } else if (seqnumArg.equals("cob")) {
      seqnumCobol=true;
    } else if (seqnumArg.equals("std")) {
      seqnumStd=true;
    } else if (seqnumArg.equals("on")) {
      seqnumStd=true;
    } else if (seqnumArg.equals("off")) {
      seqnumOff=true;
    }
    
    // The wrong-count message takes precedence over the bad-argument message.
    if (args>1) {
      returnValue=false;
      fLpexView.doDefaultCommand(
        "set messageText " + Os390EditorsResources.Err_ArgWrongNumber);
    }
    else if (badArgs) {
      returnValue=false;
      fLpexView.doDefaultCommand(
        "set messageText " + Os390EditorsResources.Err_ArgBad);
    }
    
    if (seqnumStd) {
      
      if (prefixAreaSave==null)
        prefixAreaSave=fLpexView.query("prefixArea");
      if (prefixAreaTextSave==null)
        prefixAreaTextSave=fLpexView.query("prefixAreaText");

      BusyIndicator.showWhile(fPassedEditor.getSite().getShell().getDisplay(), new Runnable() {
        public void run() {
          fLpexView.doDefaultCommand("set sequenceDefaultText " + fSettings.getModLevel());
          // The document is renumbered only when ViewUtils.seqNumsPresent does not return 1.
          // Otherwise the existing numbers are kept and only the field layout is applied.
          if (ViewUtils.seqNumsPresent(fLpexView, fPassedEditor.getSourceCp(), fSettings)!=1) {
            String increment,start;
            // The step shrinks as the file grows so the last number still fits in six digits. For
            // example, 9,999 lines × 100 = 999,900, and 99,999 lines × 10 = 999,990.
            if (fLpexView.elements()<10000) {
              start=increment="100";
            } else if (fLpexView.elements()<100000){
              start=increment="10";
            } else {
              start=increment="1";
            }
            // A mod level is appended to the sequence value. With a level of "01", start 100
            // becomes "10001" and the increment becomes "10000", so the sequence part steps by 100
            // while the two mod digits stay "01".
            if (fSettings.getModLevel().length()>0) {
              start+=fSettings.getModLevel();
              increment+="00";
            }
            // The field is widened to the combined sequence and mod width before resequencing, so
            // each written number covers both parts. It is narrowed again just below.
            fLpexView.doDefaultCommand("set sequenceNumbers "+fSettings.getSeqStart()+" "+fSettings.getTotalLength());
            fLpexView.doDefaultCommand("resequence " + start + " " + increment);
          }
          // Builds the final split. The sequence part comes from seqStart and seqLength, and the
          // mod part is added only when a mod level is set. This matches the format chosen below.
          StringBuffer cmd = new StringBuffer("set sequenceNumbers ");
          cmd.append(fSettings.getSeqStart());
          cmd.append(" ");
          cmd.append(fSettings.getSeqLength());
          if (fSettings.getModLevel().length()>0) {
              cmd.append(" ");
              cmd.append(fSettings.getModStart());
              cmd.append(" ");
              cmd.append(fSettings.getModLength());
          }
          fLpexView.doDefaultCommand(cmd.toString());
          fLpexView.doDefaultCommand("set maintainSequenceNumbers on");
          fLpexView.doDefaultCommand("set prefixAreaText sequenceNumbers");
          if (fSettings.getModLevel().length()>0)
            fLpexView.doDefaultCommand("set sequenceNumbersFormat 999999XX");
          else
            fLpexView.doDefaultCommand("set sequenceNumbersFormat 99999999");
          fLpexView.doDefaultCommand("set hideSequenceNumbers on");
          fLpexView.doDefaultCommand("set prefixArea on");
          // Trim the document if trimming on save is enabled
   			  if (fLpexView.query("current.save.trim").compareTo("on") == 0)
    				fLpexView.trimDocument();
          fLpexView.doDefaultCommand("set messageText " + Os390EditorsResources.Msg_SeqNumOn);
          fSettings.setNumberModeOn(true);
        }
      });
      
      returnValue=true;
    } else if (seqnumOff) {
      
      // The setting "1 0 1 0" counts as having no sequence numbers. Its first token is the start
      // column, which is quoted in the message shown after numbering is turned off.
      String sequenceNumbersSetting=fLpexView.query("current.sequenceNumbers");
      boolean seqnumsPresent=!(sequenceNumbersSetting.compareTo("1 0 1 0")==0);
      
      StringTokenizer tokens=new StringTokenizer(sequenceNumbersSetting);
      final String seqnumStart=tokens.nextToken();
      
      BusyIndicator.showWhile(fPassedEditor.getSite().getShell().getDisplay(), new Runnable()
      {
        public void run() {
          fLpexView.doDefaultCommand("set sequenceNumbers 1 0 1 0");
          fLpexView.doDefaultCommand("set maintainSequenceNumbers off");
          fLpexView.doDefaultCommand("set hideSequenceNumbers default");
          fLpexView.doDefaultCommand("set prefixAreaText default");
          fLpexView.doDefaultCommand("set sequenceNumbersFormat default");
      }});
      
      // The saved values are restored and then cleared, so the next "on" records fresh ones.
      if (prefixAreaSave!=null) {
        fLpexView.doDefaultCommand("set prefixArea "+prefixAreaSave);
        prefixAreaSave=null;
      }
      if (prefixAreaTextSave!=null) {
        fLpexView.doDefaultCommand("set prefixAreaText "+prefixAreaTextSave);
        prefixAreaTextSave=null;
      }
      
      if (seqnumsPresent) {
        fLpexView.doDefaultCommand("set messageText " + NLS.bind(Os390EditorsResources.Msg_SeqNumOffPresent1, seqnumStart));
      } else {
        fLpexView.doDefaultCommand("set messageText " + Os390EditorsResources.Msg_SeqNumOffNoPresent);
      }
      fSettings.setNumberModeOn(false);
      returnValue=true;
    } else if (seqnumCobol) {
      
      if (prefixAreaSave==null)
        prefixAreaSave=fLpexView.query("prefixArea");
      if (prefixAreaTextSave==null)
        prefixAreaTextSave=fLpexView.query("prefixAreaText");

      // The COBOL layout always uses columns 1 to 6 with no default text. Unlike the standard
      // branch, it does not resequence or trim.
      BusyIndicator.showWhile(fPassedEditor.getSite().getShell().getDisplay(), new Runnable()
      {
        public void run() {
          fLpexView.doDefaultCommand("set sequenceDefaultText ");
          fLpexView.doDefaultCommand("set sequenceNumbers 1 6");
          fLpexView.doDefaultCommand("set maintainSequenceNumbers on");
          fLpexView.doDefaultCommand("set prefixAreaText sequenceNumbers");
          fLpexView.doDefaultCommand("set sequenceNumbersFormat 999999");
          fLpexView.doDefaultCommand("set hideSequenceNumbers on");
          fLpexView.doDefaultCommand("set prefixArea on");
          fLpexView.doDefaultCommand("set messageText " + Os390EditorsResources.Msg_SeqNumOn);
          fSettings.setNumberModeOn(true);
      }});
      
      returnValue=true;
    }
    return returnValue;
  }
  
  /**
   * Matching is case-insensitive only because the caller lowercases each token first.
   */
  private boolean isSeqnumArg(String arg) {
      if (arg==null) return false;
      if (arg.equals("cobol")) return true;
      if (arg.equals("cob")) return true;
      if (arg.equals("std")) return true;
      if (arg.equals("on")) return true;
      if (arg.equals("off")) return true;
      return false;
  }
  
}
