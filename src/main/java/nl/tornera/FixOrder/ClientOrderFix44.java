package nl.tornera.FixOrder;

import java.util.Date;

import nl.tornera.Fix.FixMessage;

/**
 * Specific FIX4.4 version of ClientOrder. 
 */
public class ClientOrderFix44 extends ClientOrder implements ClientOrderInterface {
	public ClientOrderFix44(String clordid, Date orderdate) {
		super(clordid, orderdate);
	}
	/** Return FIX.4.4 if VERSION is requested as property. */
	@Override
	public String getProperty(String prop) {
		// VERSION is answered here because the base class has no version of its own.
		if (prop.equals("VERSION")) 
			 return "FIX.4.4";
		else return super.getProperty(prop);
	}
	@Override
	public void update(FixMessage fixMessage) {
		String msgType = fixMessage.getProperty("35");
		String ordStatus = fixMessage.getProperty("39");
		Date msgDate = fixMessage.getTimestamp();
		
		// Each recognised code records the message time for its status. A later report with the
		// same code overwrites it.
		if (msgType.equals("8")) {
			// A is pendingnew, 0 is new, 1 partial, 2 filled, 4 canceled, 6 pending cancel, E pending replace, 8 rejected
			if (ordStatus.equals("A")) update(OrderStatus.PENDINGNEW,msgDate);
			if (ordStatus.equals("0")) update(OrderStatus.NEW,msgDate);
			if (ordStatus.equals("1")) update(OrderStatus.PARTIAL,msgDate);
			if (ordStatus.equals("2")) update(OrderStatus.FILLED,msgDate);
			if (ordStatus.equals("4")) update(OrderStatus.CANCELED,msgDate);
			if (ordStatus.equals("6")) update(OrderStatus.PENDINGCANCEL,msgDate);
			if (ordStatus.equals("E")) update(OrderStatus.PENDINGREPLACE,msgDate);
			if (ordStatus.equals("8")) update(OrderStatus.REJECTED,msgDate);
		}
	}
}
