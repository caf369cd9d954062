// Stand-in for the app server's voice-pack album API (WebAPI.listAlbum / listAudioV2), served from albums.json beside this file.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

public class AlbumRoutes {
    static class Clip { long audio_id; String name; int hz; int ms; }

    static class Album { long album_id; String name, author, color; int vip, play_count, star_count; List<Clip> clips; }

    static List<Album> load() throws IOException {
        File f = new File(System.getProperty("stub.albums", "stubs/stubserver/albums.json"));
        return new Gson().fromJson(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8), new TypeToken<List<Album>>() {
        }.getType());
    }

    static String base(HttpExchange ex) {
        return "http://" + ex.getRequestHeaders().getFirst("Host") + "/bsq/album/";
    }

    public static void register() {
        CoreServer.route("/bsq/album/list", ex -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Album a : load()) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("album_id", a.album_id);
                m.put("name", a.name);
                m.put("author", a.author);
                m.put("vip", a.vip);
                m.put("play_count", a.play_count);
                m.put("star_count", a.star_count);
                m.put("img_url", base(ex) + "img/" + a.album_id + ".png");
                m.put("author_img_url", base(ex) + "img/" + a.album_id + ".png");
                out.add(m);
            }
            CoreServer.json(ex, out);
        });
        CoreServer.route("/bsq/album/audios/v2", ex -> {
            String albumId = CoreServer.params(ex).get("album_id");
            List<Map<String, Object>> out = new ArrayList<>();
            for (Album a : load()) {
                if (!String.valueOf(a.album_id).equals(albumId)) continue;
                for (Clip c : a.clips) {
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("audio_id", c.audio_id);
                    m.put("name", c.name);
                    m.put("url", base(ex) + "clip/" + c.audio_id + ".wav");
                    m.put("decode_version", 0);
                    m.put("album_id", a.album_id);
                    m.put("album_name", a.name);
                    out.add(m);
                }
            }
            CoreServer.json(ex, out);
        });
        CoreServer.route("/bsq/album/clip/", ex -> {
            String id = ex.getRequestURI().getPath().replaceAll(".*/(\\d+)\\.wav$", "$1");
            for (Album a : load()) {
                for (Clip c : a.clips) {
                    if (String.valueOf(c.audio_id).equals(id)) {
                        CoreServer.bytes(ex, "audio/wav", wav(c.hz, c.ms));
                        return;
                    }
                }
            }
            ex.sendResponseHeaders(404, -1);
            ex.close();
        });
        CoreServer.route("/bsq/album/img/", ex -> {
            String id = ex.getRequestURI().getPath().replaceAll(".*/(\\d+)\\.png$", "$1");
            for (Album a : load()) {
                if (String.valueOf(a.album_id).equals(id)) {
                    BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
                    java.awt.Graphics g = img.getGraphics();
                    g.setColor(Color.decode(a.color));
                    g.fillRect(0, 0, 64, 64);
                    ByteArrayOutputStream png = new ByteArrayOutputStream();
                    ImageIO.write(img, "png", png);
                    CoreServer.bytes(ex, "image/png", png.toByteArray());
                    return;
                }
            }
            ex.sendResponseHeaders(404, -1);
            ex.close();
        });
    }

    /** A mono 16-bit 8 kHz PCM WAV holding a sine tone of the clip's pitch and length. */
    static byte[] wav(int hz, int ms) {
        int rate = 8000, n = rate * ms / 1000;
        ByteBuffer b = ByteBuffer.allocate(44 + n * 2).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes()).putInt(36 + n * 2).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(rate).putInt(rate * 2).putShort((short) 2).putShort((short) 16).put("data".getBytes()).putInt(n * 2);
        for (int i = 0; i < n; i++) b.putShort((short) (Math.sin(2 * Math.PI * hz * i / rate) * 8000));
        return b.array();
    }
}
