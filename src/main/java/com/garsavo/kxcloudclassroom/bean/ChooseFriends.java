/*
 * Student-list payload; each entry holds an id, a name, a photo URL and a checked flag.
 */
package com.garsavo.kxcloudclassroom.bean;

import java.util.List;

public class ChooseFriends {

    private List<StudentDataBean> studentData;

    public List<StudentDataBean> getStudentData() {
        return studentData;
    }

    public static class StudentDataBean {

        private int id;
        private String studentName;
        private String photoUrl;
        /**
         * Checked is false after parsing unless the data sets it, and setChecked lets a list
         * screen mark a student in place.
         */
        private boolean checked;

        public int getId() {
            return id;
        }

        public String getStudentName() {
            return studentName;
        }

        public String getPhotoUrl() {
            return photoUrl;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }
}
