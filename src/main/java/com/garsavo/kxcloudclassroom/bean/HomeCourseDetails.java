/*
 * Holds a parsed list response: an int status plus a list of flat course records, each carrying
 * course, subject, publisher, teacher and price values. Data enters through the setters, or
 * through a mapper that matches field names to keys, and leaves through the getters. No method
 * computes, checks or converts anything. Unset fields keep Java defaults: 0 for int, 0.0 for
 * double and null for references. The nested record class is static, so instances exist on their
 * own and are only linked to the outer object through the list.
 */
package com.garsavo.kxcloudclassroom.bean;

import java.util.List;

/**
 * The outer wrapper: its two fields match the status and teacherList keys of the sample above.
 * With no constructor setting them, a new instance reports status 0 and a null list until a setter
 * or a mapper fills them.
 */
public class HomeCourseDetails {

    /**
     * teacherList : [{"seq":0,"monthly_price":"","class_name":"哲学","content":"hjk","point":"0","press_id":0,"isShelf":1,"id":14,"courses_id":0,"is_del":0,"monPrice":0,"yearPrice":123,"press_name":"北京出版社3","created_at":1498631911000,"video":"d","type":1,"subject_id":0,"standard_price":5,"create_time":"","pack_years_price":"","teacherName":"aa a","student_price":5,"isExperience":1,"school_name":"B班(七年级)","attestation":1,"class_id":0,"subject_name":"哲学","buy_count":"","course_id":0,"pack_years_special":"","teacher_id":0,"dictionarie_id":0,"yearPriceSpec":10,"pic_url":"d","name":"环境","courses_name":"等下一个","status":1,"monthly_special":0},{"seq":0,"monthly_price":"","class_name":"哲学","content":"hjk","point":"0","press_id":0,"isShelf":1,"id":14,"courses_id":0,"is_del":0,"monPrice":0,"yearPrice":123,"press_name":"北京出版社3","created_at":1498631911000,"video":"d","type":1,"subject_id":0,"standard_price":5,"create_time":"","pack_years_price":"","teacherName":"aa a","student_price":5,"isExperience":1,"school_name":"B班(七年级)","attestation":1,"class_id":0,"subject_name":"哲学","buy_count":"","course_id":0,"pack_years_special":"","teacher_id":0,"dictionarie_id":0,"yearPriceSpec":10,"pic_url":"d","name":"环境","courses_name":"等下一个","status":1,"monthly_special":0},{"seq":0,"monthly_price":"","class_name":"哲学","content":"hjk","point":"0","press_id":0,"isShelf":1,"id":14,"courses_id":0,"is_del":0,"monPrice":0,"yearPrice":123,"press_name":"北京出版社3","created_at":1498631911000,"video":"d","type":1,"subject_id":0,"standard_price":5,"create_time":"","pack_years_price":"","teacherName":"aa a","student_price":5,"isExperience":1,"school_name":"B班(七年级)","attestation":1,"class_id":0,"subject_name":"哲学","buy_count":"","course_id":0,"pack_years_special":"","teacher_id":0,"dictionarie_id":0,"yearPriceSpec":10,"pic_url":"d","name":"环境","courses_name":"等下一个","status":1,"monthly_special":0},{"seq":0,"monthly_price":"","class_name":"哲学","content":"hjk","point":"0","press_id":0,"isShelf":1,"id":14,"courses_id":0,"is_del":0,"monPrice":0,"yearPrice":123,"press_name":"北京出版社3","created_at":1498631911000,"video":"d","type":1,"subject_id":0,"standard_price":5,"create_time":"","pack_years_price":"","teacherName":"aa a","student_price":5,"isExperience":1,"school_name":"B班(七年级)","attestation":1,"class_id":0,"subject_name":"哲学","buy_count":"","course_id":0,"pack_years_special":"","teacher_id":0,"dictionarie_id":0,"yearPriceSpec":10,"pic_url":"d","name":"环境","courses_name":"等下一个","status":1,"monthly_special":0},{"seq":0,"monthly_price":"","class_name":"哲学","content":"hjk","point":"0","press_id":0,"isShelf":1,"id":14,"courses_id":0,"is_del":0,"monPrice":0,"yearPrice":123,"press_name":"北京出版社3","created_at":1498631911000,"video":"d","type":1,"subject_id":0,"standard_price":5,"create_time":"","pack_years_price":"","teacherName":"aa a","student_price":5,"isExperience":1,"school_name":"B班(七年级)","attestation":1,"class_id":0,"subject_name":"哲学","buy_count":"","course_id":0,"pack_years_special":"","teacher_id":0,"dictionarie_id":0,"yearPriceSpec":10,"pic_url":"d","name":"环境","courses_name":"等下一个","status":1,"monthly_special":0},{"seq":0,"monthly_price":"","class_name":"哲学","content":"hjk","point":"0","press_id":0,"isShelf":1,"id":14,"courses_id":0,"is_del":0,"monPrice":0,"yearPrice":123,"press_name":"北京出版社3","created_at":1498631911000,"video":"d","type":1,"subject_id":0,"standard_price":5,"create_time":"","pack_years_price":"","teacherName":"aa a","student_price":5,"isExperience":1,"school_name":"B班(七年级)","attestation":1,"class_id":0,"subject_name":"哲学","buy_count":"","course_id":0,"pack_years_special":"","teacher_id":0,"dictionarie_id":0,"yearPriceSpec":10,"pic_url":"d","name":"环境","courses_name":"等下一个","status":1,"monthly_special":0},{"seq":0,"monthly_price":"","class_name":"哲学","content":"hjk","point":"0","press_id":0,"isShelf":1,"id":14,"courses_id":0,"is_del":0,"monPrice":0,"yearPrice":123,"press_name":"北京出版社3","created_at":1498631911000,"video":"d","type":1,"subject_id":0,"standard_price":5,"create_time":"","pack_years_price":"","teacherName":"aa a","student_price":5,"isExperience":1,"school_name":"B班(七年级)","attestation":1,"class_id":0,"subject_name":"哲学","buy_count":"","course_id":0,"pack_years_special":"","teacher_id":0,"dictionarie_id":0,"yearPriceSpec":10,"pic_url":"d","name":"环境","courses_name":"等下一个","status":1,"monthly_special":0}]
     * status : 200
     */

