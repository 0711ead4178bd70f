/*
 * Abstract ConstraintLayout implementing LayoutContract; its protected constructor passes a null
 * context and null attributes upward.
 */
package app.layout;

import androidx.constraintlayout.widget.ConstraintLayout;

import contract.LayoutContract;

public abstract class BaseConstraintLayout extends ConstraintLayout implements LayoutContract {
	public static final int DEFAULT_MODE = 0;

	protected BaseConstraintLayout() {
		super(null, null);
	}
}
