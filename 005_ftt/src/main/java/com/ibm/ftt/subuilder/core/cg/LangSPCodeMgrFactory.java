/*
 * Picks the stored-procedure code generator for a numeric type code and builds a new instance on
 * each call; only the codes 6 and 7 are recognised.
 */
package com.ibm.ftt.subuilder.core.cg;

public class LangSPCodeMgrFactory 
{
    public static final String COPY_RIGHT =
        "  Licensed Materials - Property of IBM, 5724-T07, "
            + "Copyright IBM Corp. 2005 All rights reserved.  US Government Users Restricted Rights"
            + " - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

  public LangSPCodeMgrFactory() {
    
  }
  
  /**
   * Callers must check for null, because every code other than 6 or 7 falls through to the default
   * branch.
   */
  public static LangSPCodeMgr getSPCodeMgr(int SPType) {
    switch (SPType) {
      case 6:
      return new LangSPCodeMgrPLI();
        case 7:
        return new LangSPCodeMgrCOBOL();
      default:
        return null;
    }

  }

}
