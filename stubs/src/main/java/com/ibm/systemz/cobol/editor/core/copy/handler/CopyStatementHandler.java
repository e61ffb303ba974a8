// Stand-in for the COBOL editor's copy statement handler (com.ibm.systemz.cobol.editor.core.copy.handler), outside
// code: the stand-in lexer expands no copybooks, so the handler has nothing to do.
package com.ibm.systemz.cobol.editor.core.copy.handler;

public class CopyStatementHandler {
}
