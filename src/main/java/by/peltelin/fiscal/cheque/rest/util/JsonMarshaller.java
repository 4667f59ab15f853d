/*
 * Converts objects to and from JSON with Jackson through static helpers. Every marshall overload
 * ends in the version that takes a stream and a pretty-print flag. The byte-array form collects
 * that output in memory and returns it. Each call creates its own ObjectMapper, so settings such
 * as indentation apply only to that call and nothing is shared between calls.
 */
package by.peltelin.fiscal.cheque.rest.util;

import com.fasterxml.jackson.core.JsonGenerationException;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class JsonMarshaller {

	public static byte[] marshall(Object object) throws JsonGenerationException, JsonMappingException, IOException {
		return marshall(object, false);
	}

	public static byte[] marshall(Object object, boolean prettyPrint)
			throws JsonGenerationException, JsonMappingException, IOException {
		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		// Writes into the in-memory buffer, so the finished bytes can be returned as one array.
		marshall(object, stream, prettyPrint);
		return stream.toByteArray();
	}

	public static void marshall(Object object, OutputStream stream)
			throws JsonGenerationException, JsonMappingException, IOException {
		marshall(object, stream, false);
	}

	public static void marshall(Object object, OutputStream stream, boolean prettyPrint)
			throws JsonGenerationException, JsonMappingException, IOException {

		ObjectMapper mapper = new ObjectMapper();
		if (prettyPrint) {
			mapper.enable(SerializationFeature.INDENT_OUTPUT);
		}

		// With Jackson's default settings, writeValue closes the stream it writes to, including a
		// caller's stream.
		mapper.writeValue(stream, object);
	}

	public static <T> T unmarshall(byte[] jsonString, Class<T> calss)
			throws JsonParseException, JsonMappingException, IOException {
		ObjectMapper mapper = new ObjectMapper();
		// Jackson's defaults reject JSON properties that the target class does not declare, which
		// raises an exception.
		return mapper.readValue(jsonString, calss);
	}

	public static <T> T unmarshall(InputStream jsonStream, Class<T> calss)
			throws JsonParseException, JsonMappingException, IOException {
		ObjectMapper mapper = new ObjectMapper();
		return mapper.readValue(jsonStream, calss);
	}

}
