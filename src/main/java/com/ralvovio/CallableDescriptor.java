package com.ralvovio;

import java.util.Collection;
import java.util.List;

public interface CallableDescriptor extends Declaration {
    Collection getOverriddenDescriptors();

    List getValueParameters();

    /** Sets a visibility that was left as Visibilities.INHERITED. */
    void setVisibility(Visibility visibility);
}
