/*
 * Integer codes for JCL statement kinds, shared by every implementing class.
 */
package com.ibm.ftt.common.language.jcl.outline;

public interface IJCLElementType {
		
	static final int TYPE_JOB  = 1;
	static final int TYPE_EXEC = 2;
	static final int TYPE_DD   = 3;
	static final int TYPE_ROOT = 13;

}
