/*
 * Stand-in DVR (dash camera) for DVR Linker, which talks to a real device that can't be had here.
 * Run: java stubs/dvr/DvrDevice.java <card-folder>
 * It listens on loopback only:
 *  - DVR_PORT (environment, default 9001): the commands that the stand-in native SDK
 *    (stubs/native/MediaClient.c) relays, one line "<type> <payload>" in and one line back;
 *  - 9000: the card folder over HTTP (videos, thumbnails, photos);
 *  - 9002: after the 8-byte "SZBZ" hello, frames with 32-byte headers: live frames, or after
 *    NET_GET_VIDEO_STREAM the chosen file's bytes.
 * Its settings and recording state live in memory; its files are the card folder's Normal,
 * Emergency and Photo folders, filled with a few samples when they are empty.
 */
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import javax.imageio.ImageIO;

public class DvrDevice {
    static final int PAGE = 8;
    static final int FPS = 25;
    static final String VERSION = "DVR-c07-V1.0.3";
    static final String MAC = "00:1a:2b:3c:4d:5e";
    static final SimpleDateFormat STAMP = new SimpleDateFormat("yyyyMMddHHmmss");

    final File card;
    final String host = "127.0.0.1";
    // settings, in the status line's order of meaning
    int resolution, duration = 3, osd = 1, voice = 1, gsensor = 1, volume = 5, frequency = 5, lockSpace = 30;
    int cvbs, mirror, flip, timeRecord;
    boolean recording;
    String wifiPassword = ";12345678";
    long clockOffset;
    volatile Playback pending;
    volatile Playback playback;

    /** A file being played back: its frames are slices of its bytes, FPS a second. */
    static class Playback {
        final String path;
        final byte[] data;
        final int frames;
        volatile int next;
        volatile boolean paused;

        Playback(String path, byte[] data, int seconds) {
            this.path = path;
            this.data = data;
            this.frames = Math.max(1, seconds * FPS);
        }
    }

    DvrDevice(File card) {
        this.card = card;
    }

    public static void main(String[] args) throws Exception {
        System.setProperty("java.awt.headless", "true");
        DvrDevice dvr = new DvrDevice(new File(args.length > 0 ? args[0] : "dvr-card"));
        dvr.samples();
        String port = System.getenv("DVR_PORT");
        dvr.start(port == null || port.isEmpty() ? 9001 : Integer.parseInt(port));
        System.out.println("DVR ready on " + dvr.host + ", card " + dvr.card.getAbsolutePath());
    }

