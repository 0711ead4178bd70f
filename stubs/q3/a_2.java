// Stand-in for the launcher-search SDK's column constants (obfuscated q3.a_2): the six columns of a search
// provider's result row, in the order SearchProvider fills them (title, summary, icon, keywords, and two
// launch fields it leaves empty).
package q3;

public final class a_2 {
    public static final String[] a = {"title", "summary", "icon", "keywords", "intent_action", "intent_target"};

    private a_2() {
    }
}
