/*
 * Tests ClientOrder's demo main, ClientOrderFactory's building of orders from request messages,
 * status handling from FIX.4.0 to FIX.4.4, and the order in which getProperty resolves a name.
 */
package nl.tornera.FixOrder;

import static nl.tornera.Fix.TestSupport.message;
import static org.junit.jupiter.api.Assertions.*;

import java.util.Date;

import nl.tornera.Fix.TestSupport;

import org.junit.jupiter.api.Test;

public class ClientOrderTest {

	@Test
	void demoPrintsOrderAndLatencies() {
		String out = TestSupport.captureOut(() -> ClientOrder.main(new String[0]));
		assertTrue(out.contains("Order      :Test1\nSymbol     :LKOH\nDestination:\n"), out);
		String[] lines = out.split("\n");
		// The fifth and sixth printed lines hold the pending-new and new latencies. They are
		// checked only as lower bounds of 200 and 1400 ms, so a slower run still passes.
		assertTrue(Long.parseLong(lines[4].substring("Pending new:".length())) >= 200, out);
		assertTrue(Long.parseLong(lines[5].substring("New        :".length())) >= 1400, out);
		assertEquals("Filled     :", lines[6]);
	}

	@Test
	void factoryTakesTypeAndVersionFromTheRequest() {
		// A 35=G request is a replace whose ORIGCLORDID comes from tag 41, and 35=F makes a
		// cancel. An execution report, 35=8, builds no order, giving null.
		ClientOrder order = ClientOrderFactory.newClientOrder(message(0, "8=FIX.4.0|35=G|11=B|41=A"));
		assertEquals("FIX.4.0", order.getProperty("VERSION"));
		assertEquals("REPLACE", order.getProperty("TYPE"));
		assertEquals("A", order.getProperty("ORIGCLORDID"));
		assertEquals("FIX.4.4", ClientOrderFactory.newClientOrder(message(0, "8=FIX.4.4|35=AB|11=C")).getProperty("VERSION"));
		assertEquals(OrderType.CANCEL, ClientOrderFactory.newClientOrder(message(0, "8=FIX.4.3|35=F|11=D")).getOrderType());
		assertNull(ClientOrderFactory.newClientOrder(message(0, "8=FIX.4.2|35=8|11=E")));
	}

	@Test
	void statusCodesPerVersion() {
		for (String version : new String[] {"FIX.4.0", "FIX.4.1", "FIX.4.2", "FIX.4.3", "FIX.4.4"}) {
			ClientOrder order = ClientOrderFactory.newClientOrder(message(1000, "8=" + version + "|35=D|11=A"));
			// Status A is pending new and E is pending replace. Latencies count from creation at
			// 1000, so they are 100 and 200 ms.
			order.update(message(1100, "8=" + version + "|35=8|11=A|39=A"));
			order.update(message(1200, "8=" + version + "|35=8|11=A|39=E"));
			order.update(message(1300, "8=" + version + "|35=9|11=A|39=8"));
			assertEquals("100", order.getProperty("PENDINGNEW"), version);
			// Pending replace exists from FIX.4.2 on; a message other than 35=8 changes nothing.
			boolean pendingReplace = version.compareTo("FIX.4.2") >= 0;
			// Before FIX.4.2, E is not taken as pending replace, so that latency stays empty and
			// the status stays PENDINGNEW.
			assertEquals(pendingReplace ? "200" : "", order.getProperty("PENDINGREPLACE"), version);
			assertEquals(pendingReplace ? "PENDINGREPLACE" : "PENDINGNEW", order.getProperty("STATUS"), version);
		}
	}

	@Test
	void namesBeforeStatusesBeforeStoredTags() {
		ClientOrder order = new ClientOrder("A", new Date(0));
		order.setProperty("CLORDID", "stored");
		order.setProperty("NEW", "stored");
		order.setProperty("TYPE", "stored");
		order.setProperty("new", "lowercase");
		// Built-in names win over stored values: CLORDID gives the order id and NEW its
		// still-empty latency. TYPE stays a stored property here. Names are case-sensitive, so
		// "new" is its own stored key, and an unknown name gives an empty string, not null.
		assertEquals("A", order.getProperty("CLORDID"));
		assertEquals("", order.getProperty("NEW"));
		assertEquals("stored", order.getProperty("TYPE"));
		assertEquals("lowercase", order.getProperty("new"));
		assertEquals("", order.getProperty("unknown"));
	}
}
