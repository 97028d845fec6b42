package retrofit2.converter.moshi;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.Moshi;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Retrofit converter that reads response bodies with the adapters of a Moshi.
 */
public final class MoshiConverterFactory extends Converter.Factory {
    private final Moshi moshi;

    private MoshiConverterFactory(Moshi moshi) {
        this.moshi = moshi;
    }

    public static MoshiConverterFactory create(Moshi moshi) {
        return new MoshiConverterFactory(moshi);
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        JsonAdapter<Object> adapter = moshi.adapter(type);
        return body -> {
            try (ResponseBody closing = body) {
                return adapter.fromJson(JsonReader.of(closing.source()));
            }
        };
    }
}
