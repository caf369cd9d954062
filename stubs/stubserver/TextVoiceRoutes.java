// Stand-in for the app server's text-to-voice API: speakers, tasks spoken by espeak-ng, the music store.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.File;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public class TextVoiceRoutes {
    static final int PAGE_SIZE = 2;
    static final Gson GSON = new Gson();
    static final Map<Long, JsonObject> TASKS = new ConcurrentHashMap<>();
    static final Map<String, Set<Long>> UNLOCKED = new ConcurrentHashMap<>();
    static final AtomicLong IDS = new AtomicLong(1);
    static JsonObject data;
    static File dir;

    public static synchronized void register() {
        try {
            if (data == null) {
                File f = new File("stubs/stubserver/textvoice.json");
                Reader r = f.exists() ? Files.newBufferedReader(f.toPath(), StandardCharsets.UTF_8)
                        : new InputStreamReader(TextVoiceRoutes.class.getResourceAsStream("textvoice.json"), StandardCharsets.UTF_8);
                data = JsonParser.parseReader(r).getAsJsonObject();
                dir = Files.createTempDirectory("textvoice").toFile();
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        CoreServer.route("/textvoice/speakers", ex -> {
            JsonObject o = new JsonObject();
            o.add("speakers", data.get("speakers"));
            o.add("scenes", data.get("scenes"));
            ok(ex, o);
        });
        CoreServer.route("/textvoice/newtask", TextVoiceRoutes::newTask);
        CoreServer.route("/textvoice/taskdetail", ex -> {
            JsonObject task = TASKS.get(JsonParser.parseString(CoreServer.body(ex)).getAsJsonObject().get("id").getAsLong());
            if (task == null) fail(ex, "任务不存在"); else ok(ex, task);
        });
        CoreServer.route("/textvoice/taskfile", ex -> {
            JsonObject task = TASKS.get(JsonParser.parseString(CoreServer.body(ex)).getAsJsonObject().get("id").getAsLong());
            if (task == null || !"SUCCESS".equals(task.get("taskStatus").getAsString())) {
                CoreServer.bytes(ex, "text/plain", new byte[0], 404);
            } else {
                CoreServer.bytes(ex, "audio/mpeg", Files.readAllBytes(new File(dir, task.get("id") + ".mp3").toPath()));
            }
        });
        CoreServer.route("/textvoice/musicgroups", ex -> ok(ex, data.get("groups")));
        CoreServer.route("/textvoice/musiclist", ex -> {
            Map<String, String> p = CoreServer.params(ex);
            List<JsonObject> all = new ArrayList<>();
            for (JsonElement e : data.getAsJsonArray("music")) {
                if (e.getAsJsonObject().get("group").getAsString().equals(p.get("group"))) all.add(e.getAsJsonObject());
            }
            int page = Integer.parseInt(p.getOrDefault("page", "0"));
            JsonArray content = new JsonArray();
            for (int i = page * PAGE_SIZE; i < Math.min(all.size(), (page + 1) * PAGE_SIZE); i++) {
                JsonObject m = all.get(i).deepCopy();
                File file = music(m);
                m.addProperty("duration", m.get("seconds").getAsLong() * 1000);
                m.addProperty("fileSize", file.length());
                m.addProperty("musicUrl", CoreServer.baseUrl() + "textvoice/music/" + m.get("id") + ".mp3");
                content.add(m);
            }
            JsonObject o = new JsonObject();
            o.add("content", content);
            o.addProperty("totalPages", (all.size() + PAGE_SIZE - 1) / PAGE_SIZE);
            ok(ex, o);
        });
        CoreServer.route("/textvoice/music/", ex -> {
            String name = ex.getRequestURI().getPath().replaceAll(".*/", "").replace(".mp3", "");
            for (JsonElement e : data.getAsJsonArray("music")) {
                if (e.getAsJsonObject().get("id").getAsString().equals(name)) {
                    CoreServer.bytes(ex, "audio/mpeg", Files.readAllBytes(music(e.getAsJsonObject()).toPath()));
                    return;
                }
            }
            CoreServer.bytes(ex, "text/plain", new byte[0], 404);
        });
        CoreServer.route("/textvoice/unlockedmusic", ex -> ok(ex, unlocked(CoreServer.userName(ex))));
        CoreServer.route("/textvoice/unlockmusic", ex -> {
            String user = CoreServer.userName(ex);
            if (user == null) {
                fail(ex, "请先登录");
                return;
            }
            JsonObject dto = JsonParser.parseString(CoreServer.body(ex)).getAsJsonObject();
            int price = Integer.parseInt(CoreServer.config("unlock_music_price"));
            if (!CoreServer.takeGoldCoin(user, price)) {
                fail(ex, "金币不足");
                return;
            }
            if (dto.get("serverMusic").getAsBoolean()) unlocked(user).add(dto.get("serverMusicId").getAsLong());
            ok(ex, null);
        });
    }

    static Set<Long> unlocked(String user) {
        return UNLOCKED.computeIfAbsent(String.valueOf(user), u -> ConcurrentHashMap.newKeySet());
    }

    /** The store's short music file, made once from its tone and length. */
    static synchronized File music(JsonObject m) {
        File file = new File(dir, "music" + m.get("id").getAsLong() + ".mp3");
        if (!file.exists()) {
            run("ffmpeg", "-v", "error", "-y", "-f", "lavfi", "-i", "sine=frequency=" + m.get("freq").getAsInt()
                    + ":duration=" + m.get("seconds").getAsInt(), "-ac", "1", "-b:a", "32k", file.getAbsolutePath());
        }
        return file;
    }

    /** Queues a task and speaks its text in the background; its status moves from PENDING. */
    static void newTask(HttpExchange ex) throws java.io.IOException {
        JsonObject dto = JsonParser.parseString(CoreServer.body(ex)).getAsJsonObject();
        String content = dto.has("content") ? dto.get("content").getAsString() : "";
        if (content.trim().isEmpty()) {
            fail(ex, "内容不能为空");
            return;
        }
        JsonObject speaker = dto.getAsJsonObject("speaker");
        long id = IDS.getAndIncrement();
        JsonObject task = new JsonObject();
        task.addProperty("id", id);
        task.addProperty("speekerApiName", speaker.get("apiName").getAsString());
        task.addProperty("speekerName", speaker.get("name").getAsString());
        task.addProperty("speekerIcon", speaker.has("icon") ? speaker.get("icon").getAsString() : "");
        task.addProperty("content", content);
        task.addProperty("taskStatus", "PENDING");
        task.addProperty("filePath", "/textvoice/" + id + ".mp3");
        TASKS.put(id, task);
        int speed = 175 + dto.get("speechRate").getAsInt() / 5;
        int pitch = 50 + dto.get("pitchRate").getAsInt() / 10;
        new Thread(() -> {
            String ssml = "<speak>" + content.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                    .replace("[停顿0.5秒]", "<break time=\"500ms\"/>").replace("[停顿1秒]", "<break time=\"1s\"/>") + "</speak>";
            File wav = new File(dir, id + ".wav");
            boolean ok = run("espeak-ng", "-m", "-v", speaker.get("apiName").getAsString(), "-s", String.valueOf(speed),
                    "-p", String.valueOf(pitch), "-w", wav.getAbsolutePath(), ssml)
                    && run("ffmpeg", "-v", "error", "-y", "-i", wav.getAbsolutePath(), "-b:a", "48k", new File(dir, id + ".mp3").getAbsolutePath());
            task.addProperty("taskStatus", ok ? "SUCCESS" : "FAIL");
        }).start();
        ok(ex, task);
    }

    static boolean run(String... cmd) {
        try {
            Process p = new ProcessBuilder(cmd).redirectErrorStream(true).redirectOutput(new File("/dev/null")).start();
            p.getOutputStream().close();
            return p.waitFor() == 0;
        } catch (Exception e) {
            return false;
        }
    }

    static void ok(HttpExchange ex, Object payload) throws java.io.IOException {
        Map<String, Object> r = new HashMap<>();
        r.put("code", 200);
        r.put("message", "");
        r.put("data", payload);
        CoreServer.json(ex, r);
    }

    static void fail(HttpExchange ex, String message) throws java.io.IOException {
        Map<String, Object> r = new HashMap<>();
        r.put("code", 500);
        r.put("message", message);
        CoreServer.json(ex, r);
    }
}
