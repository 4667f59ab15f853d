package ru.valvaza.capsutils;

/**
 * Pauses the calling thread. An interrupt ends the pause early and is kept on the thread.
 */
public class Sleep {

    private Sleep() {
    }

    public static void set(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            // The throw clears the interrupt flag; setting it again lets callers still see the
            // interrupt.
            Thread.currentThread().interrupt();
        }
    }
}
