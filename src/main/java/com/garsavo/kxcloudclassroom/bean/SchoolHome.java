/*
 * School home payload: the name, province, city, region, photo and URL, a moduleName, and a list
 * of modules, each with an id and its own name.
 */
package com.garsavo.kxcloudclassroom.bean;

import java.util.List;

public class SchoolHome {

    private String schoolName;
    private String province;
    private String city;
    private String region;
    private String photoUrl;
    private String url;
    /**
     * This top-level moduleName is a separate field from each module's moduleName; parsing fills
     * them from different levels of the data.
     */
    private String moduleName;
    private List<ModuleListBean> moduleList;

    public String getSchoolName() {
        return schoolName;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getRegion() {
        return region;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public String getUrl() {
        return url;
    }

    public String getModuleName() {
        return moduleName;
    }

    public List<ModuleListBean> getModuleList() {
        return moduleList;
    }

    public static class ModuleListBean {

        private int moduleId;
        private String moduleName;

        public int getModuleId() {
            return moduleId;
        }

        public String getModuleName() {
            return moduleName;
        }
    }
}
