/*
 * Holds the construction steps the factories call: the local channel cache, the Retrofit-backed
 * API client with a 20 MiB OkHttp disk cache, the combined and schedule repositories, the ad
 * policy and ads wrappers, and Moshi. The factories pass in dependencies they have already
 * resolved, so the module keeps only the context it was built with. The API client calls back into
 * the module at request time: its interceptor runs interceptWithCacheControl, which can record a
 * maximum cache time in CachePreferences.
 */
package com.cydevan.toons.tv.di;

import android.content.Context;
import android.graphics.Point;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.cydevan.Toons.tv.R;
import com.cydevan.hatchsdk.Ads;
import com.cydevan.hatchsdk.SessionConfig;
import com.cydevan.toons.tv.ToonsTvApp;
import com.cydevan.toons.tv.analytics.AccessTokenFetcher;
import com.cydevan.toons.tv.cache.CachePreferences;
import com.cydevan.toons.tv.common.net.AccessTokenProvider;
import com.cydevan.toons.tv.data.ChannelRepositoryImpl;
import com.cydevan.toons.tv.data.ScheduleRepository;
import com.cydevan.toons.tv.data.ScheduleRepositoryImpl;
import com.cydevan.toons.tv.data.local.ChannelCache;
import com.cydevan.toons.tv.data.local.ChannelRepository;
import com.cydevan.toons.tv.data.local.HistoryRepository;
import com.cydevan.toons.tv.data.local.SqlHistoryRepository;
import com.cydevan.toons.tv.data.remote.ChannelApiClient;
import com.cydevan.toons.tv.model.AdPolicy;
import com.cydevan.toons.tv.model.AdsServiceWrapper;
import com.cydevan.toons.tv.model.ConfiguredAdPolicy;
import com.ryanharter.auto.value.moshi.AutoValueMoshiAdapterFactory;
import com.squareup.moshi.Moshi;

import java.io.IOException;

import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.moshi.MoshiConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

import rx.schedulers.Schedulers;

import timber.log.Timber;

public class AppModule {

    private final Context context;

    public AppModule(Context ctx) {
        context = ctx;
    }

    /**
     * Returns the application context of the stored context, so objects built from it are not tied
     * to a shorter-lived context that may have been passed to the constructor.
     */
    Context applicationContext() {
        return context.getApplicationContext();
    }

    public AccessTokenProvider provideAccessTokenProvider(Context context) {
        return new AccessTokenFetcher(ToonsTvApp.getHatchSdk(context));
    }

    public ChannelApiClient provideChannelApiClient(Context context, AccessTokenProvider apiKeyOAuthService, OkHttpClient.Builder builder, Moshi moshi) {
        Timber.v("Providing ChannelsContentService instance");
        long twentyMegaBytes = 20 * 1024 * 1024;

        // This changes the builder that was passed in, adding a cache in the app cache directory
        // and the cache-control interceptor before build() creates the client from it.
        builder.cache(new Cache(context.getCacheDir(), twentyMegaBytes))
                .addInterceptor(CacheControlInterceptor.create(this, context));
        OkHttpClient client = builder.build();

        // Converter order matters. Retrofit asks the scalars converter first, so String and
        // primitive bodies are read as plain text and all other types go to Moshi. The Rx adapter
        // subscribes calls on the io scheduler.
        ChannelApiClient.ToonsApi service = new Retrofit.Builder()
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(MoshiConverterFactory.create(moshi))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.createWithScheduler(Schedulers.io()))
                // The setting toons.content.url points the client at another server.
                .baseUrl(System.getProperty("toons.content.url", "https://content.example"))
                .client(client)
                .build().create(ChannelApiClient.ToonsApi.class);
        return new ChannelApiClient(service, apiKeyOAuthService);
    }

    Response interceptWithCacheControl(Context context, Interceptor.Chain chain) throws IOException {
        Request original = chain.request();
        // A request counts as a caching request only when it is a POST with a non-empty cacheme
        // header. A GET with the header, or a POST without it, is never recorded.
        boolean wasRequestedForCaching = !TextUtils.isEmpty(original.header("cacheme")) && "POST".equals(original.method());

        Response response = chain.proceed(original);
        // OkHttp reports -1 when the response has no max-age, so the > 0 check skips both missing
        // values and max-age=0.
        int maxAgeSeconds = response.cacheControl().maxAgeSeconds();
        if (wasRequestedForCaching && maxAgeSeconds > 0) {
            // The 1000L keeps the multiplication in long arithmetic, so values above 2,147,483
            // seconds do not overflow. For example, max-age=300 stores 300000 ms. A new
            // CachePreferences is built for each such response.
            providePlatformHelper(context).setMaxCacheTime(maxAgeSeconds * 1000L);
        }
        return response;
    }

    public ChannelRepository provideLocalStore(Context context, CachePreferences cachePreferences, Moshi moshi) {
        return new ChannelCache(context, cachePreferences, moshi);
    }

    public com.cydevan.toons.tv.data.ChannelRepository provideRepository(ChannelRepository local, com.cydevan.toons.tv.data.remote.ChannelRepository remote, Context context) {
        // The title bar height, column count and screen size are read once here and passed to
        // ChannelRepositoryImpl. Because the component caches the repository, later configuration
        // changes do not reach these values.
        int titleHeight = context.getResources().getDimensionPixelSize(R.dimen.individual_channel_titlebar_height);
        int columns = context.getResources().getInteger(R.integer.channels_view_column_num);
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        Point screenSize = new Point(displayMetrics.widthPixels, displayMetrics.heightPixels);
        return new ChannelRepositoryImpl(local, remote, screenSize, titleHeight, columns);
    }

    public com.cydevan.toons.tv.data.remote.ChannelRepository provideRemoteSource(Context context, AccessTokenProvider apiKeyOAuthService, OkHttpClient.Builder builder, Moshi moshi) {
        // Forwards to provideChannelApiClient, so the remote source is itself a ChannelApiClient
        // with its own OkHttp client and disk cache.
        return provideChannelApiClient(context, apiKeyOAuthService, builder, moshi);
    }

    public ScheduleRepository provideChannelDataSource(HistoryRepository preferences, com.cydevan.toons.tv.data.ChannelRepository store) {
        return new ScheduleRepositoryImpl(preferences, store);
    }

    public AdPolicy provideSessionModel() {
        return new ConfiguredAdPolicy(new SessionConfig());
    }

    public AdsServiceWrapper provideAdsModel() {
        return new AdsServiceWrapper(new Ads());
    }

    public CachePreferences providePlatformHelper(Context context) {
        return new CachePreferences(context);
    }

    public HistoryRepository providePreferenceStore(Context context) {
        return new SqlHistoryRepository(context);
    }

    public Moshi provideMoshi() {
        return new Moshi.Builder().add(new AutoValueMoshiAdapterFactory()).build();
    }
}
