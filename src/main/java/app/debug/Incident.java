/*
 * Immutable pair of incident topic and message, with value equality, hashing, copy and a readable
 * toString. Both fields must be non-null; this is checked in the constructor and again in
 * copy$default.
 */
package app.debug;

import kotlin.jvm.internal.Intrinsics;


public final class Incident {

	public final String topic;

	public final String message;

	public Incident(String topic, String message) {
		super();
		Intrinsics.checkNotNullParameter(topic, "topic");
		Intrinsics.checkNotNullParameter(message, "message");
		this.topic = topic;
		this.message = message;
	}

	/**
	 * Each set bit of mask takes a field from original instead of the argument: bit 1 for topic,
	 * bit 2 for message. For example, mask 2 with topic "Login" returns Incident("Login",
	 * original.message), whatever message was passed.
	 */
	public static Incident copy$default(Incident original, String topic, String message, int mask) {
		if ((mask & 1) != 0) {
			topic = original.topic;
		}

		if ((mask & 2) != 0) {
			message = original.message;
		}

		Intrinsics.checkNotNullParameter(topic, "topic");
		Intrinsics.checkNotNullParameter(message, "message");
		return new Incident(topic, message);
	}

	public boolean equals(final Object other) {
		if (this == other) return true;

		if (!(other instanceof Incident)) return false;

		Incident incident = (Incident) other;

		if (!Intrinsics.areEqual(
				topic,
				incident.topic
			)
		)
		return false;

		if (!Intrinsics.areEqual(
				message,
				incident.message
			)
		)
		return false;

		return true;
	}

	public int hashCode() {
		int topicHash = this.topic.hashCode();
		// Combines the same two fields that equals compares, so equal incidents hash alike. For
		// example, empty topic and message give 0 * 31 + 0 = 0.
		return topicHash * 31 + this.message.hashCode();
	}

	public String toString() {
		// Produces, for example, Incident(topic=Login, message=Fails).
		StringBuilder builder = new StringBuilder("Incident(topic=");
		builder.append(this.topic);
		builder.append(", message=");
		builder.append(this.message);
		builder.append(")");
		return builder.toString();
	}
}
