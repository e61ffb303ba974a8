package com.ibm.ftt.rse.mvs.client.ui.util;

/**
 * The host and local code page combos of a mapping page or dialog, as the bidi options groups use
 * them; valid when the chosen code pages make a consistent setting.
 */
public interface IBidiCodePagesGroup extends com.ibm.ftt.bidi.extensions.ui.IBidiCodePagesGroup {

	/**
	 * True only when the chosen host and local code pages make a consistent setting.
	 */
	public boolean isValid();

	public void setContentValidator(MappingUIContentValidator validator);
}
