/*
 * Stand-in for a Bluetooth LE fitness machine (bike, treadmill, rower, ski, lateral trainer,
 * stepper, stair climber, step counter, roller wheel, iBiking), for the tests and the start
 * command. It advertises a name and its kind's command service, offers device information,
 * battery and the console's profile service (keeping what the app writes there), and answers the app's F0-framed commands the way each kind's handlers in
 * quaveza/ble4th/handler parse them, with workout values that advance with simulated time
 * (SystemClock) while a workout runs.
 *
 * Attach one: new StandInMachine(Kind.ROWER).advertise(), then let the app scan and connect, and
 * move time with StandInDevice.run(Duration).
 *
 * With freqChipOta set it also offers the FreqChip OTA service in the framing FreqChipOtaManager
 * writes (service FF00: start 01 length, chunks 02 offset bytes, end 03 crc32 on FF01; status on
 * FF02): it gathers the image, checks its length and CRC-32 at the end and notifies 03 00 (good)
 * or 03 01, keeping a good image in otaImage.
 */
package stubs.machine;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.os.SystemClock;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;

public final class StandInMachine extends StandInDevice {

    /** The command services BLEPeripheral accepts: service, notify and write characteristic. */
    public enum Service {
        MAIN("49535343-FE7D-4AE5-8FA9-9FAFD205E455", "49535343-1E4D-4BD9-BA61-23C647249616", "49535343-8841-43F4-A8D4-ECBE34729BB3"),
        LEGACY(0xFFF0, 0xFFF1, 0xFFF2),
        LATERAL(0x4132, 0xFFF1, 0xFFF2),
        STEPPER(0xE560, 0xE660, 0xE760);

        final UUID uuid, notify, write;

        Service(String s, String n, String w) { uuid = UUID.fromString(s); notify = UUID.fromString(n); write = UUID.fromString(w); }
        Service(int s, int n, int w) { uuid = uuid16(s); notify = uuid16(n); write = uuid16(w); }
    }

    /**
     * How a kind frames its bytes: payload bytes (after code, or after the length byte) sent +1
     * where the handlers decode -1; a length byte after the code (lateral, treadmill D5); replies
     * with the request's own code (lateral) instead of code + 0x10.
     */
    enum Frame {
        ENC(true, false, false), RAW(false, false, false), LEN_ENC(true, true, false), LATERAL(false, true, true);

        final boolean encoded, lengthByte, sameCode;

        Frame(boolean e, boolean l, boolean s) { encoded = e; lengthByte = l; sameCode = s; }
    }

    // Replies: "CODE=LENGTH:fields; ...", a leading ~ marks a notification sent every second while
    // a workout runs. A field is a name or a number, *k scales it, :p sends hundreds and
    // remainder, :t minutes and seconds, :2/:3 a big-endian binary, no suffix one byte; "=" is the
    // request's payload. C/M client and meter id, m/s workout minutes/seconds, spd km/h, rpm, spm
    // (strokes or steps a minute), dist km, cal kcal, hr bpm, watt, lvl, str strokes, steps,
    // t500 s per 500 m, pace s per km, st the state (idle, running, paused codes; 012 if none).
    // Controls: "CODE.INDEX=byte action...", the state byte at INDEX of the decoded payload, R run,
    // P pause, S stop, Z reset. Level: "CODE.INDEX" of the byte that sets the level. A command
    // with no reply listed gets its own payload back, under code + 0x10, at its own length.
    private static final String IC_STATUS = "A2=21:C M m s spd*10:p rpm:p dist*10:p cal:p hr:p watt*10:p lvl st";
    private static final String RO = "A1=6:C M 16; A2=23:C M m s str:p spm:p dist*1000:p cal:p hr:p watt:p t500:t lvl st";
    private static final String ARC = "A1=6:C M 12; A2=21:C M m s spd*10:p pace:t dist*10:p cal:p watt*10:p hr lvl st";
    private static final String STEP25 = "A1=6:C M 16; A2=25:C M m s spd*10:p rpm:p dist*1000:p cal:p hr:p 0 0 0 0 lvl st";
    private static final String IC_CTRL = "A5.2=1R2P3Z", ARC_CTRL = "A5.2=1R4P2S3Z";

