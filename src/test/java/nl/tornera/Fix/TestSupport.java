package nl.tornera.Fix;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Date;
import java.util.Properties;

/**
 * Builds FIX messages for the tests and captures what the code prints.
 */
public class TestSupport {

	/** A message at ms milliseconds after the epoch, from "tag=value|tag=value". */
	public static FixMessage message(long ms, String fix) {
		Properties props = new Properties();
		for (String pair : fix.split("\\|")) {
			String[] kv = pair.split("=", 2);
			props.setProperty(kv[0], kv[1]);
		}
		FixMessage msg = new FixMessage();
		msg.setTimestamp(new Date(ms));
		msg.setMessage(props);
		return msg;
	}

	public static String captureOut(Runnable run) {
		PrintStream out = System.out;
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		System.setOut(new PrintStream(buffer, true));
		try {
			run.run();
		} finally {
			System.setOut(out);
		}
		return buffer.toString();
	}
}
