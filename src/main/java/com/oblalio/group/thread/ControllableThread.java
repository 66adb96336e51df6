package com.oblalio.group.thread;

/**
 * public class ControllableThread<br>
 * <br>
 * 描 述：可控的线程类 <br>
 * 
 */
public class ControllableThread extends Thread {

    /**
     * Boxed Boolean, so setRunning(null) makes a later unboxing of getRunning throw
     * NullPointerException.
     */
    private Boolean running = true; // 默认运行

    public final Boolean getRunning() {
        return this.running;
    }

    public final void setRunning(Boolean running) {
        this.running = running;
    }

}