    private int status;
    /**
     * Kept in the order supplied. The sample lists seven identical entries, so the list may hold
     * duplicates, and nothing here removes them.
     */
    private List<TeacherListBean> teacherList;

    /**
     * Returns the stored status as is. The sample pairs 200 with a filled list, but nothing here
     * ties the status to whether the list is null or empty.
     */
    public int getStatus() {
        return status;
    }

    /**
     * Any int is accepted; there is no range or value check.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Returns the stored reference itself, so edits made through it are seen by every holder of
     * this object. It is null if never set.
     */
    public List<TeacherListBean> getTeacherList() {
        return teacherList;
    }

    /**
     * Keeps the caller's list reference rather than a copy, so later changes to that list show
     * through the getter; passing null clears it.
     */
    public void setTeacherList(List<TeacherListBean> teacherList) {
        this.teacherList = teacherList;
    }

    /**
     * One course entry. Its fields and the sample keys differ: photoUrl, thumbs_up and monSpec
     * have no sample key, and sample keys such as id, created_at, attestation, class_id and
     * course_id have no field. A name-matching mapper therefore leaves the former at their
     * defaults and has nowhere to store the latter.
     */
    public static class TeacherListBean {
        /**
         * seq : 0
         * monthly_price :
         * class_name : 哲学
         * content : hjk
         * point : 0
         * press_id : 0
         * isShelf : 1
         * id : 14
         * courses_id : 0
         * is_del : 0
         * monPrice : 0.0
         * yearPrice : 123.0
         * press_name : 北京出版社3
         * created_at : 1498631911000
         * video : d
         * type : 1
         * subject_id : 0
         * standard_price : 5.0
         * create_time :
         * pack_years_price :
         * teacherName : aa a
         * student_price : 5.0
         * isExperience : 1
         * school_name : B班(七年级)
         * attestation : 1
         * class_id : 0
         * subject_name : 哲学
         * buy_count :
         * course_id : 0
         * pack_years_special :
         * teacher_id : 0
         * dictionarie_id : 0
         * yearPriceSpec : 10.0
         * pic_url : d
         * name : 环境
         * courses_name : 等下一个
         * status : 1
         * monthly_special : 0.0
         */

        private int seq;
        /**
         * Typed as Object because the sample shows an empty string here while other prices are
         * numbers. Readers must check the runtime type before treating it as a number.
         */
        private Object monthly_price;
        private String class_name;
        private String content;
        /**
         * Text, matching the quoted "0" in the sample, so it must be parsed before any arithmetic.
         */
        private String point;
        private int press_id;
        /**
         * Int flag, 1 in the sample; no meaning for other values is enforced here.
         */
        private int isShelf;
        private int courses_id;
        /**
         * Int flag, 0 in the sample; nothing in this class filters entries by it.
         */
        private int is_del;
        /**
         * Prices are doubles, so the sample's yearPrice of 123 is held as 123.0. Doubles cannot
         * hold every decimal amount exactly, so totals built from them may show rounding.
         */
        private double monPrice;
        private double yearPrice;
        private String press_name;
        /**
         * No sample key matches this name, so it stays null unless the response carries photoUrl;
         * the sample's image value lands in pic_url instead.
         */
        private String photoUrl;
        private int type;
        private int subject_id;
        private double standard_price;
        /**
         * Timestamp held as text, empty in the sample; the numeric created_at key in the sample
         * has no field here.
         */
        private String create_time;
        private String teacherName;
        private double student_price;
        private int isExperience;
        /**
         * Object for the same reason as monthly_price: the sample gives an empty string rather
         * than a number.
         */
        private Object buy_count;
        private String school_name;
        /**
         * Not in the sample, so it reads 0 when the key is absent.
         */
        private int thumbs_up;
        private String subject_name;
        /**
         * Object-typed like monthly_price, since the sample shows an empty string.
         */
        private Object pack_years_special;
        private int teacher_id;
        private int dictionarie_id;
        /**
         * Sample value 10.0 sits beside yearPrice 123.0; this class computes no link between the
         * two.
         */
        private double yearPriceSpec;
        private String pic_url;
        /**
         * No sample key, so it defaults to 0.0.
         */
        private double monSpec;
        private String courses_name;
        /**
         * Per-entry status, separate from the outer response status: the sample shows 1 here
         * against 200 outside.
         */
        private int status;
        /**
         * Numeric, while the matching monthly_price is Object.
         */
        private double monthly_special;
        /**
         * Numeric, unlike the Object-typed monthly_price and pack_years_special.
         */
        private double pack_years_price;
        private String video;

