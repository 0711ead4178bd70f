// Stand-in for the device maker's androidx.appcompat.widget.SeslSeekBar (not served): a plain SeekBar
// whose change listener receives the SeslSeekBar itself.
package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

public class SeslSeekBar extends SeekBar {
    public interface OnSeekBarChangeListener {
        void onProgressChanged(SeslSeekBar seekBar, int progress, boolean fromUser);

        void onStartTrackingTouch(SeslSeekBar seekBar);

        void onStopTrackingTouch(SeslSeekBar seekBar);
    }

    public SeslSeekBar(Context context) {
        super(context);
    }

    public SeslSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SeslSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnSeekBarChangeListener(final OnSeekBarChangeListener listener) {
        if (listener == null) {
            setOnSeekBarChangeListener((SeekBar.OnSeekBarChangeListener) null);
            return;
        }
        setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                listener.onProgressChanged(SeslSeekBar.this, progress, fromUser);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                listener.onStartTrackingTouch(SeslSeekBar.this);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                listener.onStopTrackingTouch(SeslSeekBar.this);
            }
        });
    }
}
