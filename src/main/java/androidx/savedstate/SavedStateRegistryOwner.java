package androidx.savedstate;

import androidx.lifecycle.LifecycleOwner;

public interface SavedStateRegistryOwner extends LifecycleOwner {

    /**
     * @return {@link SavedStateRegistry} associated with this SavedStateRegistryOwner
     */
    SavedStateRegistry getSavedStateRegistry();
}
