package seekbar;

import android.widget.SeekBar;

/**
 * SeekBar.OnSeekBarChangeListener with empty callbacks, so a user overrides only what it needs.
 */
public abstract class SeekBarChangeAdapter implements SeekBar.OnSeekBarChangeListener {
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
