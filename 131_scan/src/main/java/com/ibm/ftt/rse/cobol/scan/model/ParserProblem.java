/*
 * Pairs a file with an exception and renders them as the file's full path followed by the stack
 * frames, each indented by a tab.
 */
package com.ibm.ftt.rse.cobol.scan.model;

import org.eclipse.core.resources.IFile;

public class ParserProblem {
	private Exception _exception;
	private IFile _file;
	
	public ParserProblem(IFile file, Exception e){
		_file = file;
		_exception = e;
	}
	
	public IFile getFile(){
		return _file;
	}
	
	public Exception getException(){
		return _exception;
	}
	
	public String toString(){
		StringBuffer buf = new StringBuffer();
		buf.append(_file.getFullPath());
		// With a null exception, only the path is printed; _file must not be null here.
		if(_exception != null){
			buf.append(":\n\t");
			StackTraceElement[] stack = _exception.getStackTrace();
			for(int i = 0; i < stack.length; i++){
				buf.append(stack[i].toString());
				buf.append("\n\t");
			}
		}
		return(buf.toString());
	}
}