    /** One row per meter id the app knows (quaveza.ble4th.device_util.DeviceType). */
    public enum Kind {
        CONSOLE(0x00, Service.MAIN, Frame.ENC, IC_CTRL, "A6.2", "A1=6:C M 24; " + IC_STATUS),
        STRIDE_BIKE(0x05, Service.MAIN, Frame.ENC, IC_CTRL, "A6.2",
                "A1=20:C M 24 0 0 10; A2=22:C M m s spd*10:p rpm:p dist*10:p cal:p hr:p watt*10:p lvl 0 st"),
        MANUAL_BIKE_WATT(0x30, Service.MAIN, Frame.ENC, IC_CTRL, null, "A1=6:C M 1; " + IC_STATUS),
        /** SkiCmdProvider parses with the rower's handlers (the SK* ones are not in its list). */
        SKI(0x50, Service.MAIN, Frame.ENC, IC_CTRL, "A6.2", RO),
        SKI_MANUAL(0x51, Service.MAIN, Frame.ENC, IC_CTRL, null, RO),
        CURVE_TREADMILL(0x70, Service.MAIN, Frame.ENC, ARC_CTRL, null, ARC),
        CURVE_TREADMILL_RESISTANCE(0x71, Service.MAIN, Frame.ENC, ARC_CTRL, "A6.2", ARC),
        CURVE_TREADMILL_VARIANT(0x72, Service.MAIN, Frame.ENC, ARC_CTRL, "A6.2", ARC),
        LATERAL(0x80, Service.LATERAL, Frame.LATERAL, "B1.0=1R2P0S3Z", "B2.0",
                "A1=10:26 100:2 0 0 1; A3=6:16 1; B1=6:=; B2=6:=; ~D1=13:str:3 spm:2 1 hr watt:2"),
        STEP_COUNTER(0x90, Service.STEPPER, Frame.RAW, "A1.1=0R1P2S A2.1=1Z", null, "~B3=6:1 steps:2"),
        STAIR_CLIMBER(0xA0, Service.MAIN, Frame.RAW, IC_CTRL, "A6.2", STEP25 + " steps:p"),
        ROLLER_WHEEL(0xB4, Service.MAIN, Frame.RAW, IC_CTRL, null,
                "A1=8:C M 660:2 1; A2=19:C M m s spd*10:2 rpm dist*100000:3 cal:2 rpm hr st"),
        /** A wheel sensor: it has no control command and counts from the connection on. */
        IBIKING(0xC8, Service.MAIN, Frame.RAW, null, null,
                "A1=7:C M 7 0; A5=6:C M 1; A2=19:C M m s spd*10:p rpm:p 0:p dist*10:p cal:p hr:p"),
        /** Its runner presses Start once the app locks the keys (AF); the byte after the level is its state (2 running). */
        TREADMILL(0xD2, Service.MAIN, Frame.ENC, ARC_CTRL + " AF.2=1R", "AC.2",
                "A1=10:C M 1 18 0 1 15; A2=19:C M s m dist*100:p cal:p hr:p spd*10:p lvl st:023 0 0"),
        TREADMILL_D5(0xD5, Service.MAIN, Frame.LEN_ENC, "A5.2=1R3P2S4Z", "A8.2",
                "A1=11:C M 10 180 0 0 15; A2=19:C M m s spd*10:p dist*100:p cal:p hr:p lvl st:023 0"),
        STEPPER(0xDC, Service.MAIN, Frame.RAW, IC_CTRL, "A6.2", STEP25),
        ROWER(0xE6, Service.MAIN, Frame.ENC, IC_CTRL, "A6.2", RO),
        ROWER_EXTERNAL_LEVEL(0xE7, Service.MAIN, Frame.ENC, IC_CTRL, null, RO);
        // The E-Gravity bench (service 00001000-0000-4008-82E9-8C6A5BC29794, BenchBleManager)
        // speaks another protocol: StandInBench plays it.

