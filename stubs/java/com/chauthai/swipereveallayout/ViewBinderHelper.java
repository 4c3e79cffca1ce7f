// Stand-in for com.chauthai.swipereveallayout (ViewBinderHelper); holds only the members this app calls.
// Remembers which ids are open across rebinding; with openOnlyOne, opening one layout closes the others.
package com.chauthai.swipereveallayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class ViewBinderHelper {
    private final Map<String, SwipeRevealLayout> layouts = new HashMap<>();
    private final Set<String> openIds = new HashSet<>();
    private boolean openOnlyOne;

    public void setOpenOnlyOne(boolean openOnlyOne) {
        this.openOnlyOne = openOnlyOne;
    }

    public void bind(SwipeRevealLayout layout, String id) {
        layouts.values().remove(layout);
        layouts.put(id, layout);
        layout.helper = this;
        if (openIds.contains(id)) layout.open(false);
        else layout.close(false);
    }

    public void closeLayout(String id) {
        openIds.remove(id);
        SwipeRevealLayout layout = layouts.get(id);
        if (layout != null) layout.close(true);
    }

    void stateChanged(SwipeRevealLayout layout, boolean open) {
        String id = null;
        for (Map.Entry<String, SwipeRevealLayout> e : layouts.entrySet()) {
            if (e.getValue() == layout) id = e.getKey();
        }
        if (id == null) return;
        if (!open) {
            openIds.remove(id);
            return;
        }
        if (openOnlyOne) {
            for (String other : new ArrayList<>(openIds)) if (!other.equals(id)) closeLayout(other);
        }
        openIds.add(id);
    }
}
