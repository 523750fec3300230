/*
 * Holds one parsed FIX message: the timestamp taken from its log line and its tag-value pairs as
 * Properties.
 */
package nl.tornera.Fix;

import java.util.Date;
import java.util.Properties;

public class FixMessage {

	private Date timestamp;
	private Properties message;

	public FixMessage() {};

	public Date getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(Date timestamp) {
		this.timestamp = timestamp;
	}

	public Properties getMessage() {
		return message;
	}

	public void setMessage(Properties message) {
		this.message = message;
	}

	/**
	 * Never returns null: both a missing tag and an unset message give an empty string.
	 */
	public String getProperty(String name) {
		if (message != null) {
			return message.getProperty(name, "");
		} else {
			return "";
		}
	};

}