        public final int meter;
        public final Service service;
        final Frame frame;
        final String controls, level, replies;

        Kind(int meter, Service service, Frame frame, String controls, String level, String replies) {
            this.meter = meter; this.service = service; this.frame = frame;
            this.controls = controls; this.level = level; this.replies = replies;
        }
    }

    /** The console's profile service, where the app writes the user's profile and renew token. */
    static final UUID PROFILE = profileUuid(0x1000);

    static UUID profileUuid(int id) {
        return UUID.fromString(String.format("0000%04x-0000-4d58-9070-612150a3410f", id));
    }

    private static final Pattern FIELD = Pattern.compile("([A-Za-z0-9]+|=)(?:\\*(\\d+))?(?::(\\w+))?");

    public final Kind kind;
    public final Service service;
    /** The client (brand) id the machine gives in its ack. */
    public int clientId = 0x12;
    public double speedKmh = 12.0;
    public String firmware = "1.0.3", hardware = "HW-2";
    public int battery = 87;
    public boolean freqChipOta;
    public byte[] otaImage;
    private ByteArrayOutputStream ota;
    private int otaLength;
    private BluetoothGattCharacteristic otaStatus;
    /** False plays a machine that never answers the app's ack. */
    public boolean answersAck = true;
    /** What the app wrote to the profile service: age, gender, height, weight; the renew token. */
    public byte[] profile;
    public String renewToken;
    private final ByteArrayOutputStream tokenWrites = new ByteArrayOutputStream();

    private final Map<Integer, String> replies = new HashMap<>();
    private final Map<Integer, String> notifications = new HashMap<>();
    private final Map<Integer, int[]> controls = new HashMap<>();   // code -> {index, action by byte...}
    private int levelCode = -1, levelIndex;
    private BluetoothGattCharacteristic notifyChar;
    private boolean running, stopped;
    private long bankedMs, sinceMs;
    private int level = 1;
    private int targetSeconds;   // a console given a time (A4, minutes) counts it down and stops at zero

    public StandInMachine(Kind kind) { this(kind, kind.service); }

    public StandInMachine(Kind kind, Service service) {
        super("StandIn " + kind, String.format("C0:FF:EE:00:00:%02X", kind.ordinal()));
        this.kind = kind;
        this.service = service;
        for (String r : kind.replies.split(";\\s*")) {
            boolean periodic = r.startsWith("~");
            (periodic ? notifications : replies).put(Integer.parseInt(r.substring(periodic ? 1 : 0, periodic ? 3 : 2), 16), r.substring(r.indexOf('=') + 1));
        }
        if (kind.controls != null) {
            for (String c : kind.controls.split(" ")) {
                int[] map = new int[257];
                Arrays.fill(map, -1);
                map[0] = c.charAt(3) - '0';
                for (int i = 5; i + 1 < c.length(); i += 2) map[1 + c.charAt(i) - '0'] = c.charAt(i + 1);
                controls.put(Integer.parseInt(c.substring(0, 2), 16), map);
            }
        }
        if (kind.level != null) {
            levelCode = Integer.parseInt(kind.level.substring(0, 2), 16);
            levelIndex = kind.level.charAt(3) - '0';
        }
    }

    @Override protected List<UUID> advertised() { return List.of(service.uuid); }

