/*
 * Pairs a mode with a carousel layout manager to compute an offset: mode 0 gives 0 without
 * touching the manager, and other modes give t when L0() is true. The two-argument constructor
 * sets kind to 0 for mode 1 and to 1 otherwise.
 */
package carousel;

import com.google.android.material.carousel.CarouselLayoutManager;

public final class CarouselStrategyHolder {
    public int mode;
    public final int kind;
    public CarouselLayoutManager manager;

    public CarouselStrategyHolder(int kind) {
        this.kind = kind;
    }

    public final int computeOffset() {
        switch (this.mode) {
            case 0:
                return 0;
            default:
                CarouselLayoutManager carouselLayoutManager = this.manager;
                return carouselLayoutManager.L0() ? carouselLayoutManager.t : 0;
        }
    }

    public CarouselStrategyHolder(CarouselLayoutManager carouselLayoutManager, int i) {
        this(i == 1 ? 0 : 1);
        this.mode = i;
        this.manager = carouselLayoutManager;
    }
}
