package seekbar.gear;

/** Change listener the compat seek bar wrappers accept. */
public interface SeekBarChangeCallback {
}
