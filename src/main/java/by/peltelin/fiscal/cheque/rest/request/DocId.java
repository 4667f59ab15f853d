package by.peltelin.fiscal.cheque.rest.request;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Both fields are marked required for JSON reading.
 */
public class DocId {

	@JsonProperty(value = "counter", required = true)
	private long counter; /* Порядковый номер запроса в системе на устройстве */

	@JsonProperty(value = "unique_id", required = true)
	private String uniqueId; /* Уникальный номер запроса в системе, генерируемый на устройстве */

	public long getCounter() {
		return counter;
	}

	public String getUniqueId() {
		return uniqueId;
	}

	public void setCounter(long counter) {
		this.counter = counter;
	}

	public void setUniqueId(String uniqueId) {
		this.uniqueId = uniqueId;
	}

}
