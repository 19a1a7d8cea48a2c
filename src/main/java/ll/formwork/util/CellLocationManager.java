/*
 * An abstract class with no members, holding no state or behaviour.
 */
package ll.formwork.util;

public abstract  class CellLocationManager {

}
