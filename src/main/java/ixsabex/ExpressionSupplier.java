/*
 * Supplies a builder callback that fills an expression with the stored title and subtitle at
 * version 1 and returns the built result. Every kind takes the same path: it casts the argument to
 * GtsExpressionBuilder, sets title, subtitle and version 1, then builds, so kind does not change
 * the output.
 */
package ixsabex;

import com.samsung.android.ixsabex.data.GtsExpressionBuilder;
import com.samsung.android.ixsabex.data.GtsSupplier;
import com.samsung.android.tornetra.gts.MyIxsaBexProvider;

public final class ExpressionSupplier implements GtsSupplier {
    public final int kind;
    public final String subtitle;
    public final String title;

    /**
     * Argument order differs from field order: the first string is the title, the int is kind, and
     * the last string is the subtitle.
     */
    public ExpressionSupplier(String str, int i, String str2) {
        this.kind = i;
        this.title = str;
        this.subtitle = str2;
    }

    @Override
    public final Object get(Object obj) {
        GtsExpressionBuilder gtsExpressionBuilder;
        String str;
        switch (this.kind) {
            case 0:
                // The argument must be a GtsExpressionBuilder; any other object fails this cast
                // with ClassCastException.
                gtsExpressionBuilder = (GtsExpressionBuilder) obj;
                str = this.title;
                int index = MyIxsaBexProvider.defaultIndex;
                return gtsExpressionBuilder.setTitle(str).setSubTitle(this.subtitle).setVersion(1).build();
            case 1:
                gtsExpressionBuilder = (GtsExpressionBuilder) obj;
                str = this.title;
                int index2 = MyIxsaBexProvider.defaultIndex;
                return gtsExpressionBuilder.setTitle(str).setSubTitle(this.subtitle).setVersion(1).build();
            default:
                gtsExpressionBuilder = (GtsExpressionBuilder) obj;
                str = this.title;
                int index3 = MyIxsaBexProvider.defaultIndex;
                return gtsExpressionBuilder.setTitle(str).setSubTitle(this.subtitle).setVersion(1).build();
        }
    }
}
