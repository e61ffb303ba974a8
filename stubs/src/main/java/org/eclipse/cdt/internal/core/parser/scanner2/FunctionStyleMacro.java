// Stand-in for CDT 3.x's function-style macro (org.eclipse.cdt.internal.core.parser.scanner2.FunctionStyleMacro):
// a #define with parameters; its signature is the name with the parameter list.
package org.eclipse.cdt.internal.core.parser.scanner2;

public class FunctionStyleMacro extends ObjectStyleMacro {

	public final char[][] arglist;

	public FunctionStyleMacro(char[] name, char[] expansion, char[][] arglist) {
		super(name, expansion);
		this.arglist = arglist;
	}

	public char[] getSignature() {
		StringBuilder signature = new StringBuilder().append(name).append('(');
		for (int i = 0; i < arglist.length; i++)
			signature.append(i > 0 ? "," : "").append(arglist[i]); //$NON-NLS-1$ //$NON-NLS-2$
		return signature.append(')').toString().toCharArray();
	}
}
