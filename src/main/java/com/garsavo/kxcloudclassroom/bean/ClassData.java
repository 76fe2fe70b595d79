/*
 * Class-list payload; each entry pairs an int classId with a className.
 */
package com.garsavo.kxcloudclassroom.bean;

import java.util.List;

public class ClassData {

    private List<ClassListBean> classList;

    /**
     * Null when the classList key is absent.
     */
    public List<ClassListBean> getClassList() {
        return classList;
    }

    public static class ClassListBean {

        private int classId;
        private String className;

        public int getClassId() {
            return classId;
        }

        public String getClassName() {
            return className;
        }
    }
}
