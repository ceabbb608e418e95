/* Backend stand-in, AR camera: character cards (locked until a course is bought), red dots, recognition rewards, recommendations. */
package stubs.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import stubs.backend.BackendServer.ApiError;
import stubs.backend.BackendServer.Auth;

import java.util.ArrayList;
import java.util.List;

import static stubs.backend.BackendServer.FAIL;
import static stubs.backend.Db.map;

final class ArApi {
    private ArApi() { }

    static void register(BackendServer s) {
        Db db = s.db;
        for (JsonElement e : db.seed.getAsJsonArray("arCharacters")) {
            String zip = e.getAsJsonObject().get("zipUrl").getAsString();
            db.files.put(zip.substring(zip.lastIndexOf("/files/") + 7), modelZip(e.getAsJsonObject().get("enName").getAsString()));
        }
        s.on("pjx-mobile/o/arcamera/listCharactersWithVersion", Auth.OPTIONAL, r -> {
            boolean bought = r.user != null && r.user.orders.stream().anyMatch(o -> o.get("payStatus").getAsInt() == 1);
            List<Object> out = new ArrayList<>();
            for (JsonElement e : db.seedArray("arCharacters")) {
                JsonObject c = e.getAsJsonObject().deepCopy();
                boolean free = c.remove("free").getAsBoolean();
                c.addProperty("isLock", free || bought ? 0 : 1);
                c.addProperty("isRead", r.user != null && r.user.marks.has("arRead") ? 1 : 0);
                byte[] zip = db.files.get(c.get("zipUrl").getAsString().substring(c.get("zipUrl").getAsString().lastIndexOf("/files/") + 7));
                c.addProperty("zipMd5", zip == null ? "" : md5(zip));
                out.add(c);
            }
            return map("version", db.seed.get("arVersion").getAsLong(), "respDtoList", out);
        });
        s.on("/pjx-task-reward/o/finish/task/distinguishAR", Auth.USER, r -> {
            String name = r.s("enName", "");
            boolean known = false;
            for (JsonElement e : db.seedArray("arCharacters")) known |= e.getAsJsonObject().get("enName").getAsString().equals(name);
            if (!known) throw new ApiError(FAIL, "未识别的卡片");
            String key = "ar" + Db.day(System.currentTimeMillis()) + name;
            long reward = r.me().marks.has(key) ? 0 : 5;
            r.me().marks.addProperty(key, true);
            r.me().coins += reward;
            return map("rewardCoin", reward, "totalCoin", String.valueOf(r.me().coins));
        });
        s.on("/pjx-mobile/o/arcamera/getUserArCameraRedDotMsg", Auth.USER,
                r -> map("redDotNum", r.me().marks.has("arRead") ? 0 : db.seedArray("arCharacters").size()));
        s.on("/pjx-mobile/o/arcamera/updateAllUnReadRedDot", Auth.USER, r -> { r.me().marks.addProperty("arRead", true); return null; });
        s.on("pjx-mobile/o/arcamera/getRecommendMsg", Auth.OPTIONAL, r -> {
            JsonObject g = db.seedArray("goods").get(0).getAsJsonObject();
            List<String> names = new ArrayList<>();
            for (JsonElement e : db.seedArray("arCharacters")) names.add(e.getAsJsonObject().get("name").getAsString());
            return map("arCameraCharacterNames", names, "recommendTitle", "解锁更多AR卡片", "recommendTextList", List.of("购买" + g.get("name").getAsString() + "即可解锁"),
                    "purchaseLinkUrl", db.url("/h5/shop?goodsId=" + g.get("goodsId").getAsLong()), "imgUrl", db.url("/assets/ar-recommend-600x300.png"),
                    "courseCategoryId", g.get("courseCategoryId").getAsLong(), "courseMealId", g.get("goodsId").getAsLong(), "lessonNum", 10, "givingNum", names.size());
        });
    }

    /** The model archive an operator uploads for a character: its scene description for the Unity player. */
    private static byte[] modelZip(String enName) {
        try (java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream(); java.util.zip.ZipOutputStream z = new java.util.zip.ZipOutputStream(out)) {
            java.util.zip.ZipEntry entry = new java.util.zip.ZipEntry(enName + ".json");
            entry.setTime(0);
            z.putNextEntry(entry);
            z.write(("{\"model\":\"" + enName + "\",\"scale\":1.0}").getBytes(java.nio.charset.StandardCharsets.UTF_8));
            z.closeEntry();
            z.finish();
            return out.toByteArray();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    static String md5(byte[] data) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : java.security.MessageDigest.getInstance("MD5").digest(data)) hex.append(String.format("%02X", b));
        return hex.toString();
    }
}
