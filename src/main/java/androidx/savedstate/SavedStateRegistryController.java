/*
 * Restores and saves the registry's state for a lifecycle owner, keeping it nested under one fixed
 * key in the owner's bundle. performRestore may only run while the owner's lifecycle is still
 * INITIALIZED, and only once per registry: it adds two lifecycle observers, pulls out the nested
 * bundle, and marks the registry restored so that consumeRestoredStateForKey stops throwing.
 * performSave writes back any restored entries not yet consumed, together with fresh output from
 * every registered provider, under the same key.
 */
package androidx.savedstate;

import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;

import java.util.Map;

import collection.TrackedMap;

public final class SavedStateRegistryController {

    public final SavedStateRegistryOwner owner;
    public final SavedStateRegistry registry;

    public void performRestore(Bundle savedState) {
        LifecycleRegistry lifecycle = owner.getLifecycle();
        if (lifecycle.mState != Lifecycle.State.INITIALIZED) {
            throw new IllegalStateException("Restarter must be created only during "
                    + "owner's initialization stage");
        }
        lifecycle.addObserver(new Recreator(owner));
        if (registry.restored) {
            throw new IllegalStateException("SavedStateRegistry was already restored.");
        }
        if (savedState != null) {
            // A null savedState leaves restoredState null, yet the registry is still marked
            // restored below.
            registry.restoredState = savedState.getBundle("androidx.lifecycle.BundlableSavedStateRegistry.key");
        }
        lifecycle.addObserver(new SavedStateRegistry$1(registry));
        registry.restored = true;
    }

    public void performSave(Bundle outBundle) {
        Bundle state = new Bundle();
        // Unconsumed restored entries go in first so that a provider saving under the same key
        // replaces them, because putBundle overwrites.
        if (registry.restoredState != null) {
            state.putAll(registry.restoredState);
        }
        TrackedMap providers = registry.components;
        // The iterator is registered with the map so it stays valid while providers change
        TrackedMap.AdditionsIterator iterator = providers.new AdditionsIterator();
        providers.iterators.put(iterator, Boolean.FALSE);
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            state.putBundle((String) entry.getKey(),
                    ((SavedStateRegistry.SavedStateProvider) entry.getValue()).saveState());
        }
        // The same key is read by performRestore, so a bundle saved here can be fed straight back
        // into it.
        outBundle.putBundle("androidx.lifecycle.BundlableSavedStateRegistry.key", state);
    }

    public SavedStateRegistryController(SavedStateRegistryOwner owner) {
        this.owner = owner;
        registry = new SavedStateRegistry();
    }
}
