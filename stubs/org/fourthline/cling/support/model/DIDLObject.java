// Stand-in for Cling 2 support (org.fourthline.cling.support): a DIDL-Lite content object.
package org.fourthline.cling.support.model;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class DIDLObject {
    public static class Class {
        private final String value;

        public Class(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    /**
     * These fields are final and have no setters here, whereas Cling's DIDLObject lets callers set
     * them after construction.
     */
    private final String id;
    private final String parentID;
    private final String title;
    private final String creator;
    private final Class clazz;
    private final List<Res> resources;

    protected DIDLObject(String id, String parentID, String title, String creator, Class clazz, Res... resources) {
        this.id = id;
        this.parentID = parentID;
        this.title = title;
        this.creator = creator;
        this.clazz = clazz;
        this.resources = resources == null ? new ArrayList<>() : new ArrayList<>(Arrays.asList(resources));
    }

    public String getTitle() {
        return title;
    }

    public Class getClazz() {
        return clazz;
    }

    public Res getFirstResource() {
        return resources.isEmpty() ? null : resources.get(0);
    }
}
