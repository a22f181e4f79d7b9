package com.qualator.open.lib.model;

/**
 * An entry of an ItemRegistry, filed under its key.
 */
public interface RegistryItem {

    /**
     * The key the item is filed and looked up under.
     */
    String getKey();
}
