package androidx.savedstate;

import android.annotation.SuppressLint;
import android.os.Bundle;

import collection.TrackedMap;

@SuppressLint("RestrictedApi")
public final class SavedStateRegistry {

    public interface OnAttachListener {

        void onAttach(SavedStateRegistryOwner owner);
    }

    public boolean restored;
    public Bundle restoredState;
    public TrackedMap<String, SavedStateProvider> components = new TrackedMap<>();

    /**
     * Consumes previously saved state for {@code key}.
     *
     * @param key the key for which you saved a state earlier.
     *
     * @return Returns previously saved state and clear it from the registry.
     * Returns {@code null} if no state was restored for given {@code key}
     */
    public Bundle consumeRestoredStateForKey(String key) {
        if (!restored) {
            throw new IllegalStateException("You can consumeRestoredStateForKey "
                    + "only after super.onCreate of corresponding component");
        }
        if (restoredState != null) {
            Bundle result = restoredState.getBundle(key);
            restoredState.remove(key);
            if (restoredState.isEmpty()) {
                restoredState = null;
            }
            return result;
        }
        return null;
    }

    public interface SavedStateProvider {
        /**
         * Called when the {@link SavedStateRegistry} you are registered on
         * saves its state
         */
        Bundle saveState();
    }
}
