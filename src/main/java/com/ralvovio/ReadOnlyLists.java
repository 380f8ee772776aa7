package com.ralvovio;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ReadOnlyLists {
    private ReadOnlyLists() {
    }

    /** The smallest fitting form: the shared empty list, a singleton, or the list trimmed to size. */
    public static List optimize(ArrayList list) {
        switch (list.size()) {
            case 0:
                return Collections.emptyList();
            case 1:
                return Collections.singletonList(list.get(0));
            default:
                list.trimToSize();
                return list;
        }
    }
}
