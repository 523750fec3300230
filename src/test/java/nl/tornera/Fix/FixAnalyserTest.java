/*
 * Runs FixAnalyser end to end against the sample log. It is run once with a config file and an
 * input file, once with a data set and the log on standard input, and in a child JVM for argument
 * errors. writeConfig writes the shared properties into the working folder, and the output files
 * it names land there as well.
 */
package nl.tornera.Fix;

import static org.junit.jupiter.api.Assertions.*;

import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Runs FixAnalyser as its users do, in surefire's working folder under target.
 */
public class FixAnalyserTest {

	static String LOG;

	@BeforeAll
	static void findLog() throws Exception {
		// The log is a classpath resource, turned into a file path because FixAnalyser takes a
		// path with -i.
		LOG = Path.of(FixAnalyserTest.class.getResource("/sample.log").toURI()).toString();
	}

	static String writeConfig(String name, String extra) throws Exception {
		Files.writeString(Path.of(name), String.join("\n",
				"ordermapper.EXDEST=100",
				"dataset.all=CLORDID=.*",
				"dataset.amsterdam=EXDEST=XAMS",
				"scatterplot.lat.filename=run-latency.pdf",
				"scatterplot.lat.dataset=all",
				"scatterplot.lat.series=PENDINGNEW,NEW,FILLED",
				"csvfile.orders.filename=run-orders.csv",
				"csvfile.orders.dataset=all",
				"csvfile.orders.fields=CLORDID,VERSION,PENDINGNEW,NEW,FILLED",
				extra));
		return name;
	}

	@Test
	void configuredRunWritesPlotAndCsvFile() throws Exception {
		FixAnalyser.main(new String[] {"-f", writeConfig("run.properties", ""), "-i", LOG});
		List<String> csv = Files.readAllLines(Path.of("run-orders.csv"));
		// Every header cell, the last one included, ends in a comma, as do the data rows.
		assertEquals("CLORDID,VERSION,PENDINGNEW,NEW,FILLED,", csv.get(0));
		// ORD3's possible-duplicate pending new (43=Y) and the line without FIX are passed over.
		assertEquals(Set.of("ORD1,FIX.4.2,12,35,250,", "ORD2,FIX.4.4,20,60,400,", "ORD3,FIX.4.2,30,90,700,"),
				Set.copyOf(csv.subList(1, csv.size())));
		// Only the four-byte PDF signature is checked, not what the plot shows.
		assertEquals("%PDF", new String(Files.readAllBytes(Path.of("run-latency.pdf")), 0, 4));
	}

	@Test
	void datasetFromStandardInputIsPrintedAndWritten() throws Exception {
		String config = writeConfig("dataset.properties", "outfile.format=CLORDID,NEW,SYMBOL");
		// Outputs left by an earlier run are removed, so the checks below only pass on files this
		// run wrote.
		Files.deleteIfExists(Path.of("amsterdam.csv"));
		Files.deleteIfExists(Path.of("amsterdam.pdf"));
		InputStream in = System.in;
		String out;
		try {
			// No -i is given, so the log comes from System.in. It is swapped here and restored in
			// finally so that later tests get the real stream back.
			System.setIn(Files.newInputStream(Path.of(LOG)));
			out = TestSupport.captureOut(() -> FixAnalyser.main(new String[] {"-d", "amsterdam", "-f", config}));
		} finally {
			System.setIn(in);
		}
		assertTrue(out.startsWith("CLORDID,NEW,SYMBOL,\n"), out);
		// The printout follows outfile.format, not the csvfile fields. SYMBOL is not mapped in
		// this config, so its cell is empty, and ORD2 is left out because it is not in the
		// amsterdam set.
		assertTrue(out.contains("ORD1,35,,\n") && out.contains("ORD3,90,,\n") && !out.contains("ORD2"), out);
		assertTrue(Files.readString(Path.of("amsterdam.csv")).contains("ORD3,30,90,"));
		assertTrue(Files.size(Path.of("amsterdam.pdf")) > 0);
	}

	static String runFailing(String... args) throws Exception {
		List<String> command = new java.util.ArrayList<>(List.of(System.getProperty("java.home") + "/bin/java", "-cp",
				System.getProperty("java.class.path"), "nl.tornera.Fix.FixAnalyser"));
		command.addAll(List.of(args));
		Process p = new ProcessBuilder(command).redirectErrorStream(true).start();
		String out = new String(p.getInputStream().readAllBytes());
		// A failing run ends with a nonzero exit status, so it runs in a child process on the same
		// classpath. Its error stream is merged so that all text can be checked in one string.
		assertNotEquals(0, p.waitFor());
		return out;
	}

	@Test
	void wrongArgumentsPrintUsageAndExit() throws Exception {
		String out = runFailing("-i");
		assertTrue(out.contains("Usage:") && out.contains("Built-in fields") && out.contains("  PENDINGNEW"), out);
		out = runFailing("-d", "nowhere", "-f", writeConfig("unknown.properties", ""), "-i", LOG);
		assertEquals("Data set nowhere is not defined in unknown.properties.\n", out);
	}
}
