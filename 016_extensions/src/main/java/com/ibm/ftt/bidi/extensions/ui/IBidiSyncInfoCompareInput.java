/*
 * Declares no members, so implementing it only tags a class with this type.
 */
package com.ibm.ftt.bidi.extensions.ui;

public interface IBidiSyncInfoCompareInput{

}
