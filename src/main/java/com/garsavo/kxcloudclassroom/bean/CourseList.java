/*
 * Wraps a list of CourseManageListBean entries, each carrying the ids, names, prices, counters,
 * flags and text fields of one course. The nested bean bases equality and hashing on courses_id
 * alone. Sets and maps of these beans therefore treat two entries with the same course id as the
 * same course, even when every other field differs. All other members are plain getters and
 * setters with no checks.
 */
package com.garsavo.kxcloudclassroom.bean;

import java.util.List;

/**
 * 类描述：    课程列表
 */
public class CourseList {

    /**
     * Null until setCourseManageList is called. The list itself can hold two beans with the same
     * course id, because List does not use equals to reject entries.
     */
    private List<CourseManageListBean> courseManageList;

    public List<CourseManageListBean> getCourseManageList() {
        return courseManageList;
    }

    public void setCourseManageList(List<CourseManageListBean> courseManageList) {
        this.courseManageList = courseManageList;
    }


    /**
     * Field names mix camelCase and snake_case, and each accessor copies its field's spelling, for
     * example getCourses_id and getPressName.
     */
    public static class CourseManageListBean {

        private String className;
        private String video;
        private int type;
        private String content;
        private String point;
        /**
         * is_del and status are int flags whose values are defined outside this class; both read 0
         * when not set.
         */
        private int is_del;
        private String subjectName;
        private double monthly_price;
        private double pack_years_price;
        private double standard_price;
        private double student_price;
        /**
         * Typed as Object, so callers must check what value it holds before using it as a number.
         */
        private Object buy_count;
        private String pressName;
        private int press_id;
        private String pic_url;
        private String courses_name;
        private int status;
        private int seq;
        private double monthly_special;
        private int thumbs_up;
        private double pack_years_special;
        private int subject_id;
        private int teacher_id;
        private int dictionarie_id;
        /**
         * The only field that equality depends on; see equals and hashCode below.
         */
        private int courses_id;
        private String create_time;

        // 仅按课程 id 判断是否相同
        @Override
        public boolean equals(Object o) {
            // The same reference is equal at once, without comparing fields.
            if (this == o) return true;
            // Using getClass() rather than instanceof means an instance of a subclass never equals
            // a plain CourseManageListBean, which keeps equals symmetric.
            if (o == null || getClass() != o.getClass()) return false;

            CourseManageListBean that = (CourseManageListBean) o;

            // Only the ids are compared. A bean with courses_id 42 and name A equals one with
            // courses_id 42 and name B. Two beans never given an id both hold 0, so they are also
            // equal.
            return courses_id == that.courses_id;

        }

        @Override
        public int hashCode() {
            // The id itself is the hash, so id 42 hashes to 42. Equal ids always give equal
            // hashes, which matches equals.
            return courses_id;
        }

        public int getSubject_id() {
            return subject_id;
        }

        public void setSubject_id(int subject_id) {
            this.subject_id = subject_id;
        }

        public int getTeacher_id() {
            return teacher_id;
        }

        public void setTeacher_id(int teacher_id) {
            this.teacher_id = teacher_id;
        }

        public int getDictionarie_id() {
            return dictionarie_id;
        }

        public void setDictionarie_id(int dictionarie_id) {
            this.dictionarie_id = dictionarie_id;
        }

        public int getCourses_id() {
            return courses_id;
        }

        public void setCourses_id(int courses_id) {
            // Changing the id of a bean already stored in a HashSet, or used as a HashMap key,
            // changes its hash, so later lookups for that bean miss the stored entry.
            this.courses_id = courses_id;
        }

        public String getClassName() {
            return className;
        }

        public void setClassName(String className) {
            this.className = className;
        }

        public String getVideo() {
            return video;
        }

        public void setVideo(String video) {
            this.video = video;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getPoint() {
            return point;
        }

        public void setPoint(String point) {
            this.point = point;
        }

        public int getIs_del() {
            return is_del;
        }

        public void setIs_del(int is_del) {
            this.is_del = is_del;
        }

        public int getSeq() {
            return seq;
        }

        public void setSeq(int seq) {
            this.seq = seq;
        }

        public String getSubjectName() {
            return subjectName;
        }

        public void setSubjectName(String subjectName) {
            this.subjectName = subjectName;
        }

        public double getMonthly_price() {
            return monthly_price;
        }

        public void setMonthly_price(double monthly_price) {
            this.monthly_price = monthly_price;
        }

        public double getPack_years_price() {
            return pack_years_price;
        }

        public void setPack_years_price(double pack_years_price) {
            this.pack_years_price = pack_years_price;
        }

        public double getStandard_price() {
            return standard_price;
        }

        public void setStandard_price(double standard_price) {
            this.standard_price = standard_price;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public double getStudent_price() {
            return student_price;
        }

        public void setStudent_price(double student_price) {
            this.student_price = student_price;
        }

        public Object getBuy_count() {
            return buy_count;
        }

        public void setBuy_count(Object buy_count) {
            this.buy_count = buy_count;
        }

        public String getPressName() {
            return pressName;
        }

        public void setPressName(String pressName) {
            this.pressName = pressName;
        }

        public int getThumbs_up() {
            return thumbs_up;
        }

        public void setThumbs_up(int thumbs_up) {
            this.thumbs_up = thumbs_up;
        }

        public double getPack_years_special() {
            return pack_years_special;
        }

        public void setPack_years_special(double pack_years_special) {
            this.pack_years_special = pack_years_special;
        }

        public int getPress_id() {
            return press_id;
        }

        public void setPress_id(int press_id) {
            this.press_id = press_id;
        }

        public String getPic_url() {
            return pic_url;
        }

        public void setPic_url(String pic_url) {
            this.pic_url = pic_url;
        }

        public String getCourses_name() {
            return courses_name;
        }

        public void setCourses_name(String courses_name) {
            this.courses_name = courses_name;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public double getMonthly_special() {
            return monthly_special;
        }

        public void setMonthly_special(double monthly_special) {
            this.monthly_special = monthly_special;
        }
    }
}
