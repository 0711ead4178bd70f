/*
 * Drops typed input made only of forbidden characters. contains is given the whole inserted text,
 * so "@" or "|^" is rejected because it appears inside the set, while "a@" is kept. Returning null
 * accepts the input unchanged.
 */
package com.samsung.android.tornetra.settings.contextmenu;

import android.text.InputFilter;
import android.text.Spanned;

public final class ForbiddenCharacterFilter implements InputFilter {
    private static final String FORBIDDEN_CHARACTERS = "@:|^%";

    @Override
    public final CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        if (source != null && FORBIDDEN_CHARACTERS.contains("" + source)) {
            return "";
        }
        return null;
    }
}
