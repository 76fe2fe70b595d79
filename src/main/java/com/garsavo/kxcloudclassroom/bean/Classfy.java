/*
 * Holds a list of ClassfyBean entries, each pairing a classfyName string with an int classfyId.
 * The list stays null until setClassfy is called, and no lookup by id is provided.
 */
package com.garsavo.kxcloudclassroom.bean;

import java.util.List;

/**
 * 类描述：    课程分类
 */
public class Classfy {

    private List<ClassfyBean> classfy;

    public List<ClassfyBean> getClassfy() {
        return classfy;
    }

    public void setClassfy(List<ClassfyBean> classfy) {
        this.classfy = classfy;
    }

    public static class ClassfyBean {

        private String classfyName;
        /**
         * An int, so an entry never given an id reads 0.
         */
        private int classfyId;

        public String getClassfyName() {
            return classfyName;
        }

        public void setClassfyName(String classfyName) {
            this.classfyName = classfyName;
        }

        public int getClassfyId() {
            return classfyId;
        }

        public void setClassfyId(int classfyId) {
            this.classfyId = classfyId;
        }
    }
}
