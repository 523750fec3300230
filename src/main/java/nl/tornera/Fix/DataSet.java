/*
 * Groups client orders chosen by property filters. match tests an order against every filter.
 * addOrder stores the order by its clordID, so a later order with the same id replaces the earlier
 * one.
 */
package nl.tornera.Fix;

import java.util.HashMap;

import nl.tornera.FixOrder.ClientOrder;

// DataSet
//	Set of filters
//	Pointers to ClientOrders matching filter.
public class DataSet {

	private String name;
	private HashMap<String,String> filters;
	private HashMap<String, ClientOrder> clientOrders;

	public DataSet (String name) {
		this.name=name;
		filters = new HashMap<String,String>();
		clientOrders = new HashMap<String, ClientOrder>();
	}

	public void addFilter(String property, String value) {
		filters.put(property,value);
	}

	public boolean match(ClientOrder clientOrder) {
		for (String key: filters.keySet()) {
			// Each filter is a regex that must match the whole property value, and a missing
			// property fails the filter. For example, CLORDID=A.* accepts "A12" but not "XA1".
			// With no filters, every order matches.
			if (!(clientOrder.getProperty(key)!=null && clientOrder.getProperty(key).matches(filters.get(key))))
				return false;
		}
		return true;
	}

	public void addOrder(ClientOrder clientOrder) {
		clientOrders.put(clientOrder.getClordID(), clientOrder);
	}
	
	public HashMap<String, ClientOrder> getClientOrders() {
		return clientOrders;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}


}
