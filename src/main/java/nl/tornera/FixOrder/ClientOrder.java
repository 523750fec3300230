package nl.tornera.FixOrder;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Properties;

import nl.tornera.Fix.FixMessage;

/**
 * A ClientOrder that keeps track of a single FIX order. It can retrieve data of this order and keeps track of the latency between order events.
 * 
 * @see ClientOrderFactory
 */
public class ClientOrder implements ClientOrderInterface {
	private String clordID;
	private String origClordid;
	private Properties props;
	/**
	 * One date per status. A repeated status, such as several PARTIAL fills, keeps only its latest
	 * date.
	 */
	private HashMap<OrderStatus,Date> status;
	private OrderStatus lastStatus;
	private OrderType orderType;
	/**
	 * Shared by all orders. It uses a 24-hour clock with milliseconds, e.g. 14:03:07.250.
	 */
	public static DateFormat df = new SimpleDateFormat("HH:mm:ss.SSS");
	
	/**
	 * Create a new ClientOrder. 
	 */
	public ClientOrder(String clordid, Date orderdate) {
		this.clordID=clordid;
		props = new Properties();
		status = new HashMap<OrderStatus,Date>();
		//Create an order implies one status.
		update(OrderStatus.CREATIONTIME,orderdate);
	}
		
	public OrderType getOrderType() {
		return orderType;
	}
	
	public void setOrderType(OrderType orderType) {
		this.orderType = orderType;
	}
	
	/* (non-Javadoc)
	 * @see nl.tornera.FixOrder.ClientOrderInterface#getLatency(nl.tornera.FixOrder.OrderStatus)
	 */
	@Override
	public Long getLatency(OrderStatus status) {
		Date start = getDate(OrderStatus.CREATIONTIME);
		Date end = getDate(status);
		//if either date is not present, no latency can be returned
		if (start==null || end==null)
			return null;
		// Milliseconds since creation. Created at 10:00:00.000 and NEW at 10:00:01.400 gives 1400.
		// CREATIONTIME itself gives 0.
		return end.getTime()-start.getTime();
	}
	/* (non-Javadoc)
	 * @see nl.tornera.FixOrder.ClientOrderInterface#getOrderDate()
	 */
	@Override
	public Date getOrderDate() {
		return getDate(OrderStatus.CREATIONTIME);
	}
	/* (non-Javadoc)
	 * @see nl.tornera.FixOrder.ClientOrderInterface#getDate(nl.tornera.FixOrder.OrderStatus)
	 */
	@Override
	public Date getDate(OrderStatus status) {
		return this.status.get(status);
	}
	/* (non-Javadoc)
	 * @see nl.tornera.FixOrder.ClientOrderInterface#getStrDate(nl.tornera.FixOrder.OrderStatus)
	 */
	@Override
	public String getStrDate(OrderStatus status) {
		Date date = this.status.get(status);
		if (date!=null)
			return df.format(date);
		else 
			return "";
	}

	/* (non-Javadoc)
	 * @see nl.tornera.FixOrder.ClientOrderInterface#setProperty(java.lang.String, java.lang.String)
	 */
	@Override
	public void setProperty(String prop, String value) {
		// Properties is a Hashtable, so a null prop or value throws NullPointerException.
		props.put(prop, value);
	}
	/* (non-Javadoc)
	 * @see nl.tornera.FixOrder.ClientOrderInterface#getProperty(java.lang.String)
	 */
	@Override
	public String getProperty(String prop) {
		// Lookup order matters: built-in names first, then status names, then stored tags. A
		// stored tag with one of these names is never returned. TYPE or STATUS without a value
		// falls through to the stored tags.
		if (prop.equals("CREATIONTIME"))
			return getStrDate(OrderStatus.CREATIONTIME);			
		if (prop.equals("CLORDID"))
			return getClordID();			
		if (prop.equals("ORIGCLORDID"))
			return getOrigClordID();			
		if (prop.equals("TYPE")) {
			OrderType ot = getOrderType();
			if (ot!=null) return ot.toString();			
		}
		if (prop.equals("STATUS")) {
			OrderStatus os = getCurrentStatus();
			if (os!=null) return os.toString();			
		}
		OrderStatus orderStatus=null;
		try {
			// valueOf is case-sensitive, so "new" is not a status and is looked up as a stored
			// tag.
			orderStatus = OrderStatus.valueOf(prop);
		} catch (IllegalArgumentException e) {
			//Noop
		}
		// A status name yields its latency in ms, not its date. It yields "" when that status was
		// never seen.
		if (orderStatus!=null) {
			//This return value might happily be null!
			//Returns value in ms
			Long latency = getLatency(orderStatus);
			if (latency!=null)
				return latency.toString();
			else 
				return "";
		}
		//Finally just return something equals getProperty, which is by default "" when no value is known.
		return props.getProperty(prop,"");
	}
	
