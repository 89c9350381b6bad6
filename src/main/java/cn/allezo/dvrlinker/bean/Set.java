/*
 * Holds seventeen setting values, each an independent String with a plain getter and setter and no
 * logic beyond storage. Data keeps one instance in its set field. The class name matches
 * java.util.Set, so code in this package that writes Set without an import gets this class, and a
 * file here that needs the collection must use its full name.
 */
package cn.allezo.dvrlinker.bean;

public class Set {
    /**
     * aim here is a String, while Aim.sportAim is an int; nothing in these classes converts
     * between them.
     */
    private String aim;
    private String alarm;
    private String antiLost;
    private String caller;
    private String dateDisplay;
    private String distanceUnit;
    private String findPhone;
    private String heartRateMonitor;
    private String motor;
    private String music;
    private String pai;
    private String sedentary;
    private String sleep;
    private String smartReminder;
    private String sms;
    private String wearHabit;
    private String weightUnit;

    /**
     * Every accessor pair stores and returns its string unchanged, null included; no value is
     * parsed, trimmed or checked.
     */
    public void setAim(String aim) {
        this.aim = aim;
    }
    public String getAim() {
        return aim;
    }

    public void setAlarm(String alarm) {
        this.alarm = alarm;
    }
    public String getAlarm() {
        return alarm;
    }

    public void setAntiLost(String antiLost) {
        this.antiLost = antiLost;
    }
    public String getAntiLost() {
        return antiLost;
    }

    public void setCaller(String caller) {
        this.caller = caller;
    }
    public String getCaller() {
        return caller;
    }

    public void setDateDisplay(String dateDisplay) {
        this.dateDisplay = dateDisplay;
    }
    public String getDateDisplay() {
        return dateDisplay;
    }

    /**
     * Units are kept as raw text; no conversion happens on set or get.
     */
    public void setDistanceUnit(String distanceUnit) {
        this.distanceUnit = distanceUnit;
    }
    public String getDistanceUnit() {
        return distanceUnit;
    }

    public void setFindPhone(String findPhone) {
        this.findPhone = findPhone;
    }
    public String getFindPhone() {
        return findPhone;
    }

    public void setHeartRateMonitor(String heartRateMonitor) {
        this.heartRateMonitor = heartRateMonitor;
    }
    public String getHeartRateMonitor() {
        return heartRateMonitor;
    }

    public void setMotor(String motor) {
        this.motor = motor;
    }
    public String getMotor() {
        return motor;
    }

    public void setMusic(String music) {
        this.music = music;
    }
    public String getMusic() {
        return music;
    }

    /**
     * pai follows the same plain pattern as the other fields.
     */
    public void setPai(String pai) {
        this.pai = pai;
    }
    public String getPai() {
        return pai;
    }

    public void setSedentary(String sedentary) {
        this.sedentary = sedentary;
    }
    public String getSedentary() {
        return sedentary;
    }

    public void setSleep(String sleep) {
        this.sleep = sleep;
    }
    public String getSleep() {
        return sleep;
    }

    public void setSmartReminder(String smartReminder) {
        this.smartReminder = smartReminder;
    }
    public String getSmartReminder() {
        return smartReminder;
    }

    public void setSms(String sms) {
        this.sms = sms;
    }
    public String getSms() {
        return sms;
    }

    public void setWearHabit(String wearHabit) {
        this.wearHabit = wearHabit;
    }
    public String getWearHabit() {
        return wearHabit;
    }

    public void setWeightUnit(String weightUnit) {
        this.weightUnit = weightUnit;
    }
    public String getWeightUnit() {
        return weightUnit;
    }

}
