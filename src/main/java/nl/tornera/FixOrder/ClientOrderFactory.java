package nl.tornera.FixOrder;

import java.util.Date;

import nl.tornera.Fix.FixMessage;

/**
 * Supply a newClientOrder method that can create a new ClientOrder for a supplied FixMessage of a New messagetype.
 */
public class ClientOrderFactory {
	/**
	 * Return a new ClientOrder. This can be a Single, Cancel, Replace or MultiLeg order. 
	 * Note that Cancel and MultiLeg Orders are not regular orders, so some manipulations have to occur in the Client order. One main example is setting
	 * the reference to the original order in case of a Cancel Replace request. 
	 */
	public static ClientOrder newClientOrder(FixMessage msg) {
		// Only message types D, F, G and AB with versions FIX.4.0 to FIX.4.4 produce an order.
		// Anything else prints a notice and returns null. Tags 35 and 8 must be present, since
		// equals is called on them.
		String msgType = msg.getProperty("35");
		String clOrdID = msg.getProperty("11");
		String origClOrdID = msg.getProperty("41");
		String version = msg.getProperty("8");
		// The message timestamp becomes CREATIONTIME, the start of every latency for this order.
		Date date = msg.getTimestamp();
		ClientOrder clientOrder=null;
		if (msgType.equals("D") || msgType.equals("F") || msgType.equals("G") ||msgType.equals("AB") ) {
			if (version.equals("FIX.4.0")) clientOrder = new ClientOrderFix40(clOrdID,date);
			if (version.equals("FIX.4.1")) clientOrder = new ClientOrderFix41(clOrdID,date);
			if (version.equals("FIX.4.2")) clientOrder = new ClientOrderFix42(clOrdID,date);
			if (version.equals("FIX.4.3")) clientOrder = new ClientOrderFix43(clOrdID,date);
			if (version.equals("FIX.4.4")) clientOrder = new ClientOrderFix44(clOrdID,date);
		}
		if (clientOrder!=null) {
			// The reference to the original order is kept only when tag 41 is non-empty.
			if (!origClOrdID.equals("")) clientOrder.setOrigClordID(origClOrdID);
			if (msgType.equals("D")) clientOrder.setOrderType(OrderType.SINGLE);
			if (msgType.equals("F")) clientOrder.setOrderType(OrderType.CANCEL);
			if (msgType.equals("G")) clientOrder.setOrderType(OrderType.REPLACE);
			if (msgType.equals("AB"))clientOrder.setOrderType(OrderType.MULTILEG);
			return clientOrder;
		} else {
			System.out.println("Not a order creation message or unsupported Fix version");
		}
		return null;
	}
}
