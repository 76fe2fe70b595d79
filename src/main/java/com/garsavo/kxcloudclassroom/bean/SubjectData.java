/*
 * Holds a list of entries, each an int subject id with a subject name; the getters read fields
 * that nothing in this class sets.
 */
package com.garsavo.kxcloudclassroom.bean;

import java.util.List;

public class SubjectData {

    private List<SubjectDataBean> subjectData;

    public List<SubjectDataBean> getSubjectData() {
        return subjectData;
    }

    public static class SubjectDataBean {

        private int subjectId;
        private String subjectName;

        public int getSubjectId() {
            return subjectId;
        }

        public String getSubjectName() {
            return subjectName;
        }
    }
}
