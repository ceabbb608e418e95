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
        s.on("pjx-mobile/o/arcamera/listCharactersWithVersion", Auth.OPTIONAL, r -> {
            boolean bought = r.user != null && r.user.orders.stream().anyMatch(o -> o.get("payStatus").getAsInt() == 1);
            List<Object> out = new ArrayList<>();
            for (JsonElement e : db.seedArray("arCharacters")) {
                JsonObject c = e.getAsJsonObject().deepCopy();
                boolean free = c.remove("free").getAsBoolean();
                c.addProperty("lock", free || bought ? 0 : 1);
                c.addProperty("read", r.user != null && r.user.marks.has("arRead"));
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
}
