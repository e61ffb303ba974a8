// Stand-in for the data project explorer's content (outside code): the open projects holding saved routines, and
// under each its routines as procedure nodes.
package com.ibm.datatools.project.internal.core;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.datatools.modelbase.sql.routines.Procedure;
import org.eclipse.datatools.modelbase.sql.routines.Routine;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.LabelProvider;

import com.ibm.datatools.project.dev.routines.inodes.IRoutineNode;
import com.ibm.datatools.project.dev.routines.nodes.SPNode;
import com.ibm.datatools.project.dev.routines.util.RoutinePersistence;
import com.ibm.datatools.project.dev.util.ProjectHelper;

public class ProjectExplorerContent extends LabelProvider implements ITreeContentProvider {

	private final Map<Routine, SPNode> nodes = new WeakHashMap<>();

	public Object[] getElements(Object input) {
		return getChildren(input);
	}

	public Object[] getChildren(Object parent) {
		List<Object> children = new ArrayList<>();
		if (parent instanceof IWorkspaceRoot) {
			for (IProject project : ((IWorkspaceRoot) parent).getProjects())
				if (project.isOpen() && !RoutinePersistence.getRoutines(project).isEmpty())
					children.add(project);
		} else if (parent instanceof IProject) {
			for (Routine routine : RoutinePersistence.getRoutines((IProject) parent))
				if (routine instanceof Procedure)
					children.add(nodes.computeIfAbsent(routine, r -> new SPNode((Procedure) r)));
		}
		return children.toArray();
	}

	public Object getParent(Object element) {
		return element instanceof IRoutineNode ? ProjectHelper.getProject(((IRoutineNode) element).getRoutine()) : null;
	}

	public boolean hasChildren(Object element) {
		return element instanceof IWorkspaceRoot || element instanceof IProject;
	}

	public String getText(Object element) {
		if (element instanceof IProject)
			return ((IProject) element).getName();
		if (element instanceof IRoutineNode) {
			Routine routine = ((IRoutineNode) element).getRoutine();
			return (routine.getSchema() == null ? "" : routine.getSchema().getName() + ".") + routine.getName(); //$NON-NLS-1$ //$NON-NLS-2$
		}
		return String.valueOf(element);
	}
}