    void start(int commandPort) throws IOException {
        InetAddress loopback = InetAddress.getByName(host);
        ServerSocket commands = new ServerSocket(commandPort, 50, loopback);
        ServerSocket frames = new ServerSocket(9002, 50, loopback);
        HttpServer http = HttpServer.create(new InetSocketAddress(loopback, 9000), 0);
        http.createContext("/", exchange -> {
            File file = new File(card, exchange.getRequestURI().getPath());
            boolean ok = file.isFile() && file.getCanonicalPath().startsWith(card.getCanonicalPath());
            byte[] body = ok ? Files.readAllBytes(file.toPath()) : new byte[0];
            exchange.sendResponseHeaders(ok ? 200 : 404, ok ? body.length : -1);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        http.start();
        accept(commands, this::command);
        accept(frames, this::stream);
    }

    interface Handler {
        void handle(Socket socket) throws Exception;
    }

    static void accept(ServerSocket server, Handler handler) {
        Thread acceptor = new Thread(() -> {
            while (true) {
                try {
                    Socket socket = server.accept();
                    Thread worker = new Thread(() -> {
                        try (Socket s = socket) {
                            handler.handle(s);
                        } catch (Exception e) {
                            // the app closed the connection
                        }
                    });
                    worker.setDaemon(true);
                    worker.start();
                } catch (IOException e) {
                    return;
                }
            }
        });
        acceptor.start();
    }

    void command(Socket socket) throws IOException {
        BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
        String line = in.readLine();
        if (line == null) {
            return;
        }
        int space = line.indexOf(' ');
        int type = Integer.parseInt(space < 0 ? line : line.substring(0, space));
        String reply = answer(type, space < 0 ? "" : line.substring(space + 1));
        PrintWriter out = new PrintWriter(socket.getOutputStream(), true, StandardCharsets.UTF_8);
        out.print(reply + "\n");
        out.flush();
    }

    synchronized String answer(int type, String payload) throws IOException {
        switch (type) {
            case 0xC0: // DEVICE_STATUS_GET
                return status();
            case 0xAC: // DATE_TIME_SET: "yyyy-MM-dd HH:mm:ss", in ASCII digits as a device reads them
                if (!payload.matches("[0-9]{4}-[0-9]{2}-[0-9]{2} [0-9]{2}:[0-9]{2}:[0-9]{2}")) {
                    return "0";
                }
                try {
                    clockOffset = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(payload).getTime() - System.currentTimeMillis();
                    return "1";
                } catch (java.text.ParseException e) {
                    return "0";
                }
            case 0xA0: // STREAMOUT_ENABEL
                playback = null;
                return "1";
            case 0xA1: // RECORD_START
                recording = true;
                return "1";
            case 0xA2: // RECORD_STOP
                recording = false;
                return "1";
            case 0xA3: // SNAPSHOT
                return snapshot();
            case 0xC2: // FILE_LIST
                return list("Normal", ".mp4", payload);
            case 0xD3: // GSENSOR_VIDEO_FILE
                return list("Emergency", ".mp4", payload);
            case 0xCD: // NET_PIC_LIST
                return list("Photo", ".jpg", payload);
            case 0xB3: // NET_GET_VIDEO_STREAM
                return openPlayback(payload);
            case 0xD1: // NET_PLAYBACK_SEEK: path:seconds
                Playback p = playback;
                int colon = payload.lastIndexOf(':');
                if (p == null || colon < 0 || !payload.substring(0, colon).equals(p.path)) {
                    return "9";
                }
                p.next = Math.min(p.frames, Integer.parseInt(payload.substring(colon + 1)) * FPS);
                return "8";
            case 0xD2: // NET_PLAYBACK_PAUSE
                if (playback != null) {
                    playback.paused = !playback.paused;
                }
                return "1";
            case 0xD0: // NET_CLOSE_DEVICE_SERVICE
                return "1";
            case 0xC5: // SET_VIDEO_RESOLUTION
                resolution = Integer.parseInt(payload);
                return "1";
            case 0xB5: // NET_SET_DEV_VIDEO_TIME
                duration = Integer.parseInt(payload);
                return "1";
            case 0xB6: // NET_SET_DEV_OSD
                osd = Integer.parseInt(payload);
                return "1";
            case 0xBE: // NET_RECODE_VOLUE
                voice = Integer.parseInt(payload);
                return "1";
            case 0xB7: // NET_SET_DEV_G_SENSOR
                gsensor = Integer.parseInt(payload);
                return "1";
            case 0xBB: // NET_POWER_FREQUENCY: 50 or 60 Hz, kept as 5 or 6
                frequency = Integer.parseInt(payload) / 10;
                return "1";
            case 0xBC: // NET_LOCK_FILE_SIZE: 30 to 50 percent
                int space = Integer.parseInt(payload);
                if (space < 30 || space > 50) {
                    return "0";
                }
                lockSpace = space;
                return "1";
            case 0xDA: // NET_CVBS_CTRL
                cvbs = Integer.parseInt(payload);
                return "1";
            case 0xDC: // NET_MIRROR_ON
                mirror = Integer.parseInt(payload);
                return "1";
            case 0xDE: // NET_REVERSAL_ON
                flip = Integer.parseInt(payload);
                return "1";
            case 0xDB: // NET_TIME_RECORD: parking monitor hours, 0 off
                timeRecord = Integer.parseInt(payload);
                return "1";
            case 0xD6: // NET_SET_CAMERA_WIFI_PWD, sent with a leading ';'
                wifiPassword = payload;
                return "115";
            case 0xBA: // NET_RESET_DEFAULT
                resolution = 0;
                duration = 3;
                osd = 1;
                voice = 1;
                gsensor = 1;
                volume = 5;
                frequency = 5;
                lockSpace = 30;
                cvbs = mirror = flip = timeRecord = 0;
                return "1";
            case 0xB9: // NET_FORMAT_SDCARD: "" formats, "s" asks how far it got; 70 is done
                if (payload.isEmpty()) {
                    for (String folder : new String[]{"Normal", "Emergency", "Photo"}) {
                        for (File f : files(folder)) {
                            f.delete();
                        }
                    }
                    return "1";
                }
                return "70";
            default:
                return "0";
        }
    }

    /** The 21 fields in the order DevFragment.dataParse reads them. */
    String status() {
        long total = 30 * 1024;
        return String.join(",", "" + resolution, "" + (resolution == 0 ? 12 : 8), "" + duration, "" + osd,
                "" + voice, "" + gsensor, "" + volume, "" + total, "" + (total - used() / (1024 * 1024)),
                VERSION, host, MAC, "" + frequency, "" + lockSpace, "" + cvbs, "" + mirror, "" + flip,
                "0", "0", "0", "" + timeRecord);
    }

    long used() {
        long used = 0;
        for (String folder : new String[]{"Normal", "Emergency", "Photo"}) {
            for (File f : files(folder)) {
                used += f.length();
            }
        }
        return used;
    }

    /** Newest first, the names (and so the times) in descending order. */
    File[] files(String folder) {
        File dir = new File(card, folder);
        dir.mkdirs();
        File[] files = dir.listFiles((d, name) -> !name.startsWith("."));
        Arrays.sort(files, (a, b) -> b.getName().compareTo(a.getName()));
        return files;
    }

    /** One page of a folder's files as ';'-separated paths, then "count:<in this page>:<total>". */
    String list(String folder, String ext, String page) {
        List<String> paths = new ArrayList<>();
        for (File f : files(folder)) {
            if (f.getName().endsWith(ext)) {
                paths.add(folder + "/" + f.getName());
            }
        }
        int first = Math.max(0, (Integer.parseInt(page.trim()) - 1) * PAGE);
        List<String> shown = paths.subList(Math.min(first, paths.size()), Math.min(first + PAGE, paths.size()));
        StringBuilder reply = new StringBuilder();
        for (String path : shown) {
            reply.append(path).append(';');
        }
        return reply.append("count:").append(shown.size()).append(':').append(paths.size()).toString();
    }

    String snapshot() throws IOException {
        String name = STAMP.format(new Date(System.currentTimeMillis() + clockOffset)) + ".jpg";
        File photo = new File(card, "Photo/" + name);
        jpeg(photo, new Color(30, 136, 229));
        return "Photo/" + name;
    }

    /** "state,width,height,seconds": 0 and the file's facts, or -2 when it can't be opened. */
    String openPlayback(String path) throws IOException {
        File file = new File(card, path);
        int seconds = seconds(file.getName());
        if (!file.isFile() || seconds <= 0) {
            return "-2,0,0,0";
        }
        pending = new Playback(path, Files.readAllBytes(file.toPath()), seconds);
        return resolution == 0 ? "0,1920,1080," + seconds : "0,1280,720," + seconds;
    }

    /** Length of XXX_<start>_<end>.mp4 in seconds, from its two stamps. */
    static int seconds(String name) {
        String[] parts = name.substring(0, name.lastIndexOf('.')).split("_");
        try {
            return (int) ((STAMP.parse(parts[2]).getTime() - STAMP.parse(parts[1]).getTime()) / 1000);
        } catch (Exception e) {
            return 0;
        }
    }

    void stream(Socket socket) throws Exception {
        DataInputStream in = new DataInputStream(socket.getInputStream());
        byte[] hello = new byte[8];
        in.readFully(hello);
        if (!new String(hello, 0, 4, StandardCharsets.US_ASCII).equals("SZBZ")) {
            return;
        }
        OutputStream out = socket.getOutputStream();
        // a new connection goes on with the file being played back, until live view asks again
        Playback p = pending != null ? pending : playback;
        pending = null;
        playback = p;
        int frameNo = 0;
        while (true) {
            byte[] data;
            long pts;
            if (p == null) {
                data = new byte[1024 + (frameNo % FPS == 0 ? 3072 : 0)];
                data[4] = (byte) (frameNo % FPS == 0 ? 0x65 : 0x41);
                pts = frameNo * 1000L / FPS;
            } else if (p.paused || p.next >= p.frames) {
                Thread.sleep(1000 / FPS);
                continue;
            } else {
                int from = (int) ((long) p.data.length * p.next / p.frames);
                int to = (int) ((long) p.data.length * (p.next + 1) / p.frames);
                data = new byte[4 + Math.max(1, to - from)];
                System.arraycopy(p.data, from, data, 4, to - from);
                pts = p.next * 1000L / FPS;
                p.next++;
            }
            data[3] = 1; // Annex B start code 00 00 00 01
            byte[] head = new byte[32];
            putInt(head, 4, data.length);
            putInt(head, 12, frameNo++);
            for (int i = 0; i < 8; i++) {
                head[16 + i] = (byte) (pts >> (8 * i));
            }
            head[25] = 1; // video
            head[27] = (byte) (recording ? 'o' : 'c');
            out.write(head);
            out.write(data);
            out.flush();
            Thread.sleep(1000 / FPS);
        }
    }

    static void putInt(byte[] b, int at, int v) {
        for (int i = 0; i < 4; i++) {
            b[at + i] = (byte) (v >> (8 * i));
        }
    }

    static void jpeg(File file, Color color) throws IOException {
        file.getParentFile().mkdirs();
        BufferedImage image = new BufferedImage(160, 90, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = image.createGraphics();
        g.setColor(color);
        g.fillRect(0, 0, 160, 90);
        g.dispose();
        ImageIO.write(image, "jpg", file);
    }

    /** Fills empty folders with sample recordings and photos from the last two days. */
    void samples() throws IOException {
        long now = System.currentTimeMillis() / 60000 * 60000;
        if (files("Normal").length == 0) {
            for (int i = 0; i < 10; i++) {
                video("Normal", "NOR", now - (i < 6 ? i : 24 * 60 + i) * 60000L, new Color(67, 160, 71));
            }
        }
        if (files("Emergency").length == 0) {
            for (int i = 0; i < 3; i++) {
                video("Emergency", "EMR", now - (30 + i) * 60000L, new Color(229, 57, 53));
            }
        }
        if (files("Photo").length == 0) {
            for (int i = 0; i < 10; i++) {
                jpeg(new File(card, "Photo/" + STAMP.format(new Date(now - (i < 6 ? i : 24 * 60 + i) * 60000L)) + ".jpg"),
                        new Color(255, 160, 0));
            }
        }
    }

    void video(String folder, String prefix, long start, Color color) throws IOException {
        String base = prefix + "_" + STAMP.format(new Date(start)) + "_" + STAMP.format(new Date(start + 60000));
        byte[] bytes = new byte[60 * FPS * 64];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) (i * 31 + start);
        }
        File dir = new File(card, folder);
        dir.mkdirs();
        Files.write(new File(dir, base + ".mp4").toPath(), bytes);
        jpeg(new File(dir, base + ".jpg"), color);
    }
}
