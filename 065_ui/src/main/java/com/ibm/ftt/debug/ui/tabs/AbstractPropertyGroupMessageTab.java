package com.ibm.ftt.debug.ui.tabs;

import org.eclipse.debug.core.ILaunchConfiguration;
import org.eclipse.debug.ui.AbstractLaunchConfigurationTab;
import org.eclipse.jface.layout.GridDataFactory;
import org.eclipse.jface.layout.GridLayoutFactory;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

/**
 * A launch tab whose settings a property group can also hold: with a property group provider, the tab's message
 * shows above its content while the provider has no group.
 */
public abstract class AbstractPropertyGroupMessageTab extends AbstractLaunchConfigurationTab {

	private final IPropertyGroupProvider fProvider;
	private final String fMessage;
	/**
	 * Created only when a provider is given; otherwise it stays null, which initializeFrom checks.
	 */
	private Label fMessageLabel;

	protected AbstractPropertyGroupMessageTab(IPropertyGroupProvider provider, String message) {
		fProvider = provider;
		fMessage = message;
	}

	public void createControl(Composite parent) {
		Composite composite = new Composite(parent, SWT.NONE);
		GridLayoutFactory.fillDefaults().applyTo(composite);
		if (fProvider != null) {
			fMessageLabel = new Label(composite, SWT.WRAP);
			fMessageLabel.setText(fMessage);
			GridDataFactory.fillDefaults().grab(true, false).applyTo(fMessageLabel);
		}
		// The content is created after the label, so the message sits above it in the
		// single-column grid.
		doCreateControl(composite);
		setControl(composite);
	}

	public void initializeFrom(ILaunchConfiguration configuration) {
		if (fMessageLabel != null)
			fMessageLabel.setVisible(fProvider.getPropertyGroup() == null);
		doInitializeFrom(configuration);
	}

	/** Creates the tab's content in the parent. */
	protected abstract void doCreateControl(Composite parent);

	/** Fills the content from the configuration. */
	protected abstract void doInitializeFrom(ILaunchConfiguration configuration);
}
