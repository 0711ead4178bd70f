/*
 * Declares an empty public final class with no fields or methods.
 */
package androidx.picker.widget;

public final class n_2 {}
