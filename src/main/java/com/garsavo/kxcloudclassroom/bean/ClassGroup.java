/*
 * Carries two class lists in one payload, coachClass and officialClass. Their entries share
 * gradeId, subjectName, a String groupId and a mutable check flag. Official entries add className,
 * gradeNo and an int classTeacher.
 */
package com.garsavo.kxcloudclassroom.bean;

import java.util.List;

public class ClassGroup {

    private List<CoachClassBean> coachClass;
    private List<OfficialClassBean> officialClass;

    public List<CoachClassBean> getCoachClass() {
        return coachClass;
    }

    public List<OfficialClassBean> getOfficialClass() {
        return officialClass;
    }

    public static class CoachClassBean {

        private int gradeId;
        private String gradeName;
        private String subjectName;
        private String groupId;
        /**
         * Check starts false unless the data sets it, and setCheck changes it in place. The choice
         * therefore lives only on this parsed object and is lost when the list is parsed again.
         */
        private boolean check;

        public int getGradeId() {
            return gradeId;
        }

        public String getGradeName() {
            return gradeName;
        }

        public String getSubjectName() {
            return subjectName;
        }

        public String getGroupId() {
            return groupId;
        }

        public boolean isCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }
    }

    public static class OfficialClassBean {

        private int gradeId;
        private String className;
        /**
         * GradeNo is text, not a number, so ordering by it compares strings; for example, "10"
         * sorts before "9".
         */
        private String gradeNo;
        private String subjectName;
        private int classTeacher;
        private String groupId;
        private boolean check;

        public int getGradeId() {
            return gradeId;
        }

        public String getClassName() {
            return className;
        }

        public String getGradeNo() {
            return gradeNo;
        }

        public String getSubjectName() {
            return subjectName;
        }

        public int getClassTeacher() {
            return classTeacher;
        }

        public String getGroupId() {
            return groupId;
        }

        public boolean isCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }
    }
}
