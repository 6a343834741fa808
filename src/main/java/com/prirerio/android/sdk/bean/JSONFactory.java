package com.prirerio.android.sdk.bean;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.util.List;

public abstract class JSONFactory {

    /**
     * @return Gson instance with custom builder JSON to POJO.
     */
    public static Gson create() {

        GsonBuilder gsonBuilder;

        gsonBuilder = new GsonBuilder()
                .setPrettyPrinting();
        // Type hierarchy adapter, so both status enums serialize as {"code": n, "message": text}
        // instead of Gson's default enum-name string.
        gsonBuilder.registerTypeHierarchyAdapter(Status.class,
                new JsonSerializer<Status>() {
                    @Override
                    public JsonElement serialize(Status src, Type typeOfSrc,
                                                 JsonSerializationContext context) {
                        JsonObject jsonObj = new JsonObject();
                        jsonObj.addProperty("code", src.getCode());
                        jsonObj.addProperty("message", src.getMessage());
                        return jsonObj;
                    }
                });
        // Only "code" is read back; "message" in the JSON is ignored. A missing "code" throws
        // NullPointerException, and a non-object element throws IllegalStateException.
        gsonBuilder.registerTypeHierarchyAdapter(Status.class,
                new JsonDeserializer<Status>() {
                    @Override
                    public Status deserialize(JsonElement json, Type typeOfT,
                                                      JsonDeserializationContext context)
                            throws JsonParseException {
                        Status statusToReturn = null;
                        int code = json.getAsJsonObject().get("code").getAsInt();
                        List<Status> allStatuses = StatusMapper.getCombinedStatus();
                        // Only entries of the requested type are considered. The loop has no break,
                        // so when several such entries share a code, the last one in the combined
                        // list wins. Code 100, for example, exists in both enums. A code with no
                        // match yields null.
                        for (Status aStatus : allStatuses) {
                            if (aStatus.getCode() == code
                                    && (!(typeOfT instanceof Class)
                                    || ((Class<?>) typeOfT).isInstance(aStatus))) {
                                statusToReturn = aStatus;
                            }
                        }

                        return statusToReturn;
                    }
                });
        return gsonBuilder.disableHtmlEscaping().create();
    }

    /**
     * @param dto Object Pojo to convert
     * @return String from Object Pojo converted to json.
     */
    public static String toJson(Object dto) {
        // Builds a new Gson for every call.
        return create().toJson(dto);
    }

    /**
     * @param secret json to Object Pojo
     * @return Object Pojo converted from json.
     */
    public static <T> T fromJSON(String secret, Class<T> clazz) {
        return create().fromJson(secret, clazz);
    }


}
