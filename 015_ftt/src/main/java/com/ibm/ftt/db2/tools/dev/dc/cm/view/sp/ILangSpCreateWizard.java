package com.ibm.ftt.db2.tools.dev.dc.cm.view.sp;

/**
 * Client-side view interface for the stored procedure create wizard.
 * This interface allows client-side code to interact with the various
 * pages of the wizard.
 * <p>
 */
public interface ILangSpCreateWizard {

   /**
    * Fields of an interface are implicitly public, static and final, so every implementing wizard
    * class inherits this constant without declaring it.
    */
   final static String copyright = 
     "Licensed Materials -- Property of Acme Systems\n" + //$NON-NLS-1$
     "(c) Copyright Acme Systems Ltd., 1999, 2001, 2002.\n" + //$NON-NLS-1$
     "All Rights Reserved.\n" + //$NON-NLS-1$
     "US Government Users Restricted Rights -\n" + //$NON-NLS-1$
     "Use, duplication or disclosure restricted by\n" + //$NON-NLS-1$
     "GSA ADP Schedule Contract with Acme Systems Ltd."; //$NON-NLS-1$


  /** Returns the LangSpCreateWizardAssist of this wizard */
  public LangSpCreateWizardAssist getAssist();

  /** Retrieve the source location wizard page */
  public Object getSourceLocationPage();

  /** Retrieve the name wizard page */
  public Object getNamePage();

  /** Retrieve the options wizard page */
  public Object getOptionsPage();

  /** Retrieve the parameters wizard page */
  public Object getParametersPage();

  /** Retrieve the DDL for the current selections */
  public String getDml(int dmlop);

  /** Set the title string for this wizard */
  public void setTitle(String title);
  /** Display an error message to the user */
  public void showErrorMsg(String title, String traceid, int triggercode);

}
