/*
 * Groups an Aim, an Info, string lists for bind and familyinfo, a Mac list and a settings Set,
 * each with a plain getter and setter and no null checks.
 */
package cn.allezo.dvrlinker.bean;

import java.util.List;

public class Data {
    private Aim aim;
    /**
     * Lists are stored by reference, so changes made through a getter's result show up in this
     * object.
     */
    private List<String> bind;
    private List<String> familyinfo;
    private Info info;
    private List<Mac> mac;
    /**
     * Set resolves to the bean class in this package, not java.util.Set, since only java.util.List
     * is imported.
     */
    private Set set;

    public void setAim(Aim aim) {
        this.aim = aim;
    }
    public Aim getAim() {
        return aim;
    }

    public void setBind(List<String> bind) {
        this.bind = bind;
    }
    public List<String> getBind() {
        return bind;
    }

    public void setFamilyinfo(List<String> familyinfo) {
        this.familyinfo = familyinfo;
    }
    public List<String> getFamilyinfo() {
        return familyinfo;
    }

    public void setInfo(Info info) {
        this.info = info;
    }
    public Info getInfo() {
        return info;
    }

    public void setMac(List<Mac> mac) {
        this.mac = mac;
    }
    public List<Mac> getMac() {
        return mac;
    }

    public void setSet(Set set) {
        this.set = set;
    }
    public Set getSet() {
        return set;
    }

}