        public int getSubject_id() {
            return subject_id;
        }

        public void setSubject_id(int subject_id) {
            this.subject_id = subject_id;
        }

        /**
         * Returns 0.0 when no monSpec value was supplied, which looks the same as an explicit
         * zero.
         */
        public double getMonSpec() {
            return monSpec;
        }

        public void setMonSpec(double monSpec) {
            this.monSpec = monSpec;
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
            this.courses_id = courses_id;
        }

        /**
         * The sample holds a short text value here; no format or path check is made.
         */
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

        public String getPress_name() {
            return press_name;
        }

        public void setPress_name(String press_name) {
            this.press_name = press_name;
        }

        public int getIsShelf() {
            return isShelf;
        }

        public void setIsShelf(int isShelf) {
            this.isShelf = isShelf;
        }

        /**
         * Null unless a photoUrl value was set; use getPic_url for the value the sample carries.
         */
        public String getPhotoUrl() {
            return photoUrl;
        }

        public void setPhotoUrl(String photoUrl) {
            this.photoUrl = photoUrl;
        }

        public int getIs_del() {
            return is_del;
        }

        public void setIs_del(int is_del) {
            this.is_del = is_del;
        }

        /**
         * Read with getYearPrice when both periods are shown; each returns its own stored value,
         * and neither is derived from the other.
         */
        public double getMonPrice() {
            return monPrice;
        }

        public void setMonPrice(double monPrice) {
            this.monPrice = monPrice;
        }

        public double getYearPrice() {
            return yearPrice;
        }

        public void setYearPrice(double yearPrice) {
            this.yearPrice = yearPrice;
        }

        public String getClass_name() {
            return class_name;
        }

        public void setClass_name(String class_name) {
            this.class_name = class_name;
        }

        public int getSeq() {
            return seq;
        }

        public void setSeq(int seq) {
            this.seq = seq;
        }

        /**
         * May return a String, a number or null, depending on what was stored. Check with
         * instanceof before casting.
         */
        public Object getMonthly_price() {
            return monthly_price;
        }

        /**
         * Accepts any object and stores it without conversion, so a later reader sees exactly the
         * type passed in.
         */
        public void setMonthly_price(Object monthly_price) {
            this.monthly_price = monthly_price;
        }

        /**
         * Returns 0.0 when nothing was stored, which cannot be told apart from a real zero price.
         */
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

        public String getTeacherName() {
            return teacherName;
        }

        public void setTeacherName(String teacherName) {
            this.teacherName = teacherName;
        }

        public double getStudent_price() {
            return student_price;
        }

        public void setStudent_price(double student_price) {
            this.student_price = student_price;
        }

        public int getIsExperience() {
            return isExperience;
        }

        public void setIsExperience(int isExperience) {
            this.isExperience = isExperience;
        }

        /**
         * Like getMonthly_price, the result can be of any type or null, so check it before use.
         */
        public Object getBuy_count() {
            return buy_count;
        }

        public void setBuy_count(Object buy_count) {
            this.buy_count = buy_count;
        }

        public String getSchool_name() {
            return school_name;
        }

        public void setSchool_name(String school_name) {
            this.school_name = school_name;
        }

        /**
         * 0 both when no value arrived and when the count is really zero.
         */
        public int getThumbs_up() {
            return thumbs_up;
        }

        public void setThumbs_up(int thumbs_up) {
            this.thumbs_up = thumbs_up;
        }

        public String getSubject_name() {
            return subject_name;
        }

        public void setSubject_name(String subject_name) {
            this.subject_name = subject_name;
        }

        /**
         * Object result; test its type first, as for the other Object-typed price fields.
         */
        public Object getPack_years_special() {
            return pack_years_special;
        }

        public void setPack_years_special(Object pack_years_special) {
            this.pack_years_special = pack_years_special;
        }

        public int getPress_id() {
            return press_id;
        }

        public void setPress_id(int press_id) {
            this.press_id = press_id;
        }

        public double getYearPriceSpec() {
            return yearPriceSpec;
        }

        public void setYearPriceSpec(double yearPriceSpec) {
            this.yearPriceSpec = yearPriceSpec;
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

        /**
         * Returns the per-entry status, not the outer response status of the same name.
         */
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