	/* (non-Javadoc)
	 * @see nl.tornera.FixOrder.ClientOrderInterface#getClordID()
	 */
	@Override
	public String getClordID() {
		return clordID;
	}
	/* (non-Javadoc)
	 * @see nl.tornera.FixOrder.ClientOrderInterface#getOrigClordID()
	 */
	@Override
	public String getOrigClordID() {
		return origClordid;
	}
	/* (non-Javadoc)
	 * @see nl.tornera.FixOrder.ClientOrderInterface#setOrigClordID(java.lang.String)
	 */
	@Override
	public void setOrigClordID(String origClordid) {
		this.origClordid = origClordid;
	}
	
	/* (non-Javadoc)
	 * @see nl.tornera.FixOrder.ClientOrderInterface#update(nl.tornera.Fix.FixMessage)
	 */
	@Override
	public void update(FixMessage fixMessage) {
		//Handled by the version-specific subclasses.
	}

	/* (non-Javadoc)
	 * @see nl.tornera.FixOrder.ClientOrderInterface#update(nl.tornera.FixOrder.OrderStatus, java.util.Date)
	 */
	@Override
	public void update(OrderStatus status, Date orderdate) {
		this.status.put( status, orderdate);
		// The current status is the last one applied, not the one with the latest date.
		this.lastStatus = status;
	}

	/* (non-Javadoc)
	 * @see nl.tornera.FixOrder.ClientOrderInterface#getCurrentStatus()
	 */
	@Override
	public OrderStatus getCurrentStatus() {
		return this.lastStatus;
	}


	/**
	 * Demo: PENDINGNEW prints about 200, NEW about 1400, while FILLED and the unset exdest print
	 * "".
	 */
	public static void main(String[] args) {
		System.out.println("Create an order, update and retrieve data");
		ClientOrder order = new ClientOrder("Test1",new Date());
		order.setProperty("Symbol", "LKOH");
		waitABit(200);
		order.update(OrderStatus.PENDINGNEW,new Date());
		waitABit(1200);
		order.update(OrderStatus.NEW,new Date());
		System.out.println("Order      :"+order.getProperty("CLORDID"));
		System.out.println("Symbol     :"+order.getProperty("Symbol"));
		System.out.println("Destination:"+order.getProperty("exdest"));
		System.out.println("Pending new:"+order.getProperty("PENDINGNEW"));
		System.out.println("New        :"+order.getProperty("NEW"));
		System.out.println("Filled     :"+order.getProperty("FILLED"));
	}

	/**
	 * VERSION is answered only by the version subclasses, not by ClientOrder itself.
	 */
	public static void printFields() {
		System.out.println("Built-in fields that can be specified in the config file:\n");
		System.out.println("Generic fields:");
		System.out.println("  CLORDID     - The Client order id");
		System.out.println("  ORIGCLORDID - For Cancel&Replace the OrigClordid");
		System.out.println("  TYPE        - Request type (New, cancel, replace)");
		System.out.println("  VERSION     - Fix version of order");
		System.out.println("  STATUS      - Last known order status");
		System.out.println("Orderstatus (ms latencies):");
		for (OrderStatus os : OrderStatus.values())
			System.out.println("  "+os);
		System.out.println("\nApart from the above, any tag in the orders can be saved and outputted, or graphed when it is numerical.");
	}

	public static void waitABit(long ms) {
		try {
			// An interrupt ends the wait early and is otherwise ignored.
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			// interrupted: just continue
		}
	}

}
