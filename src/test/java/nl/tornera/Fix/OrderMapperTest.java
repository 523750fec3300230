/*
 * Tests DataSet matching and OrderMapper's routing of parsed FIX messages into client orders and
 * into every data set they match. Tags are mapped to property names with addMapping, so that
 * data-set filters on those names can see the tag values.
 */
package nl.tornera.Fix;

import static nl.tornera.Fix.TestSupport.message;
import static org.junit.jupiter.api.Assertions.*;

import java.util.HashMap;
import java.util.Set;

import nl.tornera.FixOrder.ClientOrder;

import org.junit.jupiter.api.Test;

public class OrderMapperTest {

	static DataSet dataSet(String name, String property, String regex) {
		DataSet set = new DataSet(name);
		set.addFilter(property, regex);
		return set;
	}

	@Test
	void matchNeedsTheWholeValueAndThePresentProperty() {
		ClientOrder order = new ClientOrder("ORD1", new java.util.Date());
		order.setProperty("SYMBOL", "ASML");
		// The regex must match the whole value: AS.* matches ASML, but AS alone does not. A
		// property the order lacks fails even a .+ filter, and a set with no filters takes any
		// order.
		assertTrue(dataSet("s", "SYMBOL", "AS.*").match(order));
		assertFalse(dataSet("s", "SYMBOL", "AS").match(order));
		assertFalse(dataSet("s", "EXDEST", ".+").match(order));
		assertTrue(new DataSet("all").match(order));
	}

	@Test
	void ordersJoinEachMatchingDataSetAndReportsUpdateThem() {
		HashMap<String, DataSet> sets = new HashMap<>();
		sets.put("asml", dataSet("asml", "SYMBOL", "ASML"));
		sets.put("xams", dataSet("xams", "EXDEST", "XAMS"));
		sets.put("vod", dataSet("vod", "SYMBOL", "VOD"));
		OrderMapper mapper = new OrderMapper();
		mapper.setDatasets(sets);
		mapper.addMapping("55", "SYMBOL");
		mapper.addMapping("100", "EXDEST");
		mapper.parseMessage(message(1000, "8=FIX.4.2|35=D|11=ORD1|55=ASML|100=XAMS"));
		// A report for a ClOrdID never requested is passed over.
		mapper.parseMessage(message(1010, "8=FIX.4.2|35=8|11=OTHER|39=0"));
		// NEW is 1025 minus the creation at 1000, so 25 ms. The update also shows in the order as
		// the data set holds it.
		mapper.parseMessage(message(1025, "8=FIX.4.2|35=8|11=ORD1|39=0"));
		assertEquals(Set.of("ORD1"), mapper.getClientOrders().keySet());
		assertEquals(Set.of("ORD1"), sets.get("asml").getClientOrders().keySet());
		assertEquals(Set.of("ORD1"), sets.get("xams").getClientOrders().keySet());
		assertTrue(sets.get("vod").getClientOrders().isEmpty());
		assertEquals("25", sets.get("xams").getClientOrders().get("ORD1").getProperty("NEW"));
	}

	@Test
	void unsupportedVersionIsPassedOver() {
		HashMap<String, DataSet> sets = new HashMap<>();
		sets.put("all", new DataSet("all"));
		OrderMapper mapper = new OrderMapper();
		mapper.setDatasets(sets);
		mapper.addMapping("55", "SYMBOL");
		String out = TestSupport.captureOut(() -> {
			// The FIXT.1.1 request makes no order and prints one notice, while the FIX.4.2 request
			// after it still goes through.
			mapper.parseMessage(message(0, "8=FIXT.1.1|35=D|11=ORD1|55=ASML"));
			mapper.parseMessage(message(0, "8=FIX.4.2|35=D|11=ORD2|55=ASML"));
		});
		assertEquals("Not a order creation message or unsupported Fix version\n", out);
		assertEquals(Set.of("ORD2"), sets.get("all").getClientOrders().keySet());
	}
}
