/*
 * Declares an empty public class with no fields or methods.
 */
package com.ibm.ftt.db2.tools.dev.dc.svc.makers;

public class PliSP390Getter
{
}
