/*
 * Part of the stand-in for the app's cloud API (see CloudServer): the bytes it serves that are not
 * JSON. QR codes are drawn with ZXing (already on the class path). Thumbnails, logos and
 * backgrounds are plain PNGs drawn here, each in a colour taken from its name. Firmware comes from
 * a directory when one is given (-Dstub.server.firmwareDir), otherwise it is a made-up package of
 * the right kind: a Nordic DFU zip (manifest.json, .bin, .dat) or a FreqChip .bin. Its bytes are no
 * real firmware. Video streams are HLS playlists of one segment of AAC frames with empty payloads (40
 * s, the countdown 3 s): no video is decoded here, the player only needs a stream that gets ready
 * and ends.
 */
package stubs.server;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.Random;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

final class Media {
    private Media() {
    }

    static byte[] qrPng(String text, int size) {
        try {
            BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size,
                    Map.of(EncodeHintType.MARGIN, 2));
            BufferedImage img = new BufferedImage(m.getWidth(), m.getHeight(), BufferedImage.TYPE_INT_RGB);
            for (int y = 0; y < m.getHeight(); y++) {
                for (int x = 0; x < m.getWidth(); x++) {
                    img.setRGB(x, y, m.get(x, y) ? 0x000000 : 0xFFFFFF);
                }
            }
            return png(img);
        } catch (WriterException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A w x h picture in the colour of the name, with a lighter band across it. */
    static byte[] namedPng(String name, int w, int h) {
        int rgb = name.hashCode() & 0xFFFFFF;
        int light = ((((rgb >> 16) & 0xFF) + 255) / 2 << 16) | ((((rgb >> 8) & 0xFF) + 255) / 2 << 8) | (((rgb & 0xFF) + 255) / 2);
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                boolean band = y > h * 2 / 5 && y < h * 3 / 5;
                img.setRGB(x, y, band ? light : rgb);
            }
        }
        return png(img);
    }

    /** A finished (VOD) HLS playlist of one segment lasting the given seconds. */
    static byte[] hlsPlaylist(int seconds, String segment) {
        String m3u8 = "#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-PLAYLIST-TYPE:VOD\n#EXT-X-TARGETDURATION:" + seconds
                + "\n#EXT-X-MEDIA-SEQUENCE:0\n#EXTINF:" + seconds + ".0,\n" + segment + "\n#EXT-X-ENDLIST\n";
        return m3u8.getBytes(StandardCharsets.UTF_8);
    }

    /**
     * The segment of every video: ten ADTS frames (AAC LC, 44.1 kHz, mono) with zero payloads. It
     * carries no picture and no sound; the player only learns its track from it.
     */
    static byte[] silentAdts() {
        int frameLength = 64;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < 10; i++) {
            out.write(0xFF);
            out.write(0xF1);                                   // MPEG-4, no CRC
            out.write((1 << 6) | (4 << 2));                    // AAC LC, 44100 Hz
            out.write((1 << 6) | (frameLength >> 11));         // one channel
            out.write((frameLength >> 3) & 0xFF);
            out.write(((frameLength & 7) << 5) | 0x1F);        // buffer fullness 0x7FF
            out.write(0xFC);                                   // one raw data block
            out.write(new byte[frameLength - 7], 0, frameLength - 7);
        }
        return out.toByteArray();
    }

    private static byte[] png(BufferedImage img) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            return out.toByteArray();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The firmware file "version.fileType": from firmwareDir if it holds it, else made up. */
    static byte[] firmware(String version, String fileType, String chipset, Path firmwareDir) throws IOException {
        if (firmwareDir != null) {
            Path f = firmwareDir.resolve(version + "." + fileType);
            if (Files.isRegularFile(f)) {
                return Files.readAllBytes(f);
            }
        }
        byte[] image = firmwareImage(version, chipset);
        if (!fileType.equals("zip")) {
            return image;
        }
        // A .dat in a real Nordic DFU zip holds a binary init packet that describes the image for
        // the bootloader; this one is a line of plain text.
        byte[] init = ("init packet of " + version + "\n").getBytes(StandardCharsets.UTF_8);
        String manifest = "{\"manifest\":{\"application\":{\"bin_file\":\"" + version + ".bin\",\"dat_file\":\""
                + version + ".dat\"}}}";
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            put(zip, "manifest.json", manifest.getBytes(StandardCharsets.UTF_8));
            put(zip, version + ".bin", image);
            put(zip, version + ".dat", init);
        }
        return out.toByteArray();
    }

    private static void put(ZipOutputStream zip, String name, byte[] data) throws IOException {
        ZipEntry e = new ZipEntry(name);
        e.setTime(0);
        zip.putNextEntry(e);
        zip.write(data);
        zip.closeEntry();
    }

    /** 16 KiB: a header naming the version and chipset, filler from a seed of the version, a CRC32. */
    private static byte[] firmwareImage(String version, String chipset) {
        byte[] img = new byte[16 * 1024];
        // A real application image for Nordic's Cortex-M chips begins with its vector table; this
        // made-up one begins with a readable text header instead.
        byte[] header = ("FWSTANDIN " + chipset + " " + version + "\0").getBytes(StandardCharsets.US_ASCII);
        System.arraycopy(header, 0, img, 0, header.length);
        Random r = new Random(version.hashCode());
        for (int i = header.length; i < img.length - 4; i++) {
            img[i] = (byte) r.nextInt(256);
        }
        CRC32 crc = new CRC32();
        crc.update(img, 0, img.length - 4);
        long c = crc.getValue();
        for (int i = 0; i < 4; i++) {
            img[img.length - 4 + i] = (byte) (c >>> (8 * i));
        }
        return img;
    }
}
