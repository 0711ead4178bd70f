package callbacks;

import functions.BaseInterface;

public interface BinaryOperation extends BaseInterface {
   /**
    * Takes two untyped arguments and returns an untyped result, so callers cast as needed.
    */
   Object apply(Object first, Object second);
}
