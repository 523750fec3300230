package nl.tornera.FixOrder;

import java.util.Date;

import nl.tornera.Fix.FixMessage;

/**
 * This Interface defines methods that must be implemented for a FixOrder representation of various FixVersions. 
 * 
 * Requirements:
 * - store properties ("CLORDID","ORIGCLORDID","TYPE","VERSION","STATUS","SYMBOL")
 */

public interface ClientOrderInterface {

	/**
	 * In ClientOrder this is ms from CREATIONTIME to the given status, or null if either is
	 * missing.
	 */
	Long getLatency(OrderStatus status);

	Date getDate(OrderStatus status);

	String getStrDate(OrderStatus status);

	void setProperty(String prop, String value);

	/**
	 * ClientOrder returns "" rather than null for names and tags without a value.
	 */
	String getProperty(String prop);

	String getClordID();

	String getOrigClordID();

	void setOrigClordID(String origClordid);

	Date getOrderDate();

	/** Return the most recently added OrderStatus. This only equals the lastExecType when no multiple fills are present. 
	 */
	OrderStatus getCurrentStatus();

	/**
	 * Implementations decide which message types change the order; ClientOrder ignores them all.
	 */
	void update(FixMessage fixMessage);

	/**
	 * Update an order with a new OrderStatus using the given OrderDate.
	 */
	void update(OrderStatus execType, Date orderdate);

}
