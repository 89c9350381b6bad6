/*
 * Holds one int sportAim, which reads 0 until set.
 */
package cn.allezo.dvrlinker.bean;

public class Aim {
    private int sportAim;

    public void setSportAim(int sportAim) {
        this.sportAim = sportAim;
    }

    public int getSportAim() {
        return sportAim;
    }
}
