package unnamed;

import com.elterix.charles.http.utils.HttpMethod;
import java.util.Map;

/** One request's settings, as HttpRequestConfig holds them and the SDK's clients read them. */
public interface RequestConfig {
    void setPath(String url);

    void setHeaders(Map<String, String> headers);

    int getConnectTimeout();

    Map<String, String> getHeaders();

    String getUrl();

    Map<String, ?> getParams();

    void setParams(Map<String, ?> data);

    String getBody();

    void setBody(String body);

    int getReadTimeout();

    HttpMethod getMethod();
}
