/*
 * Has no members of its own; everything comes from DebugCompatibilityMessages.
 */
package com.ibm.ftt.debug.ui;

import com.ibm.debug.pdt.profile.internal.compatibility.DebugCompatibilityMessages;

public class DebugMessages extends DebugCompatibilityMessages
{
}
