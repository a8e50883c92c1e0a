// Stands in for the identity-verification SDK's esigning get approval phrases response (the SDK is not served; it works with the vendor's
// servers and the device's camera and NFC): only the members the SDK's in-tree files call.
package de.valvidex.ai.websocket.esigning;

import java.util.List;
import java.util.Map;

import de.valvidex.ai.websocket.core.Command;
import de.valvidex.ai.websocket.core.DataPayload;
import de.valvidex.ai.websocket.core.WebSocketResponse;

public class EsigningGetApprovalPhrasesResponse extends WebSocketResponse<EsigningGetApprovalPhrasesResponse.Data> {
    public EsigningGetApprovalPhrasesResponse(int id, Command command, String version, String token, Data data) {
        super(id, command, version, token, data);
    }

    public static class Data implements DataPayload {
        private List<ApprovalPhrase> approvalPhrases;
        private List<Document> documents;

        public List<ApprovalPhrase> getApprovalPhrases() {
            return approvalPhrases;
        }

        public List<Document> getDocuments() {
            return documents;
        }


        public static class ApprovalPhrase {
            private String translatedText;
            private Map<String, ApprovalLink> links;

            public String getTranslatedText() {
                return translatedText;
            }

            public Map<String, ApprovalLink> getLinks() {
                return links;
            }
        }

        public static class ApprovalLink {
            private String translatedText;
            private String link;
            private String binaryBase64Content;

            public String getTranslatedText() {
                return translatedText;
            }

            public String getLink() {
                return link;
            }

            public String getBinaryBase64Content() {
                return binaryBase64Content;
            }
        }

        public static class Document {
            private String binaryBase64Content;

            public String getBinaryBase64Content() {
                return binaryBase64Content;
            }
        }
    }
}
