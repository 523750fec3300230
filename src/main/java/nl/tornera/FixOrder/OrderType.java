/*
 * Kinds of order request; ClientOrderFactory picks one from message type D, F, G or AB, and
 * getProperty("TYPE") prints it.
 */
package nl.tornera.FixOrder;

public enum OrderType {
	SINGLE, CANCEL, REPLACE,MULTILEG;
}
