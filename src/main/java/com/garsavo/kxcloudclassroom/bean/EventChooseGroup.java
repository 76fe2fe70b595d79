/*
 * Event with a set of int ids and a set of names, both null until set; as sets they drop
 * duplicates and do not pair each id with a name.
 */
package com.garsavo.kxcloudclassroom.bean;

import java.util.Set;

public class EventChooseGroup {

    private Set<Integer> ids;
    private Set<String> names;

    public Set<Integer> getIds() {
        return ids;
    }

    public void setIds(Set<Integer> ids) {
        this.ids = ids;
    }

    public Set<String> getNames() {
        return names;
    }

    public void setNames(Set<String> names) {
        this.names = names;
    }
}
