/*
 * Serializable class with no fields or methods, so instances carry no data.
 */
package ll.formwork.chart.model;

import java.io.Serializable;

public class InviteMessage implements Serializable {
}
