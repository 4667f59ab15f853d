package by.peltelin.softwarecashdesk.util;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.SerializableString;
import com.fasterxml.jackson.core.io.CharacterEscapes;
import com.fasterxml.jackson.databind.MapperFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class JsonCanonizationRupHelper {
	
	/**
	 * Volatile so that, under the double-checked locking in getMapper, other threads only ever see
	 * a fully configured mapper.
	 */
	private static volatile ObjectMapper mapper;

    /** Создание json с кастомной сериализацией */
    public static String createJson(Object object) throws JsonProcessingException{
        String originalJson = getMapper()
                .writer()
                .writeValueAsString(object);
        // юникод-последовательности приводятся к нижнему регистру
        return convertUnicodeEscapesToLowerCase(originalJson);
    }

    private static String convertUnicodeEscapesToLowerCase(String originalJson) {
        String upperCaseRegexPattern = "\\\\u[A-F0-9]{4}";
        Pattern pattern = Pattern.compile(upperCaseRegexPattern);
        Matcher matcher = pattern.matcher(originalJson);

        StringBuilder sb = new StringBuilder();
        int lastEnd = 0;
        while (matcher.find())
        {
            sb.append(originalJson, lastEnd, matcher.start());
            String result = matcher.group(0);
            sb.append(result.toLowerCase());
            lastEnd = matcher.end();
        }
        // Appends the tail after the last match, or the whole input when nothing matched.
        sb.append(originalJson.substring(lastEnd));
    	return sb.toString();
    }

    /**
     * Reading uses the same mapper, so date strings are parsed with the same pattern and offset.
     */
    public static <T> T createObject(String json, Class<T> clazz) throws IOException {
        return getMapper().readValue(json, clazz);
    }

    public static ObjectMapper getMapper() {
        if (JsonCanonizationRupHelper.mapper == null) {
            synchronized (JsonCanonizationRupHelper.class) {
                if (JsonCanonizationRupHelper.mapper == null) {
                    ObjectMapper serializer = new ObjectMapper();
                    //задаем правила скейпинга для ascii symbols
                    serializer.getFactory().setCharacterEscapes(new CustomJsonEscapes());
                    //включаем скейпинг non ascii symbols
                    serializer.getFactory().configure(JsonGenerator.Feature.ESCAPE_NON_ASCII, true);
                    //Даты сериализуются как дата. По умолчанию true (как число таймстемп)
                    serializer.configure(SerializationFeature.WRITE_DATES_AS_TIMESTAMPS, false);
                    //Сортировка MAP по ключам -
                    // гарантируем независимость от типа мапы в джаве HashMap, LinkedHashMap, TreeMap
                    serializer.configure(SerializationFeature.ORDER_MAP_ENTRIES_BY_KEYS, true);
                    // Требуется, чтобы обеспечить упорядочивание свойств POJO
                    serializer.configure(MapperFeature.SORT_PROPERTIES_ALPHABETICALLY, true);

                    // No milliseconds and no zone designator are written; the fixed +03:00 offset
                    // means an instant at midnight UTC is rendered as 03:00:00 whatever the device
                    // time zone is.
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                    format.setTimeZone(TimeZone.getTimeZone("GMT+0300"));
                    serializer.setDateFormat(format);

                    JsonCanonizationRupHelper.mapper = serializer;
                }
            }
        }

        return JsonCanonizationRupHelper.mapper;
    }

    public static class CustomJsonEscapes extends CharacterEscapes {
        private final int[] asciiEscapes;

        public CustomJsonEscapes() {
            int[] escapes = CharacterEscapes.standardAsciiEscapesForJSON();
            escapes['.'] = CharacterEscapes.ESCAPE_STANDARD;
            escapes['['] = CharacterEscapes.ESCAPE_STANDARD;
            escapes[']'] = CharacterEscapes.ESCAPE_STANDARD;
            escapes['{'] = CharacterEscapes.ESCAPE_STANDARD;
            escapes['}'] = CharacterEscapes.ESCAPE_STANDARD;
            escapes['\"'] = CharacterEscapes.ESCAPE_STANDARD;
            escapes['\\'] = CharacterEscapes.ESCAPE_STANDARD;

            this.asciiEscapes = escapes;
        }

        @Override
        public int[] getEscapeCodesForAscii() {
            // Здесь задаем коды символов, которые необходимо заскейпить
            return asciiEscapes;
        }

        @Override
        public SerializableString getEscapeSequence(int i) {
            // Здесь можно указать выражение, на которое заменится скейпимый(указанный ранее) символ.
            // Символы с ESCAPE_STANDARD заменяются на свое юникод представление
            return null;
        }
    }
}
