package cn.allezo.dvrlinker.utils;

/**
 * Thread.sleep without the checked exception; an interrupt is kept on the thread.
 */
public class ThreadSleepUtils {
    public static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
