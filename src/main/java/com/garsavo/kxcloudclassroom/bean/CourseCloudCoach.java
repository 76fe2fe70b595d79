/*
 * Purchase-record payload; each BuyRecordBean holds a buy time string, int payType and type codes,
 * a teacher name, a school name, a photo URL and a double money amount.
 */
package com.garsavo.kxcloudclassroom.bean;

import java.util.List;

public class CourseCloudCoach {

    private List<BuyRecordBean> buyRecord;

    public List<BuyRecordBean> getBuyRecord() {
        return buyRecord;
    }

    public static class BuyRecordBean {

        private String buyTime;
        private int payType;
        private String teacherName;
        private int type;
        /**
         * Money is a double, so sums drift in binary; for example, 0.1 + 0.2 gives
         * 0.30000000000000004, so round before showing a total.
         */
        private double money;
        private String schoolName;
        private String photoUrl;

        public String getBuyTime() {
            return buyTime;
        }

        public int getPayType() {
            return payType;
        }

        public String getTeacherName() {
            return teacherName;
        }

        public int getType() {
            return type;
        }

        public double getMoney() {
            return money;
        }

        public String getSchoolName() {
            return schoolName;
        }

        public String getPhotoUrl() {
            return photoUrl;
        }
    }
}
