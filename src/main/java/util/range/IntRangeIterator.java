/*
 * Walks an inclusive int progression from start toward end by a signed step, giving boxed values
 * through next and raw ints through nextInt. The constructor decides whether the range is empty,
 * and nextInt advances current and clears hasRemaining on the last value.
 */
package util.range;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class IntRangeIterator implements Iterator {
    public final int end;
    public boolean hasRemaining;
    public int current;
    public final int step;

    public IntRangeIterator(final int start, final int end, final int step) {
        this.step = step;
        this.end = end;
        boolean hasFirst = false;
        // A positive step needs start <= end and any other step needs start >= end; an empty range
        // leaves current at end with hasRemaining false.
        if (step > 0 ? start <= end : start >= end) {
            hasFirst = true;
        }
        hasRemaining = hasFirst;
        current = !hasFirst ? end : start;
    }

    @Override
    public final boolean hasNext() {
        return this.hasRemaining;
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public final Object next() {
        return this.nextInt();
    }

    /**
     * E.g. 1..6 step 2 yields 1, 3, 5: at 5, 7 > 6, so 5 is returned as the last value; the long
     * widening keeps value + step from overflowing near the int limits.
     */
    public final int nextInt() {
        final int value = this.current;
        // The end value is returned once, then the iterator is exhausted
        if (value == this.end) {
            if (this.hasRemaining) {
                this.hasRemaining = false;
            } else {
                throw new NoSuchElementException();
            }
        } else if (step > 0 ? (long) value + step > this.end : (long) value + step < this.end) {
            // The next step would pass end, so this value is the last one
            this.hasRemaining = false;
            // With current parked at end, the next call takes the value == end branch and throws,
            // because hasRemaining is already false.
            this.current = this.end;
        } else {
            this.current = step + value;
        }
        return value;
    }
}
