package cynevik;

/**
 * Modes 0-23 inject one step of a stepped drag through the controller's injector;
 * the last step of a run uses action 1 and clears the controller's busy flag.
 * Any other mode forwards the stored values to a {@link CyneVikPadController}.
 */
public final class MoveStepRunnable implements Runnable
{
    public final int baseY;
    public final int baseX;
    public final int mode;
    public final Object target;
    public final long duration;
    /**
     * For modes 0-4 and 11-16 this is the step size on the first coordinate. For modes 5-10 and
     * 17-22 it is the base that baseX multiples are added to or subtracted from.
     */
    public final int factor;
    
    @Override
    public final void run() {
        switch (this.mode) {
			// Modes 0-4 send baseY + factor*k for k = 2..6, with the second coordinate fixed at
			// baseX. For example, baseY 500 and factor 20 give 540, 560, 580, 600, 620.
			case 0: {
				((CyneVikController)this.target).injector.injectTouchEvent(this.baseY + this.factor * 2, this.baseX, 2, this.duration);
				return;
			}
			case 1: {
				((CyneVikController)this.target).injector.injectTouchEvent(this.baseY + this.factor * 3, this.baseX, 2, this.duration);
				return;
			}
			case 2: {
				((CyneVikController)this.target).injector.injectTouchEvent(this.baseY + this.factor * 4, this.baseX, 2, this.duration);
				return;
			}
			case 3: {
				((CyneVikController)this.target).injector.injectTouchEvent(this.baseY + this.factor * 5, this.baseX, 2, this.duration);
				return;
			}
			// Only the k = 6 step passes 1 instead of 2 and clears busy. The same holds for modes
			// 10, 16 and 22.
			case 4: {
				((CyneVikController)this.target).injector.injectTouchEvent(this.factor * 6 + this.baseY, this.baseX, 1, this.duration);
				((CyneVikController)this.target).busy = false;
				return;
			}
			// Modes 5-10 send factor + baseX*k for k = 1..6 with baseY fixed. Here baseX is the
			// multiplied step. For example, factor 100 and baseX 30 give 130 up to 280.
			case 5: {
				((CyneVikController)this.target).injector.injectTouchEvent(this.baseY, this.factor + this.baseX, 2, this.duration);
				return;
			}
			case 6: {
				((CyneVikController)this.target).injector.injectTouchEvent(this.baseY, this.baseX * 2 + this.factor, 2, this.duration);
				return;
			}
			case 7: {
				((CyneVikController)this.target).injector.injectTouchEvent(this.baseY, this.baseX * 3 + this.factor, 2, this.duration);
				return;
			}
			case 8: {
				((CyneVikController)this.target).injector.injectTouchEvent(this.baseY, this.baseX * 4 + this.factor, 2, this.duration);
				return;
			}
			case 9: {
				((CyneVikController)this.target).injector.injectTouchEvent(this.baseY, this.baseX * 5 + this.factor, 2, this.duration);
				return;
			}
			case 10: {
				((CyneVikController)this.target).injector.injectTouchEvent(this.baseY, this.factor + this.baseX * 6, 1, this.duration);
				((CyneVikController)this.target).busy = false;
				return;
			}
			// Modes 11-16 mirror modes 0-4 downward: baseY - factor*k for k = 1..6.
			case 11: {
				((CyneVikController)this.target).injector.injectTouchEvent(this.baseY - this.factor, this.baseX, 2, this.duration);
				return;
			}
			case 12: {
				((CyneVikController)this.target).injector.injectTouchEvent(this.baseY - this.factor * 2, this.baseX, 2, this.duration);
				return;
			}
			case 13: {
				((CyneVikController)this.target).injector.injectTouchEvent(this.baseY - this.factor * 3, this.baseX, 2, this.duration);
				return;
			}
			case 14: {
				((CyneVikController)this.target).injector.injectTouchEvent(this.baseY - this.factor * 4, this.baseX, 2, this.duration);
				return;
			}
			case 15: {
				((CyneVikController)this.target).injector.injectTouchEvent(this.baseY - this.factor * 5, this.baseX, 2, this.duration);
				return;
			}
			case 16: {
				((CyneVikController)this.target).injector.injectTouchEvent(this.baseY - this.factor * 6, this.baseX, 1, this.duration);
				((CyneVikController)this.target).busy = false;
				return;
			}
			// Modes 17-22 send factor - baseX*k for k = 1..6, so the second coordinate falls by
			// baseX each step.
			case 17: {
				((CyneVikController)this.target).injector.injectTouchEvent(this.baseY, this.factor - this.baseX, 2, this.duration);
				return;
			}
			case 18: {
				((CyneVikController)this.target).injector.injectTouchEvent(this.baseY, this.factor - this.baseX * 2, 2, this.duration);
				return;
			}
			case 19: {
				((CyneVikController)this.target).injector.injectTouchEvent(this.baseY, this.factor - this.baseX * 3, 2, this.duration);
				return;
			}
			case 20: {
				((CyneVikController)this.target).injector.injectTouchEvent(this.baseY, this.factor - this.baseX * 4, 2, this.duration);
				return;
			}
			case 21: {
				((CyneVikController)this.target).injector.injectTouchEvent(this.baseY, this.factor - this.baseX * 5, 2, this.duration);
				return;
			}
			case 22: {
				((CyneVikController)this.target).injector.injectTouchEvent(this.baseY, this.factor - this.baseX * 6, 1, this.duration);
				((CyneVikController)this.target).busy = false;
				return;
			}
			// Mode 23 is the k = 1 step of the baseY + factor*k series.
			case 23: {
				((CyneVikController)this.target).injector.injectTouchEvent(this.factor + this.baseY, this.baseX, 2, this.duration);
				return;
			}
			// The target here is a CyneVikPadController, and the four stored values are passed through
			// unchanged in their stored order.
			default: {
				((CyneVikPadController)this.target).settings.injectTouchEvent(this.baseY, this.factor, this.baseX, this.duration);
				return;
			}
		}
    }
    
    /**
     * The mode also fixes the target's type: a CyneVikController for 0-23 and a CyneVikPadController
     * otherwise. A mismatch fails with ClassCastException in run().
     */
    public MoveStepRunnable(final Object target, final int baseY, final int factor, final int baseX, final long duration, final int mode) {
        this.mode = mode;
        this.target = target;
        this.baseY = baseY;
        this.factor = factor;
        this.baseX = baseX;
        this.duration = duration;
    }
}