    @Override protected List<BluetoothGattService> services() {
        int notify = BluetoothGattCharacteristic.PROPERTY_NOTIFY, read = BluetoothGattCharacteristic.PROPERTY_READ;
        notifyChar = characteristic(service.notify, notify, null);
        // The firmware, hardware and battery fields are copied into their characteristics only
        // when services are built at connection, so later changes reach the app only on the next
        // connection. Nothing ever notifies on the battery level (2A19) though it is marked
        // notify, whereas a real battery service notifies a subscribed client when the level
        // changes.
        List<BluetoothGattService> services = new ArrayList<>(List.of(
                service(service.uuid, notifyChar, characteristic(service.write,
                        BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE, null)),
                service(uuid16(0x180A), characteristic(uuid16(0x2A26), read, firmware.getBytes(StandardCharsets.UTF_8)),
                        characteristic(uuid16(0x2A27), read, hardware.getBytes(StandardCharsets.UTF_8))),
                service(uuid16(0x180F), characteristic(uuid16(0x2A19), notify | read, new byte[] {(byte) battery})),
                service(PROFILE, characteristic(profileUuid(0x1001), BluetoothGattCharacteristic.PROPERTY_WRITE, null),
                        characteristic(profileUuid(0x1002), BluetoothGattCharacteristic.PROPERTY_WRITE, null))));
        if (freqChipOta) {
            otaStatus = characteristic(uuid16(0xFF02), notify, null);
            services.add(service(uuid16(0xFF00), characteristic(uuid16(0xFF01), BluetoothGattCharacteristic.PROPERTY_WRITE, null), otaStatus));
        }
        return services;
    }

    @Override protected void onConnected() {
        act('S');   // a console ends its session when the app's link drops: each link starts afresh
        targetSeconds = 0;
        if (kind.controls == null) act('R');
        every(1000, () -> {
            if (targetSeconds > 0 && seconds() >= targetSeconds) act('S');
            if (!running) return;
            for (Map.Entry<Integer, String> n : notifications.entrySet()) notify(notifyChar, reply(n.getKey(), n.getValue(), null));
        });
    }

    /** Elapsed workout seconds. */
    public synchronized double seconds() {
        return (bankedMs + (running ? SystemClock.uptimeMillis() - sinceMs : 0)) / 1000.0;
    }

    public synchronized boolean isRunning() { return running; }

    private synchronized void act(int action) {
        long now = SystemClock.uptimeMillis();
        if (action == 'R' && !running) {
            if (stopped) bankedMs = 0;
            running = true;
            stopped = false;
            sinceMs = now;
        } else if (action != 'R') {
            if (running) bankedMs += now - sinceMs;
            running = false;
            stopped = action == 'S';
            if (action == 'Z') bankedMs = 0;
        }
    }

    @Override protected synchronized void onWrite(BluetoothGattCharacteristic c, byte[] v) {
        if (c.getUuid().equals(uuid16(0xFF01)) && v.length >= 5) { otaFrame(v); return; }
        if (c.getUuid().equals(profileUuid(0x1001))) profile = v;
        if (c.getUuid().equals(profileUuid(0x1002))) {   // u16 LE length + UTF-8, split to fit the MTU
            tokenWrites.write(v, 0, v.length);
            byte[] t = tokenWrites.toByteArray();
            if (t.length >= 2 && t.length == 2 + (t[0] & 0xFF) + ((t[1] & 0xFF) << 8)) {
                renewToken = new String(t, 2, t.length - 2, StandardCharsets.UTF_8);
            }
        }
        if (!c.getUuid().equals(service.write) || v.length < 4 || v[0] != (byte) 0xF0) return;
        int code = v[1] & 0xFF;
        if (code == 0xA0 && !answersAck) return;
        if (code == 0xA0) {   // ack, plain 5 bytes in every kind: the machine's client and meter id
            byte[] ack = {(byte) 0xF0, (byte) 0xB0, (byte) clientId, (byte) kind.meter, 0};
            if (kind.frame.encoded) { ack[2]++; ack[3]++; }
            ack[4] = checksum(ack);
            notify(notifyChar, ack);
            return;
        }
        int from = kind.frame.lengthByte ? 3 : 2;
        byte[] payload = Arrays.copyOfRange(v, from, v.length - 1);
        if (kind.frame.encoded) for (int i = 0; i < payload.length; i++) payload[i]--;
        int[] control = controls.get(code);
        if (control != null && control[0] < payload.length && control[1 + (payload[control[0]] & 0xFF)] > 0) {
            act(control[1 + (payload[control[0]] & 0xFF)]);
        }
        if (code == levelCode && levelIndex < payload.length) level = payload[levelIndex] & 0xFF;
        if (code == 0xA4 && kind.replies.contains(IC_STATUS) && payload.length > 2) targetSeconds = (payload[2] & 0xFF) * 60;
        String spec = replies.get(code);
        int replyCode = kind.frame.sameCode || code > 0xAF ? code : code + 0x10;
        notify(notifyChar, reply(replyCode, spec == null ? v.length + ":=" : spec, payload));
    }

