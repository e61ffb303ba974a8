// Stand-in for the data tools' routine services (outside code): a routine's services hold its connection and routine, hand options on to the maker they use, and show a build's messages
// (to the log and to their listeners: each message as a status change, the final one as the action's end).
package com.ibm.datatools.routines.dbservices;

import java.util.logging.Logger;

import org.eclipse.datatools.connectivity.sqm.internal.core.connection.ConnectionInfo;
import org.eclipse.datatools.modelbase.sql.routines.Routine;

import com.ibm.datatools.routines.dbservices.makers.Builder;
import com.ibm.datatools.routines.dbservices.makers.Dropper;
import com.ibm.datatools.routines.dbservices.makers.Getter;
import com.ibm.datatools.routines.dbservices.makers.Runner;

public class Services {

	protected ConnectionInfo myConnectionInfo;

	protected Routine myRoutine;

	protected Builder builderUsed;

	protected Dropper dropperUsed;

	protected Runner runnerUsed;

	protected Getter getterUsed;

	private final java.util.List<IActionListener> listeners = new java.util.concurrent.CopyOnWriteArrayList<IActionListener>();

	/** The action under way: 'b' build, 'g' get source, 'o' another. */
	private char action = 'o';

	/** The listener is told of the messages and the end of each action of these services. */
	public void addListener(IActionListener listener) {
		listeners.add(listener);
	}

	/** Stores the connection and the routine the services work on. */
	public void setRoutine(ConnectionInfo conInfo, Routine routine) {
		myConnectionInfo = conInfo;
		myRoutine = routine;
	}

	/** Hands the build options on to the builder; its messages come to these services. */
	protected void setBuilderOptions(Builder builder, ServiceOptions options) {
		BuildOptions build = (BuildOptions) options;
		action = 'b';
		builder.setServices(this);
		builder.setDoInThread(build.isDoInSeparateThread());
		builder.setDropBeforeCreate(build.isDropFlag());
		builder.setCommitOnSuccess(build.isCommitOnSuccess());
	}

	protected void setDropperOptions(Dropper dropper, ServiceOptions options) {
		action = 'o';
		dropper.setServices(this);
	}

	protected void setRunnerOptions(Runner runner, ServiceOptions options) {
		action = 'o';
		runner.setServices(this);
		runner.setCollid(((RunOptions) options).getCollid());
	}

	protected void setGetterOptions(Getter getter, ServiceOptions options) {
		action = 'g';
		getter.setServices(this);
	}

	/** Shows a message of the given kind (5: a line of the build's output); here it goes to the log. */
	public void putMessage(int kind, String message) {
		Logger.getLogger("com.ibm.datatools.routines.dbservices").info(kind + " " + message); //$NON-NLS-1$ //$NON-NLS-2$
		for (IActionListener listener : listeners)
			listener.actionStatusChanged(new ActionEvent(kind, message));
	}

	/** Shows a message with the exception that caused it. */
	public void putMessage(int kind, String message, Exception cause) {
		putMessage(kind, cause == null || cause.getMessage() == null ? message : message + " " + cause.getMessage()); //$NON-NLS-1$
	}

	/** Shows the final message of a build (kind 2: success, 3: warnings, 4: failure). */
	public void putFinalMessage(int kind, String message) {
		putFinalMessage(kind, message, null, null, null);
	}

	/** Shows the final message of a build with the routine's new specific and package names. */
	public void putFinalMessage(int kind, String message, String specificName, String packageName, Object result) {
		if (listeners.isEmpty()) // else the listeners have the message with the action's end
			putMessage(kind, message);
		ActionEvent event = action == 'b' ? new BuildActionEvent(kind, message, specificName, packageName)
				: action == 'g' ? new GetsourceActionEvent(kind, message, packageName) : new ActionEvent(kind, message);
		for (IActionListener listener : listeners)
			listener.actionCompleted(result, event);
	}
}
