package cn.allezo.dvrlinker;

import java.io.File;
import java.io.IOException;
import java.net.Socket;

/**
 * Runs the stand-in DVR (stubs/dvr/DvrDevice.java) as its own process on loopback, with the given
 * card folder, the way the README runs it by hand.
 */
public final class DvrStandIn {

    private static Process process;

    private DvrStandIn() {
    }

    /** Starts a fresh DVR on the card folder, after stopping any earlier one. */
    public static synchronized void start(File card) throws IOException, InterruptedException {
        stop();
        process = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
                "stubs/dvr/DvrDevice.java", card.getPath()).redirectErrorStream(true)
                .redirectOutput(new File("target/dvr.log")).start();
        for (int i = 0; i < 200 && !reachable(); i++) {
            Thread.sleep(50);
        }
        if (!reachable()) {
            throw new IOException("the stand-in DVR did not start");
        }
    }

    public static synchronized void stop() throws InterruptedException {
        if (process != null) {
            process.destroy();
            process.waitFor();
            process = null;
            while (reachable()) {
                Thread.sleep(20);
            }
        }
    }

    private static boolean reachable() {
        try (Socket ignored = new Socket("127.0.0.1", 9001)) {
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
