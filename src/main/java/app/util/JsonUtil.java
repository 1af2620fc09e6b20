/*
 * Wraps one shared, leniently configured Jackson ObjectMapper for turning objects into JSON text
 * and back; each method logs a failure and returns null instead of throwing.
 */
package app.util;

import app.log.AppLog;

import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.json.JsonReadFeature;
import com.fasterxml.jackson.core.json.JsonWriteFeature;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.MapperFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.json.JsonMapper;

public abstract class JsonUtil {

    protected static ObjectMapper mapper;
    protected static JsonFactory jsonFactory;

    static {
        // Reading accepts unescaped control characters, a backslash before any character, unquoted
        // field names and single-quoted strings; writing still quotes field names, and field names
        // are not interned.
        jsonFactory = JsonFactory.builder()
                .enable(JsonReadFeature.ALLOW_UNESCAPED_CONTROL_CHARS)
                .enable(JsonReadFeature.ALLOW_BACKSLASH_ESCAPING_ANY_CHARACTER)
                .enable(JsonReadFeature.ALLOW_UNQUOTED_FIELD_NAMES)
                .enable(JsonReadFeature.ALLOW_SINGLE_QUOTES)
                .enable(JsonWriteFeature.QUOTE_FIELD_NAMES)
                .disable(JsonFactory.Feature.INTERN_FIELD_NAMES).build();
        // Unknown properties are ignored instead of failing, comments are allowed in input, and
        // with a JSON view active, properties without a view annotation are left out.
        mapper = JsonMapper.builder(jsonFactory)
                .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
                .configure(MapperFeature.DEFAULT_VIEW_INCLUSION, false)
                .configure(JsonParser.Feature.ALLOW_COMMENTS, true)
                .build();
    }

    public static String toJson(Object data, boolean pretty) {
        String json = null;
        try {
            if (pretty) {
                json = getMapper().writerWithDefaultPrettyPrinter().writeValueAsString(data);
            } else {
                json = getMapper().writeValueAsString(data);
            }
        } catch (Exception ex) {
            AppLog.logErrorMessage("json toString failed: " + ex);
        }
        return json;
    }

    public static String toJson(Object data) {
        return JsonUtil.toJson(data, false);
    }

    public static <T> T fromJson(String data, TypeReference typeRef) {
        T token = null;
        try {
            ObjectMapper mapper = getMapper();
            // The TypeReference is raw, so the result is cast unchecked to whatever T the caller
            // expects; a mismatch shows up only where the caller uses the value.
            token = (T) mapper.readValue(data, typeRef);
        } catch (Exception ex) {
            ex.printStackTrace();
            // The log holds the whole input text.
            AppLog.logErrorMessage("json toObject failed, data=[" + data + "], typeRef=" + typeRef + ", exception: " + ex);
        }
        return token;
    }

    public static <T> T fromJson(String data, Class<T> cls) {
        T token = null;
        try {
            ObjectMapper mapper = getMapper();
            token = mapper.readValue(data, cls);
        } catch (Exception ex) {
            ex.printStackTrace();
            AppLog.logErrorMessage("json toObject failed, data=[" + data + "], class=" + cls.getName() + ", exception: " + ex);
        }
        return token;
    }

    /**
     * Every method here goes through this one mapper, so changing its configuration affects all of
     * them.
     */
    public static ObjectMapper getMapper() {
        return mapper;
    }
}
