/*
 * Checked exception raised when a language source file is not available. Both constructors trace
 * entry and exit through CommonTrace; the message form also passes its message to Exception and
 * records it in the trace.
 */
package com.ibm.ftt.subuilder.editor;

import com.ibm.db2.tools.common.CommonTrace;

public class LanguageSourceFileNotAvailableException extends Exception {
  public LanguageSourceFileNotAvailableException() {
    CommonTrace tcv = CommonTrace.create("com.ibm.ftt.subuilder.editor",
        "needToGetSource",
        this,
        "LanguageSourceFileNotAvailableException()"); 

    CommonTrace.exit(tcv);    
  }
  
  public LanguageSourceFileNotAvailableException(String aMsg) {
    super(aMsg);
    CommonTrace tcv = CommonTrace.create("com.ibm.ftt.subuilder.editor",
        "needToGetSource",
        this,
        "LanguageSourceFileNotAvailableException(String aMsg)",
        new Object[] {aMsg}); 

    CommonTrace.exit(tcv);    
  }
}
