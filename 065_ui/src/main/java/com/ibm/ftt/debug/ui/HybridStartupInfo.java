/*
 * Startup information for a debug engine connection that acts as either an attach or a load. The
 * attach flag starts from the constructor argument, and the program name and parameters start
 * empty. Setting engine parameters copies their process ID, replaces the attach flag only when
 * they are OldEngineParameters, and uses their title as the program name only when that title is
 * not empty.
 */
package com.ibm.ftt.debug.ui;

import com.ibm.debug.pdt.internal.core.EngineParameters;
import com.ibm.debug.pdt.internal.core.OldEngineParameters;
import com.ibm.debug.pdt.internal.core.launch.IPICLAttachInfo;
import com.ibm.debug.pdt.internal.core.launch.PICLLoadInfo;
import com.ibm.debug.pdt.internal.core.util.PDTCoreUtils;

public class HybridStartupInfo extends PICLLoadInfo implements IPICLAttachInfo
{
  private static final String EMPTY = ""; //$NON-NLS-1$
  
  private boolean fIsAttach;
  private String  fProcessID = EMPTY;
  
  public HybridStartupInfo(boolean debugUseIntegratedDebugger)
  {
    super();
    fIsAttach = debugUseIntegratedDebugger;
    setProgramName(EMPTY);
    setProgramParms(EMPTY);
  }
  
  public String getProcessID()
  {
    return fProcessID;
  }
  
  public String getProcessPath()
  {
    // No process path is ever kept; callers always get an empty string.
    return EMPTY;
  }

  public boolean isAttach()
  {
    return fIsAttach;
  }
  
  /**
   * Sets the process ID
   * 
   * @param processID  the process ID
   */
  public void setProcessID(String processID)
  {
    fProcessID = processID;
  }
  
  /* (non-Javadoc)
   * @see com.ibm.debug.pdt.internal.core.launch.PICLLoadInfo#setEngineParms(com.ibm.debug.pdt.internal.core.EngineParameters)
   */
  @Override
  public void setEngineParms(EngineParameters parms)
  {
    super.setEngineParms(parms);
    
    setProcessID(parms.getProcessID());
    
    // Going through Object lets the instanceof test and cast compile whatever the declared types'
    // relation.
    if ((Object)parms instanceof OldEngineParameters)
    {
      fIsAttach = ((OldEngineParameters)(Object)parms).isAttach();
    }
    
    String programName = parms.getTitle();
    if (!PDTCoreUtils.isEmpty(programName))
    {
      setProgramName(programName);
    }
  }
}
