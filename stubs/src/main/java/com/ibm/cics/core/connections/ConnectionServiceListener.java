// Stand-in for the explorer's connection service listener and its events (outside code).
package com.ibm.cics.core.connections;

import com.ibm.cics.core.comm.IConnectable;

public abstract class ConnectionServiceListener {

	public abstract void event(ConnectionServiceEvent event);

	/** Something happened to the connection of a category. */
	public static class ConnectionServiceEvent {
		private final String categoryId;
		private final IConnectable connectable;

		public ConnectionServiceEvent(String categoryId, IConnectable connectable) {
			this.categoryId = categoryId;
			this.connectable = connectable;
		}

		public String getConnectionCategoryId() {
			return categoryId;
		}

		public IConnectable getConnectable() {
			return connectable;
		}
	}

	public static class ConnectingEvent extends ConnectionServiceEvent {
		public ConnectingEvent(String categoryId, IConnectable connectable) {
			super(categoryId, connectable);
		}
	}

	public static class ConnectedEvent extends ConnectionServiceEvent {
		public ConnectedEvent(String categoryId, IConnectable connectable) {
			super(categoryId, connectable);
		}
	}

	public static class DisconnectedEvent extends ConnectionServiceEvent {
		public DisconnectedEvent(String categoryId, IConnectable connectable) {
			super(categoryId, connectable);
		}
	}

	public static class ExceptionEvent extends ConnectionServiceEvent {
		private final Exception exception;

		public ExceptionEvent(String categoryId, IConnectable connectable, Exception exception) {
			super(categoryId, connectable);
			this.exception = exception;
		}

		public Exception getException() {
			return exception;
		}
	}
}
