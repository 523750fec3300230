/*
 * Checks that ClientOrderOld derives latencies from its timing dates, and that a stored extra
 * property shows through only until the matching date is set.
 */
package nl.tornera.Fix;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Date;

import org.junit.jupiter.api.Test;

public class ClientOrderOldTest {

	@Test
	void latenciesAndTimingFieldsBeforeExtraProperties() {
		ClientOrderOld order = new ClientOrderOld("ORD1", new Date(10000));
		order.setProperty("NEW", "extra");
		assertNull(order.getPendingTime());
		assertEquals("extra", order.getProperty("NEW"));
		order.setPendingDate(new Date(10250));
		order.setNewDate(new Date(11400));
		order.setOrderCancelDate(new Date(20000));
		order.setCancelDate(new Date(20300));
		// Pending is 10250 minus the creation at 10000.
		assertEquals(250L, order.getPendingTime());
		assertEquals("1400", order.getProperty("NEW"));
		// Cancel latencies count from the cancel request.
		assertEquals("300", order.getProperty("CANCELLED"));
		// No pending-cancel date was set, so none is derived.
		assertNull(order.getPendingCancelTime());
	}
}
