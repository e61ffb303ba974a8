package com.ibm.ftt.lpex.systemz;

import com.ibm.lpex.alef.contentassist.ContentAssistant;

/**
 * The content assistant of the System z LPEX editor.
 */
public class SystemzLPEXContentAssistant extends ContentAssistant {
}
