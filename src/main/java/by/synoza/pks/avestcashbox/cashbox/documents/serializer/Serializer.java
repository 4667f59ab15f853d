/*
 * Converts between JSON and document objects using one shared Gson instance, and wraps every parse
 * outcome in a Result instead of throwing. Service-API cheques arrive inside an envelope. The
 * envelope is parsed first, then its inner document is parsed again into the class that its type
 * maps to.
 */
package by.synoza.pks.avestcashbox.cashbox.documents.serializer;

import by.synoza.pks.avestcashbox.utils.DocumentTypeUtils;
import by.synoza.pks.mobile.cashbox.documents.ChequeDocument;
import by.synoza.pks.mobile.cashbox.documents.DocumentType;
import by.synoza.pks.mobile.exceptions.State;
import by.synoza.pks.mobile.utils.Result;
import by.synoza.pks.mobile.utils.ResultHelper;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.google.gson.annotations.SerializedName;

public class Serializer {

    private final Gson gson = new Gson();

    /**
     * Succeeds only with a non-null object; both a null input and malformed JSON end in the
     * invalid-JSON error result.
     */
    public <T> Result<T, State> deserialize(String string, Class<T> docClass) {
        try {
            T doc = gson.fromJson(string, docClass);
            if (doc != null) {
                return ResultHelper.successResult(doc);
            }
        } catch (JsonSyntaxException ignore) {
        }

        return ResultHelper.invalidJsonErrorResult();
    }

    public Result<ChequeDocument, State> deserializeChequeFromServiceApi(String string) {
        Result<EntityDocumentType, State> result = deserialize(string, EntityDocumentType.class);
        EntityDocumentType value = result.getOperationValue();
        // isError is checked first, so value is dereferenced only after the envelope has parsed; a
        // missing doc_type or document also counts as invalid JSON.
        if (!result.isError()
                && value.docType != null
                && value.document != null) {
            // The inner object is turned back into text so the generic deserialize can parse it
            // with the concrete class chosen from docType.
            String json = value.document.toString();
            return deserialize(json, DocumentTypeUtils.getDocumentClass(value.docType));
        }

        return ResultHelper.invalidJsonErrorResult();
    }

    public String serialize(Object object, Class serializeClass) {
        return gson.toJson(object, serializeClass);
    }

    private static class EntityDocumentType {

        @SerializedName("doc_type")
        private DocumentType docType;

        @SerializedName("document")
        public JsonObject document;

        public EntityDocumentType(DocumentType docType) {
            this.docType = docType;
        }
    }

}
