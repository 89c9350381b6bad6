/*
 * Pairs a mac string with an int manufCode; both are kept exactly as set, and an unset manufCode
 * reads 0.
 */
package cn.allezo.dvrlinker.bean;

public class Mac {
    private String mac;
    private int manufCode;

    public void setMac(String mac) {
        this.mac = mac;
    }
    public String getMac() {
        return mac;
    }

    public void setManufCode(int manufCode) {
        this.manufCode = manufCode;
    }
    public int getManufCode() {
        return manufCode;
    }

}
