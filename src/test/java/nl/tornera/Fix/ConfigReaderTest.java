package nl.tornera.Fix;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Set;

import nl.tornera.FixOrder.ClientOrder;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

public class ConfigReaderTest {

	@TempDir
	Path dir;

	ConfigReader read(String... lines) throws Exception {
		Path config = dir.resolve("test.properties");
		Files.writeString(config, String.join("\n", lines));
		ConfigReader reader = new ConfigReader();
		assertTrue(reader.read(config.toString()));
		return reader;
	}

	@Test
	void unreadableFileIsReported() {
		assertFalse(new ConfigReader().read(dir.resolve("missing.properties").toString()));
	}

	@Test
	void dataSetFiltersAndMappedTags() throws Exception {
		// The filter "B=x=y" has two '=' and is dropped.
		OrderMapper mapper = read("ordermapper.SYMBOL=55", "dataset.x=SYMBOL=AS.*;CLORDID=A1;B=x=y").getOrderMapper();
		mapper.parseMessage(TestSupport.message(0, "8=FIX.4.2|35=D|11=A1|55=ASML"));
		mapper.parseMessage(TestSupport.message(0, "8=FIX.4.2|35=D|11=A2|55=ASML"));
		ClientOrder order = mapper.getClientOrders().get("A1");
		assertEquals("ASML", order.getProperty("SYMBOL"));
		assertEquals(Set.of("A1"), mapper.getDataSet("x").getClientOrders().keySet());
	}

	LogReader logReader(String log, String... config) throws Exception {
		Path file = dir.resolve("test.log");
		Files.writeString(file, log);
		LogReader reader = read(config).getLogReader();
		reader.open(file.toString());
		return reader;
	}

	static final String T = "2026-12-17 09:30:00.000 ";

	static String clordIDs(LogReader reader) {
		String ids = "";
		for (FixMessage msg = reader.next(); msg != null; msg = reader.next()) {
			ids += msg.getProperty("11") + " ";
		}
		return ids.trim();
	}

	@Test
	void duplicatesAndResendsAreSkippedUnlessSetToN() throws Exception {
		String log = T + "8=FIX.4.2|35=8|43=Y|11=A|\n" + T + "8=FIX.4.2|35=8|97=Y|11=B|\n" + T + "8=FIX.4.2|35=8|11=C|\n";
		assertEquals("C", clordIDs(logReader(log)));
		assertEquals("A B C", clordIDs(logReader(log, "logreader.skipdup=N", "logreader.skipresend=n")));
	}

	@Test
	void lineFilterKeepsOnlyMatchingLines() throws Exception {
		// The second line matches the filter but holds no FIX message; nothing of the first line
		// may be taken for it.
		String log = T + "OUT 8=FIX.4.2|35=8|11=A|\n" + T + "IN heartbeat\n" + T + "IN 8=FIX.4.2|35=8|11=B|\n";
		assertEquals("B", clordIDs(logReader(log, "logreader.linefilter=IN ")));
	}

	@Test
	void linesWithoutReadableTimeAreSkipped() throws Exception {
		String log = "17/12/2026 09:30:00.000 8=FIX.4.2|35=8|11=A|\nshort 8=FIX.4.2|11=B|\n" + T + "8=FIX.4.2|35=8|11=C|\n";
		FixMessage msg = logReader(log).next();
		assertEquals("C", msg.getProperty("11"));
		assertEquals(T.trim(), new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(msg.getTimestamp()));
	}

	@Test
	void otherSeparatorAndDateFormat() throws Exception {
		String log = "09:30:00 8=FIX.4.2\u000135=8\u000143=Y\u000111=A\u0001\n09:30:01 8=FIX.4.2\u000135=8\u000111=B\u000155=X|Y\u0001\n";
		FixMessage msg = logReader(log, "logreader.separator=\\u0001", "logreader.dateformat=HH:mm:ss").next();
		assertEquals("B", msg.getProperty("11"));
		assertEquals("X|Y", msg.getProperty("55"));
		assertEquals("FIX.4.2", msg.getProperty("8"));
	}
}
