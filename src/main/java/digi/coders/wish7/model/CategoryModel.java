package digi.coders.wish7.model;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A category or sub-category. toString() is its name, as a plain list row shows it.
 */
public class CategoryModel {
    String id, name;

    public CategoryModel(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * Reads a reply {"res", "msg": [rows]} whose rows carry prefix + "Id" and prefix + "Name"; a
     * "res" other than success gives no rows.
     */
    public static ArrayList<CategoryModel> list(JsonObject body, String prefix) throws JSONException {
        ArrayList<CategoryModel> arrayList = new ArrayList<>();
        JSONObject object = new JSONObject(new Gson().toJson(body));
        if (object.getString("res").equalsIgnoreCase("success")) {
            JSONArray Msg = object.getJSONArray("msg");
            for (int i = 0; i < Msg.length(); i++) {
                JSONObject object1 = Msg.getJSONObject(i);
                arrayList.add(new CategoryModel(object1.getString(prefix + "Id"), object1.getString(prefix + "Name")));
            }
        }
        return arrayList;
    }

    @Override
    public String toString() {
        return name;
    }
}
