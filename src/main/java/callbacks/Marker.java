package callbacks;

import functions.BaseInterface;

/**
 * Declares no methods of its own and only tags implementors as this type.
 */
public interface Marker extends BaseInterface {
}