    private void otaFrame(byte[] v) {
        ByteBuffer b = ByteBuffer.wrap(v).order(ByteOrder.LITTLE_ENDIAN);
        byte op = b.get();
        int value = b.getInt();
        if (op == 1) {
            ota = new ByteArrayOutputStream();
            otaLength = value;
        } else if (op == 2 && ota != null && value == ota.size()) {
            ota.write(v, 5, v.length - 5);
        } else if (op == 3 && ota != null) {
            byte[] image = ota.toByteArray();
            CRC32 crc = new CRC32();
            crc.update(image);
            boolean good = image.length == otaLength && (int) crc.getValue() == value;
            if (good) otaImage = image;
            notify(otaStatus, new byte[] {3, (byte) (good ? 0 : 1)});
        }
    }

    /** Builds a reply frame from "LENGTH:fields". */
    private synchronized byte[] reply(int code, String spec, byte[] request) {
        int colon = spec.indexOf(':');
        int length = Integer.parseInt(spec.substring(0, colon));
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        for (String f : spec.substring(colon + 1).trim().split("\\s+")) {
            Matcher m = FIELD.matcher(f);
            if (!m.matches()) throw new IllegalArgumentException(f);
            if (m.group(1).equals("=")) { body.write(request, 0, request.length); continue; }
            String w = m.group(3);
            if (m.group(1).equals("st")) {
                body.write((w == null ? "012" : w).charAt(running ? 1 : seconds() > 0 && !stopped ? 2 : 0) - '0');
                continue;
            }
            int n = (int) (value(m.group(1)) * (m.group(2) == null ? 1 : Integer.parseInt(m.group(2))));
            if (w == null) body.write(n);
            else if (w.equals("p")) { body.write(n / 100); body.write(n % 100); }
            else if (w.equals("t")) { body.write(n / 60); body.write(n % 60); }
            else for (int i = Integer.parseInt(w) - 1; i >= 0; i--) body.write(n >> (8 * i));
        }
        byte[] out = new byte[length];
        out[0] = (byte) 0xF0;
        out[1] = (byte) code;
        int at = 2;
        if (kind.frame.lengthByte) out[at++] = (byte) (length - 4);
        byte[] b = Arrays.copyOf(body.toByteArray(), length - 1 - at);
        for (int i = 0; i < b.length; i++) out[at + i] = (byte) (b[i] + (kind.frame.encoded ? 1 : 0));
        out[length - 1] = checksum(out);
        return out;
    }

    private double value(String name) {
        double t = seconds();
        double shown = targetSeconds > 0 ? Math.max(0, targetSeconds - t) : t;
        switch (name) {
            case "C": return clientId;
            case "M": return kind.meter;
            case "m": return (int) shown / 60;
            case "s": return (int) shown % 60;
            case "spd": return running ? speedKmh : 0;
            case "rpm": return running ? 60 : 0;
            case "spm": return running ? 24 : 0;
            case "dist": return speedKmh * t / 3600;
            case "cal": return t / 10;
            case "hr": return 80 + ((int) t / 5) % 40;
            case "watt": return running ? 60 + 5 * level : 0;
            case "lvl": return level;
            case "str": return 24 * t / 60;
            case "steps": return 1.5 * t;
            case "t500": return running ? 1800 / speedKmh : 0;
            case "pace": return running ? 3600 / speedKmh : 0;
            default: return Integer.parseInt(name);
        }
    }

    /** Low byte of the sum of all bytes but the last. */
    static byte checksum(byte[] frame) {
        int sum = 0;
        for (int i = 0; i < frame.length - 1; i++) sum += frame[i];
        return (byte) sum;
    }
}
