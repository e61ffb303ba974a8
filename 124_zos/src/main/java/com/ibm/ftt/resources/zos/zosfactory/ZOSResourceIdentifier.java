/*
 * Joins the identifier and filter contracts into one type and adds no members.
 */
package com.ibm.ftt.resources.zos.zosfactory;

public interface ZOSResourceIdentifier extends IZOSResourceIdentifier, ZOSResourceIdentifierFilter
{
}
