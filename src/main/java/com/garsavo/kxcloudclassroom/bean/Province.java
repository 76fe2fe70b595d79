/*
 * Region-tree payload: metaList holds the top-level entries, each with an id, a name and children
 * of the same type.
 */
package com.garsavo.kxcloudclassroom.bean;

import java.util.List;

public class Province {

    private List<MetaListBean> metaList;

    public List<MetaListBean> getMetaList() {
        return metaList;
    }

    public static class MetaListBean {

        private int id;
        private String name;
        /**
         * Children nests the same type, so the depth is not fixed. A leaf's children is null when
         * the key is absent, so a walk over the tree needs a null check.
         */
        private List<MetaListBean> children;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public List<MetaListBean> getChildren() {
            return children;
        }

        /**
         * The picker wheels show each province, city and area by this text.
         */
        @Override
        public String toString() {
            // A null name makes toString return null.
            return name;
        }
    }
}
