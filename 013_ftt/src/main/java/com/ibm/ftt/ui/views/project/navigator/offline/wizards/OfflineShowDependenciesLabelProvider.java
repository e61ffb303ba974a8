package com.ibm.ftt.ui.views.project.navigator.offline.wizards;

import com.ibm.ftt.projects.view.ui.wizards.ShowDependenciesLabelProvider;

/**
 * Labels of the dependencies table of the Work Offline wizard: the name of each dependency and where it is.
 */
public class OfflineShowDependenciesLabelProvider extends ShowDependenciesLabelProvider {
}
