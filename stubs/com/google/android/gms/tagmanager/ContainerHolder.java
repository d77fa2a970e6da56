// Stand-in for the Google Tag Manager container holder (the service is not available here).
package com.google.android.gms.tagmanager;

import com.google.android.gms.common.api.Status;

/** A loaded container together with the status of its load. */
public class ContainerHolder {
    private final Status status;
    private final Container container;

    public ContainerHolder(Status status, Container container) {
        this.status = status;
        this.container = container;
    }

    public Status getStatus() {
        return status;
    }

    public Container getContainer() {
        return container;
    }
}
