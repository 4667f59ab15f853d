/*
 * Converts objects to and from JSON bytes with one Jackson mapper per instance. Dates are written
 * as text through Jackson's StdDateFormat, not as numeric timestamps. The same mapper serves both
 * directions, so writing and reading use the same date settings.
 */
package by.peltelin.softwarecashdesk.fiscalserver.client.http.impl;

import by.peltelin.softwarecashdesk.fiscalserver.client.http.ObjectMarshaller;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.ObjectReader;
import com.fasterxml.jackson.databind.ObjectWriter;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.fasterxml.jackson.databind.util.StdDateFormat;

import java.io.IOException;
import java.util.TimeZone;

public class JacksonObjectMarshaller implements ObjectMarshaller {
	/**
	 * Built once when the marshaller is constructed and reused by every marshall and unmarshall
	 * call.
	 */
	private final ObjectMapper objectMapper = createMapper();

	private ObjectMapper createMapper() {
		ObjectMapper objectMapper = new ObjectMapper();
		StdDateFormat dateFormat = new StdDateFormat();

		objectMapper.disable(SerializationFeature.WRITE_DATES_AS_TIMESTAMPS);
		// The default time zone is read only once, here, so a later change to the device zone does
		// not affect this instance.
		objectMapper.setDateFormat(dateFormat.withTimeZone(TimeZone.getDefault()));

		return objectMapper;
	};

	@Override
	public byte[] marshall(Object message) throws IOException {
		// The writer is derived per call and pretty-printed, so the output bytes contain
		// indentation and line breaks.
		ObjectWriter objectWriter = objectMapper.writer().withDefaultPrettyPrinter();
		return objectWriter.writeValueAsBytes(message);
	}

	@Override
	public <T> T unmarshall(Class<T> entityClass, byte[] message) throws IOException {
		// A reader bound to the target class throws IOException when the bytes are not valid JSON
		// or do not match that type.
		ObjectReader objectReader = objectMapper.readerFor(entityClass);
		return objectReader.readValue(message);
	}
}
