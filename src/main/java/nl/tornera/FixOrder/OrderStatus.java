package nl.tornera.FixOrder;

/**
 * CREATIONTIME is not an OrdStatus code. It marks when the order was created and starts every
 * latency.
 */
public enum OrderStatus {
	CREATIONTIME, NEW, PARTIAL, FILLED, DONE, CANCELED, PENDINGCANCEL, STOPPED, REJECTED, SUSPENDED, PENDINGNEW, CALCULATED, EXPIRED, ACCEPTBIDDING, PENDINGREPLACE, REPLACED;
	//A Pending New, 0 New, 1 Partial, 2 fill, 4 cancelled, 6 pendingcancel, 5 replace, 
}
