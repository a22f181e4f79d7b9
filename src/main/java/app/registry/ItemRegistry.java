/*
 * Keeps RegistryItems in a map keyed by their key; register returns false for a null item or an
 * empty key, and otherwise stores the item.
 */
package app.registry;

import android.text.TextUtils;

import com.qualator.open.lib.model.RegistryItem;

import java.util.HashMap;
import java.util.Map;

public class ItemRegistry {
    public Map<String, RegistryItem> registry = new HashMap<>();
    public boolean register(RegistryItem item) {
        if (item == null) {
            return false;
        }
        if (TextUtils.isEmpty(item.getKey())) {
            return false;
        }
        // A duplicate key replaces the earlier item.
        registry.put(item.getKey(), item);
        return true;
    }
}
