package cynevik;

import com.samsung.android.tornetra.R;

public final class CyneVikPointerTask implements Runnable
{
    public final int mode;
    public final CyneVikController target;
    
    @Override
    public final void run() {
        // Mode 2 restores the pointer background, mode 1 clears busy, and mode 0 removes the view.
        // Any other mode redraws at the stored touch point and makes the assist view fully opaque.
        switch (this.mode) {
			case 2: {
				this.target.pointerView.setBackgroundResource(R.drawable.touch_assist_pointer_background);
				return;
			}
			case 1: {
				this.target.busy = false;
				return;
			}
			case 0: {
				this.target.removeView();
				return;
			}
			default: {
				final CyneVikController target = this.target;
				target.updatePosition(target.touchX, target.touchY, target.positionFlipped);
				target.assistView.setAlpha(1.0f);
				return;
			}
		}
    }
    
    public CyneVikPointerTask(final CyneVikController target, final int mode) {
        this.mode = mode;
        this.target = target;
    }
}
