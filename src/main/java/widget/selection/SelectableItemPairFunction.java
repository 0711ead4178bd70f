/*
 * Two-argument callback whose kind picks one of three behaviours. Kinds 0 and 1 pass the stored
 * UnaryOperation and two Booleans to SelectableItem. Any other kind treats the stored argument as
 * a list of strings and searches a character sequence, from a start index, for the first of them.
 * The search returns a NamedValue of match position and matched length, or null when nothing is
 * found.
 */
package widget.selection;

import androidx.picker.loader.select.SelectableItem;

import callbacks.BinaryOperation;
import callbacks.UnaryOperation;

import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

import k8.Intrinsics;

import r8.StringUtils;

import util.range.IntProgression;
import util.range.IntRange;

import y7.NamedValue;

public final class SelectableItemPairFunction implements BinaryOperation {
    public final int kind;

    /**
     * Holds a UnaryOperation for kinds 0 and 1 and a List of String for any other kind; a mismatch
     * fails with ClassCastException in apply.
     */
    public final Object argument;

    public SelectableItemPairFunction(
            int kind,
            Object argument
    ) {
        this.kind = kind;
        this.argument = argument;
    }

    @Override
    public final Object apply(Object first, Object second) {
        switch (this.kind) {
            case 0:
                return SelectableItem.e((UnaryOperation) this.argument, (Boolean) first, (Boolean) second);
            case 1:
                return SelectableItem.f((UnaryOperation) this.argument, (Boolean) first, (Boolean) second);
            default: {
                // In the search, first is the text to search and second is the start index as an
                // Integer.
                List collection = (List) this.argument;
                CharSequence charSequence = (CharSequence) first;
                int startIndex = ((Integer) second).intValue();
                Intrinsics.e(charSequence, "$this$DelimitedRangesSequence");
                NamedValue matchingState = null;
                // A one-element list goes through StringUtils.indexOf; a negative result means no
                // match and leaves matchingState null.
                if (collection.size() == 1) {
                    int size = collection.size();
                    if (size == 0) {
                        throw new NoSuchElementException("List is empty.");
                    }
                    if (size != 1) {
                        throw new IllegalArgumentException("List has more than one element.");
                    }
                    String str = (String) collection.get(0);
                    int iIndexOf = StringUtils.indexOf(charSequence, str, startIndex, 4);
                    if (iIndexOf >= 0) {
                        Integer index = iIndexOf;
                        matchingState = new NamedValue(index, str);
                    }
                } else {
                    // Several candidates, or none, are scanned position by position from
                    // startIndex up to progression.last, with a negative start clamped to 0.
                    IntProgression progression = new IntRange(startIndex = startIndex < 0 ? 0 : startIndex, charSequence.length(), 1);
                    boolean isString = charSequence instanceof String;
                    int last = progression.last;
                    // A String text uses regionMatches and any other CharSequence uses
                    // regionMatchesChars; both branches otherwise run the same loop.
                    if (isString) {
                        if (startIndex <= last) {
                            while (true) {
                                // At each position the candidates are tried in list order, and the
                                // first that matches there wins. So the earliest position beats
                                // list order, and list order only breaks ties at one position. For
                                // example, with text "a,b;c", list [",", ";"] and start 2,
                                // position 2 matches nothing and position 3 matches ";", giving
                                // (3, ";").
                                Iterator iterator = collection.iterator();
                                Object next;
                                String candidate;
                                do {
                                    if (!iterator.hasNext()) {
                                        next = null;
                                        break;
                                    }
                                    next = iterator.next();
                                    candidate = (String) next;
                                } while (!StringUtils.regionMatches(candidate, (String) charSequence, startIndex, candidate.length(), false));
                                String str = (String) next;
                                if (str != null) {
                                    int index = startIndex;
                                    matchingState = new NamedValue(Integer.valueOf(index), str);
                                    break;
                                } else {
                                    // The loop ends without a match once position last has been
                                    // tried; an empty list never matches, so it runs to last and
                                    // returns null.
                                    if (startIndex == last) {
                                        break;
                                    }
                                    startIndex++;
                                }
                            }
                        }
                    } else if (startIndex <= last) {
                        while (true) {
                            Iterator iterator = collection.iterator();
                            Object next;
                            String candidate;
                            do {
                                if (!iterator.hasNext()) {
                                    next = null;
                                    break;
                                }
                                next = iterator.next();
                                candidate = (String) next;
                            } while (!StringUtils.regionMatchesChars(candidate, charSequence, startIndex, candidate.length(), false));
                            String str = (String) next;
                            if (str != null) {
                                int index = startIndex;
                                matchingState = new NamedValue(Integer.valueOf(index), str);
                                break;
                            } else {
                                if (startIndex == last) {
                                    break;
                                }
                                startIndex++;
                            }
                        }
                    }
                }
                // Replaces the matched string with its length, so the example above returns (3,
                // 1): the caller gets where the match starts and how wide it is.
                if (matchingState != null) {
                    String matched = (String) matchingState.second;
                    matchingState = new NamedValue(matchingState.first, Integer.valueOf(matched.length()));
                }
                return matchingState;
            }
        }
    }
}
