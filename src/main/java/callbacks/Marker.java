/*
 * Empty interface with no members; implementing it adds no behavior.
 */
package callbacks;

public interface Marker {
}
