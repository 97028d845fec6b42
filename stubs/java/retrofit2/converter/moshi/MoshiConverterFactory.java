package retrofit2.converter.moshi;

import com.b.b.h;
import com.b.b.k;
import com.b.b.p;
import com.squareup.moshi.JsonReader;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Retrofit converter that reads response bodies with the adapters of com.b.b.p (Moshi under its
 * shrunk name).
 */
public final class MoshiConverterFactory extends Converter.Factory {
    private final p moshi;

    private MoshiConverterFactory(p moshi) {
        this.moshi = moshi;
    }

    public static MoshiConverterFactory create(p moshi) {
        return new MoshiConverterFactory(moshi);
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        h<Object> adapter = moshi.a(type);
        return body -> {
            try (ResponseBody closing = body) {
                return adapter.fromJson(new k(JsonReader.of(closing.source())));
            }
        };
    }
}
