/*
 * Holds one int progress value, set by the constructor and read through getProgress; the
 * no-argument constructor leaves it 0.
 */
package com.quaveza.iconsole4th.dfu.freqchip.events;

public class FreqChipProgressEvent {

    int progress = 0;

    public FreqChipProgressEvent(){}

    public FreqChipProgressEvent(int progressPercent){
        this.progress = progressPercent;
    }

    public int getProgress(){
        return this.progress;
    }

}
