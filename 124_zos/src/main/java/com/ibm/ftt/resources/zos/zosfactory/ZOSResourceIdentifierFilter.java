/*
 * Same contract as IZOSResourceIdentifierFilter under another name, with no members of its own.
 */
package com.ibm.ftt.resources.zos.zosfactory;

public interface ZOSResourceIdentifierFilter extends IZOSResourceIdentifierFilter
{
}
